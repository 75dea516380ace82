/*
 * Holds the reply envelope Gson fills from the call-now endpoint's JSON. CallNowManager compares
 * the status with WebServiceReader.UNAUTHORIZED and STATUS_OK. It then reads either the payload's
 * message or the error object's message to choose a dialog or the success callback.
 */
package com.torvevex.belangerrecycling.entities.server;

import com.torvevex.belangerrecycling.entities.response.CallNowResponseEntity;
import com.torvevex.belangerrecycling.model.ErrorModel;
import com.google.gson.annotations.SerializedName;

public class CallNowServerEntity {

    /**
     * Left null when the reply lacks a response_data key.
     */
    @SerializedName("response_data")
    private CallNowResponseEntity responseData;

    /**
     * CallNowManager reads this for the dialog text on non-OK replies.
     */
    @SerializedName("error_stream")
    private ErrorModel error_stream;

    @SerializedName("message")
    private String message;

    /**
     * If the key is absent, Gson leaves this primitive at 0.
     */
    @SerializedName("status")
    private int status;

    public void setResponseData(CallNowResponseEntity responseData) {
        this.responseData = responseData;
    }

    public CallNowResponseEntity getResponseData() {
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
     * Null members appear as the text null.
     */
    @Override
    public String toString() {
        return "CallNowServerEntity{" +
                "responseData=" + responseData +
                ", error_stream=" + error_stream +
                ", message='" + message + '\'' +
                ", status=" + status +
                '}';
    }

}
