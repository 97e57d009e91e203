package pch.apps.pchsweeps.mvp.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ValidationResponses {

    @SerializedName("FieldOrDatabaseValidationResponse")
    @Expose
    private FieldOrDatabaseValidationResponse fieldOrDatabaseValidationResponse;
    /**
     * Boxed so that a missing "IsValid" key reads as null, not false.
     */
    @SerializedName("IsValid")
    @Expose
    private Boolean isValid;

    /**
     * @return a {@link FieldOrDatabaseValidationResponse} object
     */
    public FieldOrDatabaseValidationResponse getFieldOrDatabaseValidationResponse() {
        return fieldOrDatabaseValidationResponse;
    }

    /**
     * @param fieldOrDatabaseValidationResponse a {@link FieldOrDatabaseValidationResponse} object
     */
    public void setFieldOrDatabaseValidationResponse(FieldOrDatabaseValidationResponse fieldOrDatabaseValidationResponse) {
        this.fieldOrDatabaseValidationResponse = fieldOrDatabaseValidationResponse;
    }

    /**
     * @return true if valid and false if invalid
     */
    public Boolean getIsValid() {
        return isValid;
    }

    /**
     * @param isValid to set
     */
    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }
}
