/*
 * Answer to both camera configuration calls, exposing status and the camConfig mode through
 * getters; a field missing from the JSON stays 0, which for camConfig means none.
 */
package com.alteza.oneview.network.responsemodel;

/**
 * camConfig: 0 none, ApplicationConstant.CAM_CONFIG_DEFAULT, CAM_CONFIG_IN_APP or CAM_CONFIG_BOTH.
 */
public class CamConfigResponse {

    private int status;

    private int camConfig;

    public int getStatus() {
        return status;
    }

    public int getCamConfig() {
        return camConfig;
    }

    @Override
    public String toString() {
        return "CamConfigResponse{" +
                "status=" + status +
                ", camConfig=" + camConfig +
                '}';
    }
}
