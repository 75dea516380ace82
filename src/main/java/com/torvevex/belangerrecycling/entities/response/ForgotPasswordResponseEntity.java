package com.torvevex.belangerrecycling.entities.response;

/**
 * The response_data of the forgot-password reply: its status, "success" or "failure", and message.
 */
public class ForgotPasswordResponseEntity {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
