/*
 * Holds a project-level and a client-level camera config value; both are set in the constructor,
 * and the class has no setters.
 */
package com.alteza.oneview.galleryupload.model;

public class CamConfigModel {
    private int projectLevelCamConfig;
    private int clientLevelCamConfig;

    /**
     * Both values are stored as given, with no range or consistency check between them.
     */
    public CamConfigModel(int projectLevelCamConfig, int clientLevelCamConfig){
        this.projectLevelCamConfig = projectLevelCamConfig;
        this.clientLevelCamConfig = clientLevelCamConfig;
    }

    public int getProjectLevelCamConfig() {
        return projectLevelCamConfig;
    }

    public int getClientLevelCamConfig() {
        return clientLevelCamConfig;
    }
}
