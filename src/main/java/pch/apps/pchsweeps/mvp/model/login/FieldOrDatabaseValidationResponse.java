/*
 * Gson model for one validation result: a typed StatusResponse plus Responses and
 * FailureFieldCodes, both held untyped.
 */
package pch.apps.pchsweeps.mvp.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FieldOrDatabaseValidationResponse {

    /**
     * As Object fields, these get Gson's default shapes: a map for a JSON object, a list for an
     * array, a Double for a number. Readers must therefore test the runtime type before casting.
     */
    @SerializedName(value = "Responses")
    @Expose
    private Object responses;
    @SerializedName(value = "StatusResponse")
    @Expose
    private StatusResponse statusResponse;
    @SerializedName(value = "FailureFieldCodes")
    @Expose
    private Object failureFieldCodes;

    public Object getFailureFieldCodes() {
        return failureFieldCodes;
    }

    public void setFailureFieldCodes(Object failureFieldCodes) {
        this.failureFieldCodes = failureFieldCodes;
    }

    public Object getResponses() {
        return responses;
    }

    public void setResponses(Object responses) {
        this.responses = responses;
    }

    public StatusResponse getStatusResponse() {
        return statusResponse;
    }

    public void setStatusResponse(StatusResponse statusResponse) {
        this.statusResponse = statusResponse;
    }

}
