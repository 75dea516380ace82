/*
 * Fetches the inventory list from the server with a GET request and hands the list data to a
 * callback. The constructor stores the progress flag and puts the saved access token into the
 * header map. onPreExecute shows a non-cancelable progress dialog only when the flag is set.
 * doInBackground builds its own params map of app and device fields and sends it with the header.
 * onPostExecute dismisses any dialog, parses the JSON with Gson, and either runs the callback or
 * shows the server message. The constructor takes no caller params, so each request is built from
 * those three fields plus the header. The class uses the Fabric concurrency AsyncTask.
 */
package com.torvevex.belangerrecycling.managers;

import android.content.DialogInterface;
import android.util.Log;

import com.torvevex.belangerrecycling.R;
import com.torvevex.belangerrecycling.component.ProgressHUD;
import com.torvevex.belangerrecycling.core.CoreActivity;
import com.torvevex.belangerrecycling.dataholder.GenericParamsHolder;
import com.torvevex.belangerrecycling.entities.response.InventoryListResponseEntity;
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
 * <h1>Manager to get the inventory list</h1>
 * This class used to make webservice call to get inventory list from server
 */
public class InventoryListManager extends AsyncTask<Void, Void, JSONObject>
        implements DialogInterface.OnCancelListener {

    private CoreActivity activity;
    private ProgressHUD mProgressHUD;
    private ICallback callback;
    private WebServiceReader webServiceReader;
    private Map<String, String> header;
    /**
     * When false, no dialog is created and mProgressHUD stays null for the whole task.
     */
    private boolean isShowProgress;

    public InventoryListManager(final CoreActivity activity,
                                final ICallback callback,
                                boolean isShowProgress) {
        this.activity = activity;
        this.callback = callback;
        webServiceReader = new WebServiceReader();
        header = new HashMap<>();
        this.isShowProgress = isShowProgress;
        // The token is read once, when the task is created, with an empty string as the preference
        // fallback.
        header.put(JsonKey.Header.ACCESS_TOKEN, SharedPrefrenceUtil.getPrefrence(activity,
                Constants.SHAR_PREF_ACCESS_TOKEN, ""));
    }

    @Override
    protected void onPreExecute() {
        try {
            if (isShowProgress) {
                mProgressHUD = ProgressHUD.show(activity, Constants.MSG_WAIT, true, false, this);
                mProgressHUD.setCancelable(false);
                mProgressHUD.setCanceledOnTouchOutside(false);
            }
        } catch (Exception e) {
            // A failure here is only printed; the request still runs without a dialog.
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        // Returned unchanged if anything below throws, so onPostExecute still has a JSONObject to
        // parse.
        JSONObject response = new JSONObject();
        try {
            //add app and device info to the params map
            Map<String, String> params = new HashMap<>();
            // The params map is created fresh on each run, so it is not shared with the caller or
            // between tasks.
            params.put(JsonKey.Body.APP_VERSION, GenericParamsHolder.getInstance().getAppVersion());
            params.put(JsonKey.Body.DEVICE_TYPE, GenericParamsHolder.getInstance().getDeviceType());
            params.put(JsonKey.Body.DEVICE_ID, GenericParamsHolder.getInstance().getDeviceId());

            // The endpoint comes from WebServiceURL built from the activity. This is the only
            // request of this kind that uses GET; the others use POST.
            WebServiceURL service = new WebServiceURL(activity);
            //log only header names, the values hold the access token
            Logger.debug("HEADER PARAMS >> ", header.keySet().toString());

            //make on request call HTTP request with headers
            response = webServiceReader.REQUEST_HTTP_HEADERS(
                    "GET", service.urlInventoryList, header, params);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {

        if (mProgressHUD != null && mProgressHUD.isShowing()) {
            mProgressHUD.dismiss();
        }

        Logger.debug("InventoryListManager >> ", jsonObject.toString());
        // Gson maps the raw reply onto InventoryListResponseEntity; an empty reply yields an
        // entity with no fields set.
        InventoryListResponseEntity res = new Gson().fromJson(jsonObject.toString(),
                InventoryListResponseEntity.class);
        // Writes the parsed entity's string form at error level through android.util.Log,
        // separately from the debug log of the raw JSON above.
        Log.e("server", res.toString());

        // On STATUS_OK the callback receives the inner data of the data wrapper, through
        // getData().getData(). Any other status shows res.getMessage() and skips the callback.
        if (res.getStatus() == WebServiceReader.STATUS_OK) {
            callback.run(res.getData().getData());
        } else {
            new MaterialDialogUtil(activity).
                    showDialogError(activity.getString(R.string.msg_error), res.getMessage());
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Guards against a null or already hidden dialog, which happens when progress was turned
        // off.
        if (mProgressHUD != null && mProgressHUD.isShowing()) {
            mProgressHUD.dismiss();
        }
    }
}
