package com.torvevex.belangerrecycling.entities.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope for the inventory-list reply: status is the HTTP code and response_data the
 * server's body, whose data holds the inventory.
 */
public class InventoryListResponseEntity {

    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    @SerializedName("response_data")
    private InventoryListBody data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public InventoryListBody getData() {
        return data;
    }

    public static class InventoryListBody {

        @SerializedName("data")
        private InventoryData data;

        public InventoryData getData() {
            return data;
        }
    }
}
