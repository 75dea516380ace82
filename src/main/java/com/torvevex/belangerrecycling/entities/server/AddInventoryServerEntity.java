package com.torvevex.belangerrecycling.entities.server;

import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope for the add- and update-inventory replies. response_data carries the server's
 * message whatever the status.
 */
public class AddInventoryServerEntity {

    @SerializedName("response_data")
    private ResponseData responseData;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private int status;

    public ResponseData getResponseData() {
        return responseData;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
