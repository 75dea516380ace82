/*
 * Receives a logout reply that Gson decodes into four parts: the typed payload, an error object, a
 * message and a status code. Each part has a getter and a setter, and toString joins them for
 * logging.
 */
package com.torvevex.belangerrecycling.entities.server;

import com.torvevex.belangerrecycling.entities.response.LogoutResponseEntity;
import com.torvevex.belangerrecycling.model.ErrorModel;
import com.google.gson.annotations.SerializedName;

public class LogoutServerEntity {

    /**
     * Key names here must match the server's JSON exactly, and Gson ignores keys it does not
     * recognise.
     */
    @SerializedName("response_data")
    private LogoutResponseEntity responseData;

    @SerializedName("error_stream")
    private ErrorModel error_stream;

    @SerializedName("message")
    private String message;

    /**
     * Defaults to 0 if the reply omits status.
     */
    @SerializedName("status")
    private int status;

    public void setResponseData(LogoutResponseEntity responseData){
        this.responseData = responseData;
    }

    public LogoutResponseEntity getResponseData(){
        return responseData;
    }

    public void setMessage(String message){
        this.message = message;
    }

    public String getMessage(){
        return message;
    }

    public void setStatus(int status){
        this.status = status;
    }

    public int getStatus(){
        return status;
    }

    public ErrorModel getError_stream() {
        return error_stream;
    }

    public void setError_stream(ErrorModel error_stream) {
        this.error_stream = error_stream;
    }

    /**
     * Includes every field, so logging it also logs the full error object and payload.
     */
    @Override
    public String toString() {
        return "LogoutServerEntity{" +
                "responseData=" + responseData +
                ", error_stream=" + error_stream +
                ", message='" + message + '\'' +
                ", status=" + status +
                '}';
    }
}
