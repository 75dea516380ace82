package com.torvevex.belangerrecycling.entities.response;

/**
 * The response_data of the logout reply: its status, "success" or "failure", and message.
 */
public class LogoutResponseEntity {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
