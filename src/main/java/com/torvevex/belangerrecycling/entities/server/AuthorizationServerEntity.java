/*
 * Holds the reply envelope Gson fills from the authorization endpoint's JSON. The envelope has a
 * typed payload, an error object, a message and an integer status. AuthorizationManager checks the
 * status against WebServiceReader.STATUS_OK, then reads either the payload or the error object's
 * message.
 */
package com.torvevex.belangerrecycling.entities.server;

import com.torvevex.belangerrecycling.entities.response.AuthorizationResponseEntity;
import com.torvevex.belangerrecycling.model.ErrorModel;
import com.google.gson.annotations.SerializedName;

public class AuthorizationServerEntity {

    /**
     * Gson maps by the annotated key, so renaming the Java field is harmless, but changing this
     * string breaks parsing.
     */
    @SerializedName("response_data")
    private AuthorizationResponseEntity responseData;

    @SerializedName("error_stream")
    private ErrorModel error_stream;

    @SerializedName("message")
    private String message;

    /**
     * This is a primitive int, so when the key is absent Gson leaves it at 0.
     */
    @SerializedName("status")
    private int status;

    public void setResponseData(AuthorizationResponseEntity responseData) {
        this.responseData = responseData;
    }

    public AuthorizationResponseEntity getResponseData() {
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

    @Override
    public String toString() {
        return "AuthorizationServerEntity{" +
                "responseData=" + responseData +
                ", error_stream=" + error_stream +
                ", message='" + message + '\'' +
                ", status=" + status +
                '}';
    }
}
