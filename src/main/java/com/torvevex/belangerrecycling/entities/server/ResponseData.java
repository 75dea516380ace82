package com.torvevex.belangerrecycling.entities.server;

import com.google.gson.annotations.SerializedName;

/**
 * The server's body of an inventory change: what it did, in its message.
 */
public class ResponseData {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
