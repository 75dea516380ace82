package com.torvevex.belangerrecycling.model;

/**
 * The user of the login and user-detail replies.
 */
public class UserModel {

    String userId;
    String accessToken;

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
