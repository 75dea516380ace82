/*
 * Sends a PDF export request to the server in the background and hands the returned data to the
 * caller's callback. The constructor builds a header map holding the stored access token.
 * onPreExecute can show a blocking progress dialog. doInBackground adds app and device fields to
 * the caller's params and posts them. onPostExecute dismisses the dialog, parses the JSON with
 * Gson, and then either runs the callback or shows an error dialog. The dialog field is shared by
 * the UI-thread methods and stays null when progress is turned off. The class extends the Fabric
 * concurrency AsyncTask rather than android.os.AsyncTask.
 */
package com.torvevex.belangerrecycling.managers;

import android.content.DialogInterface;

import com.torvevex.belangerrecycling.R;
import com.torvevex.belangerrecycling.component.ProgressHUD;
import com.torvevex.belangerrecycling.core.CoreActivity;
import com.torvevex.belangerrecycling.dataholder.GenericParamsHolder;
import com.torvevex.belangerrecycling.entities.response.ExportPFDResponse;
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
 * <h1>Export PDF Manager</h1>
 * This class used to make webservice call to export data in pdf form
 */
public class ExportPDFManager extends AsyncTask<Void, Void, JSONObject>
        implements DialogInterface.OnCancelListener {

    private CoreActivity activity;
    private ProgressHUD mProgressHUD;
    private ICallback callback;
    private WebServiceReader webServiceReader;
    private boolean isShowProgress;
    /**
     * The caller's own map, held by reference. doInBackground writes app version, device type and
     * device id into it, so the caller's map gains those entries once the task runs.
     */
    private Map<String, String> params;
    /**
     * Filled once in the constructor. The access token is therefore read from preferences when the
     * task is created, not when the request runs, with an empty string passed as the preference
     * fallback.
     */
    private Map<String, String> header;

    public ExportPDFManager(final CoreActivity activity, boolean isShowProgress, Map<String, String> params,
                            final ICallback callback) {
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
                // This task is passed as the cancel listener, so onCancel below handles the
                // dialog's cancel event.
                mProgressHUD = ProgressHUD.show(activity, Constants.MSG_WAIT, true, false, this);
                mProgressHUD.setCancelable(false);
                mProgressHUD.setCanceledOnTouchOutside(false);
            }
        } catch (Exception e) {
            // A failure while showing the dialog is only printed, and the request still runs.
            // mProgressHUD may then stay null, which is why every later dismiss checks for null
            // first.
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Dismisses only when a dialog exists and is still showing, so with progress turned off a
        // cancel does nothing.
        if (mProgressHUD != null && mProgressHUD.isShowing()) {
            mProgressHUD.dismiss();
        }
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        // Starts as an empty object, so if anything before the assignment throws, onPostExecute
        // still gets a JSONObject to parse.
        JSONObject response = new JSONObject();
        try {
            //add app and device info to the params map
            params.put(JsonKey.Body.APP_VERSION, GenericParamsHolder.getInstance().getAppVersion());
            params.put(JsonKey.Body.DEVICE_TYPE, GenericParamsHolder.getInstance().getDeviceType());
            params.put(JsonKey.Body.DEVICE_ID, GenericParamsHolder.getInstance().getDeviceId());

            WebServiceURL service = new WebServiceURL(activity);
            Logger.debug("REQUEST PARAMS >> ", params.toString());
            //log only header names, the values hold the access token
            Logger.debug("HEADER PARAMS >> ", header.keySet().toString());

            //make on request call HTTP request with headers
            response = webServiceReader.REQUEST_HTTP_HEADERS(
                    "POST", service.urlExportPDF, header, params);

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

        Logger.debug("ExportPDFManager >> ", jsonObject.toString());

        // Gson maps the string form of the reply onto ExportPFDResponse. A failed request passes
        // the empty object, which gives a response with no fields set, so the status check below
        // picks the branch.
        ExportPFDResponse res = new Gson().fromJson(jsonObject.toString(), ExportPFDResponse.class);

        // Only STATUS_OK runs the callback, and it passes the nested data of the PDF response.
        // Every other status shows the server message in an error dialog and never calls the
        // callback.
        if (res.getStatus() == WebServiceReader.STATUS_OK) {
            //call callback
            callback.run(res.getPdfResponse().getData());
        } else {
            new MaterialDialogUtil(activity).
                    showDialogError(activity.getString(R.string.msg_error), res.getMessage());
        }
    }
}
