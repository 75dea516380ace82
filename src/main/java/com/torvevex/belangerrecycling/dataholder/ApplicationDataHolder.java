/*
 * Lazily created, process-wide holder for the logged-in user and the call-now number. Both fields
 * start as null and stay null until they are set, so readers must check for null.
 */
package com.torvevex.belangerrecycling.dataholder;

import com.torvevex.belangerrecycling.model.CallNowModel;
import com.torvevex.belangerrecycling.model.UserModel;

/**
 * Holds the logged-in user and the call-now number for the whole app while it runs.
 */
public class ApplicationDataHolder {

    private static ApplicationDataHolder instance;

    private UserModel userModel;
    private CallNowModel callNowModel;

    /**
     * Creates the instance on the first call, and later calls return that same object.
     */
    public static ApplicationDataHolder getInstance() {
        if (instance == null) {
            instance = new ApplicationDataHolder();
        }
        return instance;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public CallNowModel getCallNowModel() {
        return callNowModel;
    }

    public void setCallNowModel(CallNowModel callNowModel) {
        this.callNowModel = callNowModel;
    }
}
