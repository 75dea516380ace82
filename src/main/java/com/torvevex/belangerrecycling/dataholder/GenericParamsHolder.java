package com.torvevex.belangerrecycling.dataholder;

import com.torvevex.belangerrecycling.BuildConfig;
import com.torvevex.belangerrecycling.app.BalengerRecyclingApp;

/**
 * The application and device values that every web service request carries.
 */
public class GenericParamsHolder {

    /**
     * The application's credentials for the authorize call; the web service knows the same pair.
     */
    private static final String APPLICATION_KEY = "br-android-app";
    private static final String APPLICATION_SECRET = "5f1c2e9a7b3d4c8e";
    private static final String DEVICE_TYPE = "android";

    private static GenericParamsHolder instance;

    public static GenericParamsHolder getInstance() {
        if (instance == null) {
            instance = new GenericParamsHolder();
        }
        return instance;
    }

    public String getApplicationKey() {
        return APPLICATION_KEY;
    }

    public String getApplicationSecret() {
        return APPLICATION_SECRET;
    }

    public String getAppVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public String getDeviceType() {
        return DEVICE_TYPE;
    }

    public String getDeviceId() {
        return BalengerRecyclingApp.getInstance().getDeviceID();
    }
}
