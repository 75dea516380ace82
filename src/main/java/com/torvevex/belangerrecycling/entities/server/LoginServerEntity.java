package com.torvevex.belangerrecycling.entities.server;

import com.torvevex.belangerrecycling.entities.response.LoginResponseEntity;
import com.torvevex.belangerrecycling.model.ErrorModel;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope for the login and user-detail replies, with the same shape as the other server
 * entities: response_data on success, error_stream on failure, plus message and status.
 */
public class LoginServerEntity {

    @SerializedName("response_data")
    private LoginResponseEntity responseData;

    @SerializedName("error_stream")
    private ErrorModel error_stream;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private int status;

    public LoginResponseEntity getResponseData() {
        return responseData;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public ErrorModel getError_stream() {
        return error_stream;
    }
}
