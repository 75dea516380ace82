/*
 * Sends an inventory update as a POST with the stored access token header and the caller's fields,
 * plus app version, device type and device id. It is built on the io.fabric concurrency AsyncTask.
 * A progress HUD is shown only when the constructor's flag asks for it, and is dismissed when the
 * reply arrives. The reply is mapped onto an add-inventory entity. An OK status whose top-level
 * message matches UNAUTHORIZED shows a generic error and then finishes the current activity. Any
 * other OK reply passes the response data's message string to the callback, and other statuses
 * show an error dialog.
 */
package com.torvevex.belangerrecycling.managers;

import android.content.DialogInterface;

import com.torvevex.belangerrecycling.R;
import com.torvevex.belangerrecycling.component.ProgressHUD;
import com.torvevex.belangerrecycling.core.CoreActivity;
import com.torvevex.belangerrecycling.dataholder.GenericParamsHolder;
import com.torvevex.belangerrecycling.entities.server.AddInventoryServerEntity;
import com.torvevex.belangerrecycling.utils.Constants;
import com.torvevex.belangerrecycling.utils.ICallback;
import com.torvevex.belangerrecycling.utils.JsonKey;
import com.torvevex.belangerrecycling.utils.Logger;
import com.torvevex.belangerrecycling.utils.MaterialDialogUtil;
import com.torvevex.belangerrecycling.utils.SharedPrefrenceUtil;
import com.torvevex.belangerrecycling.utils.WebServiceReader;
import com.torvevex.belangerrecycling.utils.WebServiceURL;
import com.google.gson.Gson;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateInventoryManager extends AsyncTask<Void, Void, JSONObject> implements DialogInterface.OnCancelListener {


    private CoreActivity activity;
    private ProgressHUD mProgressHUD;
    private WebServiceReader webServiceReader;
    private Map<String, String> params;
    private Map<String, String> header;
    /**
     * Fixed at construction. When it is false no HUD is created, and the dismiss guards find null.
     */
    private boolean isShowProgress;
    private ICallback callback;

    public UpdateInventoryManager(CoreActivity activity, boolean isShowProgress, Map<String, String> params, ICallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.params = params;
        this.isShowProgress = isShowProgress;
        webServiceReader = new WebServiceReader();
        header = new HashMap<>();
        header.put(JsonKey.Header.ACCESS_TOKEN, SharedPrefrenceUtil.getPrefrence(activity, Constants.SHAR_PREF_ACCESS_TOKEN, ""));
    }

    @Override
    protected void onPreExecute() {
        try {
            if (isShowProgress) {
                // Registers this task as the cancel listener. A failure while showing is only
                // logged, and the request still runs.
                mProgressHUD = ProgressHUD.show(activity, Constants.MSG_WAIT, true, false, this);
                mProgressHUD.setCancelable(false);
                mProgressHUD.setCanceledOnTouchOutside(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only closes the HUD; the request keeps running.
        if (mProgressHUD != null && mProgressHUD.isShowing()) {
            mProgressHUD.dismiss();
        }
    }

    @Override
    protected JSONObject doInBackground(Void... args) {
        JSONObject jResult = new JSONObject();

        try {
            // These are added to the caller's map, replacing any values it already held under
            // these keys.
            params.put(JsonKey.Body.APP_VERSION, GenericParamsHolder.getInstance().getAppVersion());
            params.put(JsonKey.Body.DEVICE_TYPE, GenericParamsHolder.getInstance().getDeviceType());
            params.put(JsonKey.Body.DEVICE_ID, GenericParamsHolder.getInstance().getDeviceId());

            WebServiceURL urls = new WebServiceURL(activity);
            Logger.debug("REQUEST PARAMS >> ", params.toString());
            Logger.debug("HEADER PARAMS >> ", header.toString());

            // If anything above throws, the empty JSONObject created earlier is returned instead.
            jResult = webServiceReader.REQUEST_HTTP_HEADERS("POST", urls.urlUpdateInventory, header, params);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jResult;
    }

    @Override
    protected void onPostExecute(JSONObject jResult) {
        // The guard handles both the no-progress case and a HUD that failed to show.
        if (mProgressHUD != null && mProgressHUD.isShowing()) {
            mProgressHUD.dismiss();
        }
        Logger.debug("UpdateInventoryManager >> ", jResult.toString());
        AddInventoryServerEntity serverEntity = new Gson().fromJson(jResult.toString(), AddInventoryServerEntity.class);

        // Unlike the other managers, there is no separate unauthorized-status branch. Here the
        // check reads the entity's top-level message, not the response data's.
        if (serverEntity != null && serverEntity.getStatus() == WebServiceReader.STATUS_OK) {
            if (serverEntity.getMessage().equalsIgnoreCase(Constants.UNAUTHORIZED)) {
                MaterialDialogUtil materialDialogUtil = new MaterialDialogUtil(activity);
                materialDialogUtil.showDialogError(activity.getString(R.string.msg_error),
                        activity.getString(R.string.msg_error_something_went_wrong), new ICallback() {
                            @Override
                            public void run(Object args) {
                                // Closes the current screen instead of opening the login screen.
                                activity.finish();
                            }
                        });
            } else {
                // The callback receives only the message string, not the whole response data.
                callback.run(serverEntity.getResponseData().getMessage());
            }
        } else {
            // Any status other than success shows the response's own message as the error text, or a
            // generic one when the request failed and there is no response.
            MaterialDialogUtil materialDialogUtil = new MaterialDialogUtil(activity);
            materialDialogUtil.showDialogError(activity.getString(R.string.msg_error), serverEntity.getResponseData() != null
                    ? serverEntity.getResponseData().getMessage() : activity.getString(R.string.msg_error_something_went_wrong));
        }
    }

}
