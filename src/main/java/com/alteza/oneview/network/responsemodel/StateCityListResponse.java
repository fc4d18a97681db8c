/*
 * Holds a status plus state and city lists; the JSON keys are the field names stateList and
 * cityList, not the getter names getStateModelList and getCityModelList.
 */
package com.alteza.oneview.network.responsemodel;

import com.alteza.oneview.account.model.CityModel;
import com.alteza.oneview.account.model.StateModel;

import java.util.List;

public class StateCityListResponse {

    private int status;

    private List<StateModel> stateList;

    private List<CityModel> cityList;

    public int getStatus() {
        return status;
    }

    public List<StateModel> getStateModelList() {
        return stateList;
    }

    public List<CityModel> getCityModelList() {
        return cityList;
    }
}
