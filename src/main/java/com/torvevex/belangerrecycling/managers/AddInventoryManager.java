/*
 * Posts an add-inventory request in the background and passes the parsed payload to a callback.
 * The constructor builds an access-token header, and onPreExecute may show a non-cancelable
 * progress dialog. doInBackground adds device details to the caller's map and POSTs it, then
 * onPostExecute closes the dialog and parses the reply. A STATUS_OK reply runs the callback; any
 * other status shows an error dialog instead.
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

/**
 * Extends the AsyncTask from Fabric's concurrency package rather than android.os, so the hooks
 * below follow that class's lifecycle.
 */
public class AddInventoryManager extends AsyncTask<Void, Void, JSONObject> implements DialogInterface.OnCancelListener {

    private CoreActivity activity;

    private ICallback callback;

    private Map<String, String> params;

    private boolean isShowProgress;

    private WebServiceReader webServiceReader;
    private Map<String, String> header;

    private ProgressHUD mProgressHUD;

    public AddInventoryManager(CoreActivity activity, boolean isShowProgress, Map<String, String> params, ICallback callback) {

        this.activity = activity;
        this.callback = callback;
        this.params = params;
        this.isShowProgress = isShowProgress;
        webServiceReader = new WebServiceReader();

        header = new HashMap<>();
        // The token is read once, at construction, so a token saved later is not picked up; with
        // none stored, the header carries an empty string.
        header.put(JsonKey.Header.ACCESS_TOKEN, SharedPrefrenceUtil.getPrefrence(activity, Constants.SHAR_PREF_ACCESS_TOKEN, ""));
    }

    @Override
    protected void onPreExecute() {
        try {
            if (isShowProgress) {
                // Passes this as the cancel listener, so onCancel closes the dialog.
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
        if (mProgressHUD != null && mProgressHUD.isShowing()) {
            mProgressHUD.dismiss();
        }
    }

    @Override
    protected JSONObject doInBackground(Void... arg0) {
        // Starting from an empty object means any exception below yields {} instead of null.
        JSONObject jObj = new JSONObject();

        try {

            // Writes into the caller's map, so the caller sees these keys afterwards, and any
            // values it set for them are replaced.
            params.put(JsonKey.Body.APP_VERSION, GenericParamsHolder.getInstance().getAppVersion());
            params.put(JsonKey.Body.DEVICE_TYPE, GenericParamsHolder.getInstance().getDeviceType());
            params.put(JsonKey.Body.DEVICE_ID, GenericParamsHolder.getInstance().getDeviceId());


            WebServiceURL webServiceURL = new WebServiceURL(activity);

            Logger.debug("REQUEST PARAMS >> ", params.toString());
            // Only header names are logged; the access token stays out of the log
            Logger.debug("HEADER PARAMS >> ", header.keySet().toString());
            jObj = webServiceReader.REQUEST_HTTP_HEADERS("POST",
                    webServiceURL.urlAddInventory, header, params);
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
        Logger.debug("AddInventoryManager >> ", result.toString());

        Gson gson = new Gson();
        // On a {} result, Gson returns an entity with every field at its default, so status is 0.
        AddInventoryServerEntity serverEntity = gson.fromJson(result.toString(), AddInventoryServerEntity.class);

        if (serverEntity.getStatus() == WebServiceReader.STATUS_OK) {
            callback.run(serverEntity.getResponseData());
        } else {
            // Falls back to the generic message when the payload is null; only the dialog is shown
            // and the callback is not run.
            new MaterialDialogUtil(activity).showDialogError(activity.getString(R.string.msg_error), serverEntity.getResponseData() != null
                    ? serverEntity.getResponseData().getMessage() : activity.getString(R.string.msg_error_something_went_wrong));
        }
    }

}
