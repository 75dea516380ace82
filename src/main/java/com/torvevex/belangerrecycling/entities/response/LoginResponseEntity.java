package com.torvevex.belangerrecycling.entities.response;

import com.torvevex.belangerrecycling.model.UserModel;

/**
 * The response_data of the login and user-detail replies; its values hold the user.
 */
public class LoginResponseEntity {

    private String status;
    private String message;
    private UserModel values;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public UserModel getValues() {
        return values;
    }
}
