/*
 * Mutable holder for a parameter value, keeping the value text, the value's own string id and the
 * int id of the parameter it belongs to.
 */
package com.alteza.oneview.profile.model;

public class AuditParameter {

    private String parameterValuesId;
    private String parameterValues;
    private int parameterId;

    /**
     * All three fields are set here; the setters can change any of them later.
     */
    public AuditParameter(String parameterValuesId, String parameterValues, int parameterId) {
        this.parameterValuesId = parameterValuesId;
        this.parameterValues = parameterValues;
        this.parameterId = parameterId;
    }

    public String getParameterValuesId() {
        return parameterValuesId;
    }

    public void setParameterValuesId(String parameterValuesId) {
        this.parameterValuesId = parameterValuesId;
    }

    public String getParameterValues() {
        return parameterValues;
    }

    public void setParameterValues(String parameterValues) {
        this.parameterValues = parameterValues;
    }

    public int getParameterId() {
        return parameterId;
    }

    public void setParameterId(int parameterId) {
        this.parameterId = parameterId;
    }
}
