package com.torvevex.belangerrecycling.entities.response;

import com.torvevex.belangerrecycling.model.CallNowModel;

/**
 * The response_data of the call-now reply; its values hold the number to call.
 */
public class CallNowResponseEntity {

    private String status;
    private String message;
    private CallNowModel values;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public CallNowModel getValues() {
        return values;
    }
}
