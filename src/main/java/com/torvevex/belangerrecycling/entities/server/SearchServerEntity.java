/*
 * Decodes a search reply into a typed payload, an error object, a message and a status code, using
 * Gson's annotated key names. It holds data only, and deciding success from the status is left to
 * whoever reads it.
 */
package com.torvevex.belangerrecycling.entities.server;

import com.torvevex.belangerrecycling.entities.response.SearchResponseEntity;
import com.torvevex.belangerrecycling.model.ErrorModel;
import com.google.gson.annotations.SerializedName;

public class SearchServerEntity {

    /**
     * Null when response_data is missing or is JSON null.
     */
    @SerializedName("response_data")
    private SearchResponseEntity responseData;

    @SerializedName("error_stream")
    private ErrorModel error_stream;

    @SerializedName("message")
    private String message;

    /**
     * Stays 0 when the reply omits this key.
     */
    @SerializedName("status")
    private int status;

    public void setResponseData(SearchResponseEntity responseData) {
        this.responseData = responseData;
    }

    public SearchResponseEntity getResponseData() {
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
     * Fields appear in declaration order, with message in quotes.
     */
    @Override
    public String toString() {
        return "SearchServerEntity{" +
                "responseData=" + responseData +
                ", error_stream=" + error_stream +
                ", message='" + message + '\'' +
                ", status=" + status +
                '}';
    }
}
