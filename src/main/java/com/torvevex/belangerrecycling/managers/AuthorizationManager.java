/*
 * Sends the device's authorization request in the background and passes the parsed payload to a
 * callback. The constructor fixes both maps up front: an application key and secret as headers,
 * and app version, device type and device id as the body. onPreExecute may show a progress dialog,
 * doInBackground POSTs to the authorize URL, and onPostExecute closes the dialog and parses the
 * reply. A STATUS_OK reply runs the callback, while any other decoded reply shows an error dialog
 * whose callback finishes the activity.
 */
package com.torvevex.belangerrecycling.managers;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.torvevex.belangerrecycling.R;
import com.torvevex.belangerrecycling.component.ProgressHUD;
import com.torvevex.belangerrecycling.core.CoreActivity;
import com.torvevex.belangerrecycling.dataholder.GenericParamsHolder;
import com.torvevex.belangerrecycling.entities.server.AuthorizationServerEntity;
import com.torvevex.belangerrecycling.utils.Constants;
import com.torvevex.belangerrecycling.utils.ICallback;
import com.torvevex.belangerrecycling.utils.JsonKey;
import com.torvevex.belangerrecycling.utils.Logger;
import com.torvevex.belangerrecycling.utils.MaterialDialogUtil;
import com.torvevex.belangerrecycling.utils.WebServiceReader;
import com.torvevex.belangerrecycling.utils.WebServiceURL;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>It authorizes the device </p>
 *
 */
public class AuthorizationManager extends AsyncTask<Void, Void, JSONObject> implements DialogInterface.OnCancelListener {

    private CoreActivity activity;

    private ProgressHUD mProgressHUD;

    private Map<String, String> params;
    private Map<String, String> header;

    private boolean isShowProgress;

    private WebServiceReader webServiceReader;

    private ICallback callback;

    public AuthorizationManager(CoreActivity activity, boolean isShowProgress, ICallback callback) {

        this.activity = activity;
        this.isShowProgress = isShowProgress;
        this.callback = callback;
        webServiceReader = new WebServiceReader();

        header = new HashMap<>();
        header.put(JsonKey.Header.APPLICATION_KEY, GenericParamsHolder.getInstance().getApplicationKey());
        // The headers are never logged below; only the URL and the body params are.
        header.put(JsonKey.Header.APPLICATION_SECRET, GenericParamsHolder.getInstance().getApplicationSecret());

        params = new HashMap<>();
        params.put(JsonKey.Body.APP_VERSION, GenericParamsHolder.getInstance().getAppVersion());
        params.put(JsonKey.Body.DEVICE_TYPE, GenericParamsHolder.getInstance().getDeviceType());
        // Values are captured when the manager is built, not when the task runs.
        params.put(JsonKey.Body.DEVICE_ID, GenericParamsHolder.getInstance().getDeviceId());
    }

    @Override
    protected void onPreExecute() {
        try {
            if (isShowProgress) {
                mProgressHUD = ProgressHUD.show(activity, Constants.AUTHORIZATION, true, false, this);
                mProgressHUD.setCancelable(false);
                // Sets the dialog text from a string resource after show returns.
                mProgressHUD.setMessage(activity.getString(R.string.loading_msg_authorising));
                mProgressHUD.setCanceledOnTouchOutside(false);
            }
        } catch (Exception e) {
            // A failure to show the dialog is printed, and the request still goes ahead.
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject doInBackground(Void... params) {

        // Any exception in the call leaves this empty object as the result.
        JSONObject jObj = new JSONObject();

        try {

            WebServiceURL webServiceURL = new WebServiceURL(activity);

            Logger.debug("REQUEST URL >> ", webServiceURL.urlAuthorize);
            Logger.debug("REQUEST PARAMS >> ", this.params.toString());
            jObj = webServiceReader.REQUEST_HTTP_HEADERS("POST",
                    webServiceURL.urlAuthorize, header, this.params);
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
        Logger.debug("AuthorizationManager >> ", result.toString());

        Gson gson = new Gson();
        // Parses the {} fallback into an entity whose status is 0.
        AuthorizationServerEntity serverEntity = gson.fromJson(result.toString(), AuthorizationServerEntity.class);

        // A null entity falls through both branches, so neither the callback nor a dialog runs.
        if (serverEntity != null && serverEntity.getStatus() == WebServiceReader.STATUS_OK) {
            callback.run(serverEntity.getResponseData());
        } else if (serverEntity != null) {
            // Uses the error object's message when there is one, otherwise the generic resource
            // string.
            new MaterialDialogUtil(activity).showDialogError(activity.getString(R.string.msg_error), serverEntity.getError_stream() != null
                    ? serverEntity.getError_stream().getMessage() : activity.getString(R.string.msg_error_something_went_wrong),
                    new ICallback() {
                        @Override
                        public void run(Object args) {
                            // Runs when the error dialog's callback fires, and closes the hosting
                            // activity.
                            activity.finish();
                        }
                    });
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        if (mProgressHUD != null && mProgressHUD.isShowing()) {
            mProgressHUD.dismiss();
        }
    }
}
