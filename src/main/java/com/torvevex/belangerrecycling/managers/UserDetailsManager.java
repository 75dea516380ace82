/*
 * Requests user details from the server with a background POST to the user-detail URL and no
 * progress indicator. The request sends the stored access token header and the caller's fields,
 * plus app version, device type and device id. The reply is parsed with the same entity type used
 * for login replies. An unauthorized status, or an OK reply whose message reads unauthenticated,
 * shows an error and then opens the login screen. Any other OK reply goes to the caller's
 * callback, and all other outcomes show an error dialog.
 */
package com.torvevex.belangerrecycling.managers;

import android.os.AsyncTask;

import com.torvevex.belangerrecycling.R;
import com.torvevex.belangerrecycling.core.CoreActivity;
import com.torvevex.belangerrecycling.dataholder.GenericParamsHolder;
import com.torvevex.belangerrecycling.entities.server.LoginServerEntity;
import com.torvevex.belangerrecycling.ui.activities.LoginActivity;
import com.torvevex.belangerrecycling.utils.Constants;
import com.torvevex.belangerrecycling.utils.ICallback;
import com.torvevex.belangerrecycling.utils.JsonKey;
import com.torvevex.belangerrecycling.utils.Logger;
import com.torvevex.belangerrecycling.utils.MaterialDialogUtil;
import com.torvevex.belangerrecycling.utils.SharedPrefrenceUtil;
import com.torvevex.belangerrecycling.utils.WebServiceReader;
import com.torvevex.belangerrecycling.utils.WebServiceURL;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Runs without a HUD, so nothing blocks the screen during the request.
 */
public class UserDetailsManager extends AsyncTask<Void, Void, JSONObject> {

    private CoreActivity activity;
    private WebServiceReader webServiceReader;
    private Map<String, String> header;
    private Map<String, String> params;
    private ICallback callback;

    public UserDetailsManager(CoreActivity activity, Map<String, String> params, ICallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.params = params;
        webServiceReader = new WebServiceReader();
        header = new HashMap<>();
        // The header is built once, so the token in effect at construction is the one sent.
        header.put(JsonKey.Header.ACCESS_TOKEN, SharedPrefrenceUtil.getPrefrence(activity, Constants.SHAR_PREF_ACCESS_TOKEN, ""));
    }

    @Override
    protected JSONObject doInBackground(Void... args) {
        JSONObject jResult = new JSONObject();
        try {
            // The caller's map is changed in place; afterwards it also holds these three device
            // fields.
            params.put(JsonKey.Body.APP_VERSION, GenericParamsHolder.getInstance().getAppVersion());
            params.put(JsonKey.Body.DEVICE_TYPE, GenericParamsHolder.getInstance().getDeviceType());
            params.put(JsonKey.Body.DEVICE_ID, GenericParamsHolder.getInstance().getDeviceId());

            WebServiceURL urls = new WebServiceURL(activity);
            Logger.debug("REQUEST PARAMS >> ", params.toString());
            Logger.debug("HEADER PARAMS >> ", header.toString());

            // An exception here is only logged, and the empty object from above is returned for
            // onPostExecute to parse.
            jResult = webServiceReader.REQUEST_HTTP_HEADERS("POST", urls.urlUserDetail, header, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jResult;
    }

    @Override
    protected void onPostExecute(JSONObject jResult) {

        Logger.debug("UserDetailsManager >> ", jResult.toString());
        // Parsing into the login entity type gives this reply the status, error_stream and
        // response data fields the branches below read.
        final LoginServerEntity serverEntity = new Gson().fromJson(jResult.toString(), LoginServerEntity.class);
        // An UNAUTHORIZED status is handled before OK. It shows the server's error_stream text,
        // and its callback opens the login screen.
        if (serverEntity != null && serverEntity.getStatus() == WebServiceReader.UNAUTHORIZED) {
            MaterialDialogUtil materialDialogUtil = new MaterialDialogUtil(activity);
            materialDialogUtil.showDialogError(activity.getString(R.string.msg_error), serverEntity.getError_stream().getMessage(), new ICallback() {
                @Override
                public void run(Object args) {
                    activity.newActivity(activity, LoginActivity.class);
                }
            });
        } else if (serverEntity != null && serverEntity.getStatus() == WebServiceReader.STATUS_OK) {
            // An OK reply is checked for the unauthenticated message, ignoring case, before its
            // data is handed on.
            if (serverEntity.getResponseData().getMessage().equalsIgnoreCase(Constants.UNAUTHENTICATED)) {
                MaterialDialogUtil materialDialogUtil = new MaterialDialogUtil(activity);
                materialDialogUtil.showDialogError(activity.getString(R.string.msg_error),
                        activity.getString(R.string.msg_error_something_went_wrong), new ICallback() {
                            @Override
                            public void run(Object args) {
                                activity.newActivity(activity, LoginActivity.class);
                            }
                        });

            } else {
                // This is the success path; the callback receives the response data object.
                callback.run(serverEntity.getResponseData());
            }
        } else {
            // Any other status uses the error_stream message when there is one, else the generic
            // error text.
            MaterialDialogUtil materialDialogUtil = new MaterialDialogUtil(activity);
            materialDialogUtil.showDialogError(activity.getString(R.string.msg_error), serverEntity.getError_stream() != null
                    ? serverEntity.getError_stream().getMessage() : activity.getString(R.string.msg_error_something_went_wrong));
        }
    }
}
