/*
 * Carries an item-detail reply as Gson parses it: payload, error object, message text and numeric
 * status. It has no logic beyond getters, setters and toString. Nothing here checks the values,
 * and a missing key simply leaves its field at the Java default.
 */
package com.torvevex.belangerrecycling.entities.server;

import com.torvevex.belangerrecycling.entities.response.ItemDetailResponseEntity;
import com.torvevex.belangerrecycling.model.ErrorModel;
import com.google.gson.annotations.SerializedName;

/**
 * Relies on the implicit no-argument constructor, which Gson uses to create the instance.
 */
public class ItemDetailServerEntity {
    @SerializedName("response_data")
    private ItemDetailResponseEntity responseData;

    /**
     * Null when the reply has no error_stream key.
     */
    @SerializedName("error_stream")
    private ErrorModel error_stream;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private int status;

    public void setResponseData(ItemDetailResponseEntity responseData) {
        this.responseData = responseData;
    }

    public ItemDetailResponseEntity getResponseData() {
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
     * Wraps message in single quotes so empty or blank text stays visible in logs.
     */
    @Override
    public String toString() {
        return "ItemDetailServerEntity{" +
                "responseData=" + responseData +
                ", error_stream=" + error_stream +
                ", message='" + message + '\'' +
                ", status=" + status +
                '}';
    }
}
