package com.torvevex.belangerrecycling.utils;

/*
** Used to store keys constant used in the application
 */
public interface Constants {

    /**
     * These four keys name the stored session values. clearUserPref blanks only the auth code,
     * access token and user ID, so the device token survives a logout.
     */
    String SHAR_PREF_AUTH_CODE = "sharePrefAuthCode";
    String SHAR_PREF_ACCESS_TOKEN = "accessToken";
    String SHAR_PREF_USER_ID = "userId";
    String SHAR_PREF_DEVICE_TOKEN = "deviceToken";

    String SUCCESS = "success";
    String UNAUTHORIZED = "UNAUTHORIZED";
    String UNAUTHENTICATED= "UNAUTHENTICATED";
    String FAILURE = "failure";
    String BLANK = "";
    String OK = "Ok";
    String CANCEL = "Cancel";

    /*
    ** Splash screen time
     */
    long SPLASH_TIME = 1000;

    /*
    ** Message will be shown when making a service calling
     */
    CharSequence AUTHORIZATION = "Authorization...";

    CharSequence MSG_WAIT = "Please wait...";

    String KEY_ITEMID = "itemId";
    String KEY_ITEMTITLE = "itemTitle";
    String KEY_ITEMTYPE = "itemType";

}
