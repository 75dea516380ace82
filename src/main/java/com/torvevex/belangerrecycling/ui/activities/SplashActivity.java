/*
 * Shows the splash layout and, after a delay, decides where to go. Offline, it shows an error.
 * With no stored authorization code it fetches one first; with a stored code it starts the
 * call-now request and continues at once. That continuation sends users with no stored access
 * token to LoginActivity and otherwise fetches their details by stored user id, saves them in
 * ApplicationDataHolder and opens SearchActivity. Each step's callback leads to the next, and each
 * one stops with an error dialog on a non-success status.
 */
package com.torvevex.belangerrecycling.ui.activities;

import android.os.Bundle;
import android.os.Handler;

import com.torvevex.belangerrecycling.R;
import com.torvevex.belangerrecycling.core.CoreActivity;
import com.torvevex.belangerrecycling.dataholder.ApplicationDataHolder;
import com.torvevex.belangerrecycling.entities.response.AuthorizationResponseEntity;
import com.torvevex.belangerrecycling.entities.response.CallNowResponseEntity;
import com.torvevex.belangerrecycling.entities.response.LoginResponseEntity;
import com.torvevex.belangerrecycling.managers.AuthorizationManager;
import com.torvevex.belangerrecycling.managers.CallNowManager;
import com.torvevex.belangerrecycling.managers.UserDetailsManager;
import com.torvevex.belangerrecycling.utils.Constants;
import com.torvevex.belangerrecycling.utils.ICallback;
import com.torvevex.belangerrecycling.utils.JsonKey;
import com.torvevex.belangerrecycling.utils.MaterialDialogUtil;
import com.torvevex.belangerrecycling.utils.SharedPrefrenceUtil;
import com.torvevex.belangerrecycling.utils.Util;

import java.util.HashMap;

/**
 * This class is used for this Splash Activity screen.
 */

public class SplashActivity extends CoreActivity {

    /*references of variables*/
    Handler handler;
    /**
     * handler and runnable are kept as fields so that onDestroy can cancel the pending start.
     */
    Runnable runnable;
    private CoreActivity mActivity;
    ICallback AuthorizationCallback = new ICallback() {
        @Override
        public void run(Object ob) {
            AuthorizationResponseEntity mAuthorizationResponseEntity = (AuthorizationResponseEntity) ob;
            if (mAuthorizationResponseEntity.getStatus().equalsIgnoreCase(Constants.SUCCESS)) {
                // The code is stored before screenLoadFlow runs, so later launches skip
                // authorization; the call-now request is not made on this path.
                SharedPrefrenceUtil.setPrefrence(mActivity, Constants.SHAR_PREF_AUTH_CODE, mAuthorizationResponseEntity.getValues().getAuthorizationCode());
                screenLoadFlow();
            } else {
                new MaterialDialogUtil(mActivity).showDialogError(mActivity.getString(R.string.msg_error), mAuthorizationResponseEntity.getMessage());
            }
        }
    };
    ICallback UserDetailsCallback = new ICallback() {
        @Override
        public void run(Object ob) {

            LoginResponseEntity mLoginResponseEntity = (LoginResponseEntity) ob;
            if (mLoginResponseEntity.getStatus().equalsIgnoreCase(Constants.SUCCESS)) {
                // SearchActivity reads this user model for the user id in its search and logout
                // requests.
                ApplicationDataHolder.getInstance().setUserModel(mLoginResponseEntity.getValues());
                newActivity(mActivity, SearchActivity.class);
            } else {
                new MaterialDialogUtil(mActivity).showDialogError(mActivity.getString(R.string.msg_error), mLoginResponseEntity.getMessage());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mActivity = this;
        initUI();
    }

    @Override
    protected void initUI() {

        try {

            handler = new Handler();
            // Posted once, 1000 ms after initUI, and never reposted. onDestroy removes it if the
            // screen goes first.
            runnable = new Runnable() {
                @Override
                public void run() {

                    if (Util.getInstance().isNetAvailable(mActivity)) {

                        // An empty stored value, which is also the default when the key is
                        // missing, means no authorization code is stored yet.
                        if (SharedPrefrenceUtil.getPrefrence(mActivity, Constants.SHAR_PREF_AUTH_CODE, "").equalsIgnoreCase(""))
                            new AuthorizationManager(mActivity, false, AuthorizationCallback).execute();
                        else {
                            callAPICallNow();
                            screenLoadFlow();
                        }

                    } else {

                        new MaterialDialogUtil(mActivity).showDialogError(getString(R.string.msg_error), getString(R.string.msg_error_no_internet_connection));
                    }
                }
            };

            // An exception while creating or posting the task is only printed, so the splash
            // layout stays on screen without a next step.
            handler.postDelayed(runnable, Constants.SPLASH_TIME);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run(Object ob) {

    }

    @Override
    protected void onDestroy() {
        // A splash left within the first second goes on to no other screen or dialog.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void screenLoadFlow() {

        // A missing or empty access token counts as not logged in.
        if (SharedPrefrenceUtil.getPrefrence(mActivity, Constants.SHAR_PREF_ACCESS_TOKEN, "").equalsIgnoreCase("")) //Normal Login
            newActivity(this, LoginActivity.class);
        else
            getUserDetails();
    }

    private void getUserDetails() {

        HashMap<String, String> mHashMap = new HashMap<>();
        // The user id is read from preferences, defaulting to empty when absent.
        mHashMap.put(JsonKey.USER_ID, SharedPrefrenceUtil.getPrefrence(mActivity, Constants.SHAR_PREF_USER_ID, ""));
        new UserDetailsManager(mActivity, mHashMap, UserDetailsCallback).execute();
    }

    private void callAPICallNow() {

        new CallNowManager(mActivity, false, new ICallback() {
            @Override
            public void run(Object ob) {

                // A null result or a non-success status leaves the holder's call-now model
                // unchanged, and SearchActivity skips the call when that model is null.
                if (ob != null) {
                    CallNowResponseEntity mCallNowResponseEntity = (CallNowResponseEntity) ob;

                    if (mCallNowResponseEntity.getStatus().equalsIgnoreCase(Constants.SUCCESS)) {

                        ApplicationDataHolder.getInstance().setCallNowModel(mCallNowResponseEntity.getValues());
                    }
                }
            }
        }).execute();

    }
}
