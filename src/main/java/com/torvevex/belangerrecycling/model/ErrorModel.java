package com.torvevex.belangerrecycling.model;

/**
 * The error_stream of a server reply: the message that the error dialog shows.
 */
public class ErrorModel {

    String message;

    public String getMessage() {
        return message;
    }
}
