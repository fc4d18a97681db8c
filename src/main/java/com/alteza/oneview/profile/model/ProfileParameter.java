/*
 * Mutable holder describing a parameter by its description text, an int type code and an int id,
 * all set by the constructor.
 */
package com.alteza.oneview.profile.model;

public class ProfileParameter {

    private String parameterDescription;
    private int parameterType;
    private int parameterId;

    /**
     * The constructor does no checks, so a null description or any int type is stored unchanged.
     */
    public ProfileParameter(String parameterDescription, int parameterType, int parameterId) {
        this.parameterDescription = parameterDescription;
        this.parameterType = parameterType;
        this.parameterId = parameterId;
    }

    public String getParameterDescription() {
        return parameterDescription;
    }

    public void setParameterDescription(String parameterDescription) {
        this.parameterDescription = parameterDescription;
    }

    public int getParameterType() {
        return parameterType;
    }

    public void setParameterType(int parameterType) {
        this.parameterType = parameterType;
    }

    public int getParameterId() {
        return parameterId;
    }

    public void setParameterId(int parameterId) {
        this.parameterId = parameterId;
    }
}
