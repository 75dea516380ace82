/*
 * Posts a request for one item's details and routes the server reply to a callback, a login
 * redirect or an error dialog. The class implements JsonKey.Body, so its body key constants are
 * used without qualification. The constructor stores the access token header. onPreExecute may
 * show a progress dialog. doInBackground adds app, device and current-user fields to the caller's
 * params before posting. onPostExecute dismisses the dialog, parses the reply with Gson and checks
 * the status. Two cases send the user to LoginActivity through the error dialog's callback: an
 * UNAUTHORIZED status, and an OK reply whose message equals UNAUTHENTICATED.
 */
package com.torvevex.belangerrecycling.managers;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.torvevex.belangerrecycling.R;
import com.torvevex.belangerrecycling.component.ProgressHUD;
import com.torvevex.belangerrecycling.core.CoreActivity;
import com.torvevex.belangerrecycling.dataholder.ApplicationDataHolder;
import com.torvevex.belangerrecycling.dataholder.GenericParamsHolder;
import com.torvevex.belangerrecycling.entities.server.ItemDetailServerEntity;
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
 * <h1>ItemDetailManager</h1>
 * This class takes care for get the item detail from server.
 */
public class ItemDetailManager extends AsyncTask<Void, Void, JSONObject>
        implements DialogInterface.OnCancelListener, JsonKey.Body {

    private CoreActivity activity;
    private ProgressHUD mProgressHUD;
    private ICallback callback;
    private WebServiceReader webServiceReader;
    private boolean isShowProgress;
    /**
     * The caller's map, held by reference. doInBackground adds four entries to it, including the
     * user id, so the caller sees them after the task runs.
     */
    private Map<String, String> params;
    private Map<String, String> header;

    public ItemDetailManager(final CoreActivity activity,
                             boolean isShowProgress,
                             Map<String, String> params,
                             final ICallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.params = params;
        this.isShowProgress = isShowProgress;
        webServiceReader = new WebServiceReader();
        header = new HashMap<>();
        // The access token is read once at construction, with an empty string as the preference
        // fallback.
        header.put(JsonKey.Header.ACCESS_TOKEN, SharedPrefrenceUtil.getPrefrence(activity,
                Constants.SHAR_PREF_ACCESS_TOKEN, ""));
    }

    @Override
    protected void onPreExecute() {
        try {
            if (isShowProgress) {
                // Created only when progress is requested; otherwise mProgressHUD stays null and
                // the dismiss checks below skip it.
                mProgressHUD = ProgressHUD.show(activity, Constants.MSG_WAIT, true, false, this);
                mProgressHUD.setCancelable(false);
                mProgressHUD.setCanceledOnTouchOutside(false);
            }
        } catch (Exception e) {
            // Only printed, so the request continues even if the dialog could not be shown.
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        // Returned as is when any step below throws, so onPostExecute never parses a missing
        // object.
        JSONObject response = new JSONObject();
        try {
            //add app, device and user info to the params map
            params.put(APP_VERSION, GenericParamsHolder.getInstance().getAppVersion());
            params.put(DEVICE_TYPE, GenericParamsHolder.getInstance().getDeviceType());
            params.put(DEVICE_ID, GenericParamsHolder.getInstance().getDeviceId());
            // The user id comes from the user model held in ApplicationDataHolder. If reading it
            // throws, the catch below skips the request and the empty response is returned.
            params.put(USER_ID, ApplicationDataHolder.getInstance().
                    getUserModel().getUserId());

            WebServiceURL service = new WebServiceURL(activity);
            Logger.debug("REQUEST PARAMS >> ", params.toString());

            //make on request call HTTP request with headers
            response = webServiceReader.REQUEST_HTTP_HEADERS(
                    "POST", service.urlItemDetail, header, params);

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

        Logger.debug("ItemDetailServerEntity >> ", jsonObject.toString());

        // Gson maps the raw reply onto ItemDetailServerEntity. Its status is checked against
        // UNAUTHORIZED first, then STATUS_OK.
        ItemDetailServerEntity res = new Gson().fromJson(jsonObject.toString(),
                ItemDetailServerEntity.class);

        // An UNAUTHORIZED status shows the message from the error stream. The dialog's callback
        // then opens LoginActivity through activity.newActivity instead of running the caller's
        // callback.
        if (res != null && res.getStatus() == WebServiceReader.UNAUTHORIZED) {
            new MaterialDialogUtil(activity).
                    showDialogError(activity.getString(R.string.msg_error),
                            res.getError_stream().getMessage(),
                            new ICallback() {
                                @Override
                                public void run(Object result) {
                                    activity.newActivity(activity, LoginActivity.class);
                                }
                            });
        } else if (res != null && res.getStatus() == WebServiceReader.STATUS_OK) {
            // An OK status can still carry a rejection: a response message equal to
            // UNAUTHENTICATED, compared ignoring case, shows the generic error and also leads to
            // LoginActivity.
            if (res.getResponseData().getMessage().equalsIgnoreCase(Constants.UNAUTHENTICATED)) {
                new MaterialDialogUtil(activity).
                        showDialogError(activity.getString(R.string.msg_error),
                                activity.getString(R.string.msg_error_something_went_wrong),
                                new ICallback() {
                                    @Override
                                    public void run(Object result) {
                                        activity.newActivity(activity, LoginActivity.class);
                                    }
                                });
            } else {
                // Reached only for an OK status with any other message; the caller receives the
                // whole response data object.
                callback.run(res.getResponseData());
            }
        } else {
            // Any other status shows the error stream message, or a generic one when the request
            // failed and there is no error stream. The callback is not run.
            new MaterialDialogUtil(activity).
                    showDialogError(activity.getString(R.string.msg_error), res.getError_stream() != null
                            ? res.getError_stream().getMessage() : activity.getString(R.string.msg_error_something_went_wrong));
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Dismisses only an existing, visible dialog, so a cancel with progress turned off does
        // nothing.
        if (mProgressHUD != null && mProgressHUD.isShowing()) {
            mProgressHUD.dismiss();
        }
    }
}
