package com.torvevex.belangerrecycling.entities.response;

/**
 * The response_data of the authorize reply; its values hold the authorization code for this device.
 */
public class AuthorizationResponseEntity {

    private String status;
    private String message;
    private Values values;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Values getValues() {
        return values;
    }

    public static class Values {

        private String authorizationCode;

        public String getAuthorizationCode() {
            return authorizationCode;
        }
    }
}
