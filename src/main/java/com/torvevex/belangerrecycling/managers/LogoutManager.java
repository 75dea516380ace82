/*
 * Logs the user out on the server with a background POST that sends the stored access token as a
 * header, plus the caller's body fields and the app version, device type and device id. A
 * non-cancelable progress HUD is shown before the request and dismissed when the reply arrives.
 * The JSON reply is mapped onto a logout entity and routed. An unauthorized status, or an OK reply
 * whose message says unauthenticated, shows an error and then opens the login screen. Any other OK
 * reply goes to the caller's callback, and every remaining case shows an error dialog.
 */
package com.torvevex.belangerrecycling.managers;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.torvevex.belangerrecycling.R;
import com.torvevex.belangerrecycling.component.ProgressHUD;
import com.torvevex.belangerrecycling.core.CoreActivity;
import com.torvevex.belangerrecycling.dataholder.GenericParamsHolder;
import com.torvevex.belangerrecycling.entities.server.LogoutServerEntity;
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
 * Also serves as the HUD's cancel listener, so a cancelled HUD is closed through onCancel.
 */
public class LogoutManager extends AsyncTask<Void, Void, JSONObject> implements DialogInterface.OnCancelListener {

    private CoreActivity activity;
    private WebServiceReader webServiceReader;
    private ProgressHUD mProgressHUD;
    private Map<String, String> params;
    private Map<String, String> header;
    private ICallback callback;

    public LogoutManager(CoreActivity activity, Map<String, String> args, ICallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.params = args;
        webServiceReader = new WebServiceReader();
        header = new HashMap<>();
        // The token is read once, here, so a token saved after construction is not sent. The
        // lookup falls back to the given default when none is stored.
        header.put(JsonKey.Header.ACCESS_TOKEN, SharedPrefrenceUtil.getPrefrence(activity, Constants.SHAR_PREF_ACCESS_TOKEN, ""));
    }

    @Override
    protected void onPreExecute() {
        try {
            // Passing this registers onCancel as the cancel listener. A failure while showing is
            // only logged and can leave mProgressHUD null, which onPostExecute checks for.
            mProgressHUD = ProgressHUD.show(activity, Constants.MSG_WAIT, true, false, this);
            mProgressHUD.setCancelable(false);
            mProgressHUD.setMessage(activity.getString(R.string.loading_msg_logout));
            mProgressHUD.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject doInBackground(Void... args) {
        JSONObject jResult = new JSONObject();
        try {

            // These go into the caller's own map, replacing any values already stored under these
            // keys.
            params.put(JsonKey.Body.APP_VERSION, GenericParamsHolder.getInstance().getAppVersion());
            params.put(JsonKey.Body.DEVICE_TYPE, GenericParamsHolder.getInstance().getDeviceType());
            params.put(JsonKey.Body.DEVICE_ID, GenericParamsHolder.getInstance().getDeviceId());

            WebServiceURL urls = new WebServiceURL(activity);
            Logger.debug("REQUEST PARAMS >> ", params.toString());

            // If building the URL or the request throws, jResult stays the empty object created
            // above and is still passed to onPostExecute.
            jResult = webServiceReader.REQUEST_HTTP_HEADERS("POST", urls.urlLogout, header, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jResult;
    }

    @Override
    protected void onPostExecute(JSONObject jResult) {
        // Dismissing first keeps the HUD from staying over the error dialog or the next screen.
        // The guard covers a HUD that never showed.
        if (mProgressHUD != null && mProgressHUD.isShowing()) {
            mProgressHUD.dismiss();
        }

        Logger.debug("LogoutManager >> ", jResult.toString());
        final LogoutServerEntity serverEntity = new Gson().fromJson(jResult.toString(), LogoutServerEntity.class);

        // This is checked before the OK branch. A reply whose status equals UNAUTHORIZED shows its
        // error_stream message, and the login screen opens only when the dialog's callback runs.
        if (serverEntity != null && serverEntity.getStatus() == WebServiceReader.UNAUTHORIZED) {
            MaterialDialogUtil materialDialogUtil = new MaterialDialogUtil(activity);
            materialDialogUtil.showDialogError(activity.getString(R.string.msg_error), serverEntity.getError_stream().getMessage(), new ICallback() {
                @Override
                public void run(Object args) {
                    activity.newActivity(activity, LoginActivity.class);
                }
            });

        } else if (serverEntity != null && serverEntity.getStatus() == WebServiceReader.STATUS_OK) {
            // An OK reply can still report a lost session. The comparison ignores case, so
            // "Unauthenticated" and "UNAUTHENTICATED" both take this path.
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
                // The caller's callback runs only here, and it receives the response data object.
                callback.run(serverEntity.getResponseData());
            }

        } else {
            // Covers every other status. The error_stream message is used when present, and the
            // generic text otherwise; no navigation follows.
            MaterialDialogUtil materialDialogUtil = new MaterialDialogUtil(activity);
            materialDialogUtil.showDialogError(activity.getString(R.string.msg_error), serverEntity.getError_stream() != null
                    ? serverEntity.getError_stream().getMessage() : activity.getString(R.string.msg_error_something_went_wrong));
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mProgressHUD != null && mProgressHUD.isShowing()) {
            mProgressHUD.dismiss();
        }
    }

}
