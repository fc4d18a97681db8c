/*
 * Holds a city's id, name and StateModel, exposed through getters only; no constructor or setter
 * here assigns them, and toString prints the state under the label stateModelId.
 */
package com.alteza.oneview.account.model;

public class CityModel {

    private int cityId;

    private String cityName;

    private StateModel stateId;

    public int getCityId() {
        return cityId;
    }

   public String getCityName()
   {
        return cityName;
   }

   public StateModel getState()
   {
        return stateId;
   }

    @Override
    public String toString() {
        return "CityModel{" +
                "cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                ", stateModelId=" + stateId +
                '}';
    }
}
