/*
 * Posts a call-now request with a stored authorization code and routes a decoded reply to one of
 * four outcomes. The constructor builds the header and body, doInBackground POSTs them, and
 * onPostExecute closes any progress dialog and parses the reply. An UNAUTHORIZED status leads to
 * the login screen. An OK status whose payload message matches UNAUTHORIZED finishes the activity,
 * any other OK reply runs the callback, and every other status only shows an error dialog.
 */
package com.torvevex.belangerrecycling.managers;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.torvevex.belangerrecycling.R;
import com.torvevex.belangerrecycling.component.ProgressHUD;
import com.torvevex.belangerrecycling.core.CoreActivity;
import com.torvevex.belangerrecycling.dataholder.GenericParamsHolder;
import com.torvevex.belangerrecycling.entities.server.CallNowServerEntity;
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
 * Implementing Constants and JsonKey.Body lets their constants, such as SHAR_PREF_AUTH_CODE,
 * APP_VERSION and UNAUTHORIZED, be used without qualification.
 */
public class CallNowManager extends AsyncTask<Void, Void, JSONObject>
        implements DialogInterface.OnCancelListener, Constants, JsonKey.Body {

    private CoreActivity activity;

    private ProgressHUD mProgressHUD;

    private Map<String, String> params;
    private Map<String, String> header;

    private boolean isShowProgress;

    private WebServiceReader webServiceReader;

    private ICallback callback;

    public CallNowManager(CoreActivity activity, boolean isShowProgress, ICallback callback) {

        this.activity = activity;
        this.isShowProgress = isShowProgress;
        this.callback = callback;
        webServiceReader = new WebServiceReader();

        header = new HashMap<>();
        // Read at construction; with no stored code, the header value is an empty string.
        header.put(JsonKey.Header.AUTHORIZATION_CODE, SharedPrefrenceUtil.getPrefrence(activity,
                SHAR_PREF_AUTH_CODE, ""));

        params = new HashMap<>();
        params.put(APP_VERSION, GenericParamsHolder.getInstance().getAppVersion());
        params.put(DEVICE_TYPE, GenericParamsHolder.getInstance().getDeviceType());
        params.put(DEVICE_ID, GenericParamsHolder.getInstance().getDeviceId());
    }

    @Override
    protected void onPreExecute() {
        try {
            if (isShowProgress) {
                // Registers this as the cancel listener so onCancel can close the dialog.
                mProgressHUD = ProgressHUD.show(activity, Constants.AUTHORIZATION, true, false, this);
                mProgressHUD.setCancelable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject doInBackground(Void... params) {

        // Returned unchanged if the request throws, which gives an empty reply to parse.
        JSONObject jObj = new JSONObject();

        try {
            WebServiceURL webServiceURL = new WebServiceURL(activity);

            Logger.debug("REQUEST PARAMS >> ", this.params.toString());
            jObj = webServiceReader.REQUEST_HTTP_HEADERS("POST",
                    webServiceURL.urlCallNow, header, this.params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jObj;
    }

    @Override
    protected void onPostExecute(JSONObject result) {

        if (mProgressHUD != null && mProgressHUD.isShowing()) {
            mProgressHUD.dismiss();
        }
        Logger.debug("CallNowManager >> ", result.toString());

        Gson gson = new Gson();
        // An empty reply parses to a status of 0, which is tested against the same branches as any
        // other code.
        CallNowServerEntity serverEntity = gson.fromJson(result.toString(), CallNowServerEntity.class);

        // Checked before STATUS_OK. Its dialog takes its text from error_stream and, once
        // dismissed, opens LoginActivity through the core activity.
        if (serverEntity != null && serverEntity.getStatus() == WebServiceReader.UNAUTHORIZED) {
            new MaterialDialogUtil(activity).showDialogError(activity.getString(R.string.msg_error), serverEntity.getError_stream().getMessage(),
                    new ICallback() {
                        @Override
                        public void run(Object args) {
                            activity.newActivity(activity, LoginActivity.class);
                        }
                    });
        } else if (serverEntity != null && serverEntity.getStatus() == WebServiceReader.STATUS_OK) {
            // The unqualified UNAUTHORIZED is the interface constant, compared with the payload's
            // message ignoring case. A match is treated as a failure even under an OK status.
            if (serverEntity.getResponseData().getMessage().equalsIgnoreCase(UNAUTHORIZED)) {
                new MaterialDialogUtil(activity).showDialogError(activity.getString(R.string.msg_error), activity.getString(R.string.msg_error_something_went_wrong),
                        new ICallback() {
                            @Override
                            public void run(Object args) {
                                // Finishes the activity after the generic error is acknowledged,
                                // and the callback is never run.
                                activity.finish();
                            }
                        });
            } else {
                callback.run(serverEntity.getResponseData());
            }

        } else if (serverEntity != null) {
            // Any other status shows an error without navigation and without the callback.
            new MaterialDialogUtil(activity).showDialogError(activity.getString(R.string.msg_error), serverEntity.getError_stream() != null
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
