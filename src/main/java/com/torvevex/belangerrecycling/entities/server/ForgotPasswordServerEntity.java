/*
 * Gson target for a JSON reply with a typed payload under response_data, an error object under
 * error_stream, a message and an integer status. Each part is reached through plain getters and
 * setters.
 */
package com.torvevex.belangerrecycling.entities.server;

import com.torvevex.belangerrecycling.entities.response.ForgotPasswordResponseEntity;
import com.torvevex.belangerrecycling.model.ErrorModel;
import com.google.gson.annotations.SerializedName;

public class ForgotPasswordServerEntity {

    /**
     * The JSON keys come from the annotations, not the field names, so error_stream and
     * responseData differ in style yet both map correctly.
     */
    @SerializedName("response_data")
    private ForgotPasswordResponseEntity responseData;

    @SerializedName("error_stream")
    private ErrorModel error_stream;

    @SerializedName("message")
    private String message;

    /**
     * An absent status key leaves this int at 0 rather than null.
     */
    @SerializedName("status")
    private int status;

    public void setResponseData(ForgotPasswordResponseEntity responseData) {
        this.responseData = responseData;
    }

    public ForgotPasswordResponseEntity getResponseData() {
        return responseData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public ErrorModel getError_stream() {
        return error_stream;
    }

    public void setError_stream(ErrorModel error_stream) {
        this.error_stream = error_stream;
    }

    /**
     * Prints the nested objects through their own toString.
     */
    @Override
    public String toString() {
        return "ForgotPasswordServerEntity{" +
                "responseData=" + responseData +
                ", error_stream=" + error_stream +
                ", message='" + message + '\'' +
                ", status=" + status +
                '}';
    }
}
