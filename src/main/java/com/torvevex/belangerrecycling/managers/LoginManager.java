/*
 * Posts the user's login request in the background and passes the server's response data to a
 * callback, or shows an error dialog. The constructor sends the stored authorization code as a
 * header. onPreExecute shows a non-cancelable progress dialog with the login message only when
 * requested. doInBackground adds app and device fields to the caller's params and posts them to
 * the login URL. onPostExecute dismisses the dialog, parses the reply with Gson and picks the
 * outcome. The response handling matches ForgotPasswordManager: an OK status whose message equals
 * UNAUTHORIZED closes the activity after an error dialog.
 */
package com.torvevex.belangerrecycling.managers;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.torvevex.belangerrecycling.R;
import com.torvevex.belangerrecycling.component.ProgressHUD;
import com.torvevex.belangerrecycling.core.CoreActivity;
import com.torvevex.belangerrecycling.dataholder.GenericParamsHolder;
import com.torvevex.belangerrecycling.entities.server.LoginServerEntity;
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
 * <h1>Login Manager</h1>
 * This class used to make webservice call for validate the user.
 */
public class LoginManager extends AsyncTask<Void, Void, JSONObject>
        implements DialogInterface.OnCancelListener {

    private CoreActivity activity;
    private ProgressHUD mProgressHUD;
    private ICallback callback;
    private WebServiceReader webServiceReader;
    /**
     * When false, no dialog is shown and mProgressHUD stays null for the whole task.
     */
    private boolean isShowProgress;
    /**
     * The caller's map, held by reference; doInBackground writes the app version, device type and
     * device id into it before posting.
     */
    private Map<String, String> params;
    private Map<String, String> header;

    public LoginManager(final CoreActivity activity,
                        boolean isShowProgress,
                        Map<String, String> params,
                        final ICallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.params = params;
        this.isShowProgress = isShowProgress;
        webServiceReader = new WebServiceReader();
        header = new HashMap<>();
        // The header carries the authorization code rather than an access token. It is read once
        // here, with an empty string as the preference fallback.
        header.put(JsonKey.Header.AUTHORIZATION_CODE, SharedPrefrenceUtil.getPrefrence(activity,
                Constants.SHAR_PREF_AUTH_CODE, ""));
    }

    @Override
    protected void onPreExecute() {
        try {
            if (isShowProgress) {
                mProgressHUD = ProgressHUD.show(activity, Constants.MSG_WAIT, true, false, this);
                mProgressHUD.setCancelable(false);
                // The default wait message passed to show is replaced right away by the login
                // loading text.
                mProgressHUD.setMessage(activity.getString(R.string.loading_msg_login));
                mProgressHUD.setCanceledOnTouchOutside(false);
            }
        } catch (Exception e) {
            // Only printed; the login request still runs even if the dialog failed.
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        // Stays an empty object when building or sending the request throws, so onPostExecute
        // always has a JSONObject.
        JSONObject response = new JSONObject();
        try {
            //add app and device info to the params map
            params.put(JsonKey.Body.APP_VERSION, GenericParamsHolder.getInstance().getAppVersion());
            params.put(JsonKey.Body.DEVICE_TYPE, GenericParamsHolder.getInstance().getDeviceType());
            params.put(JsonKey.Body.DEVICE_ID, GenericParamsHolder.getInstance().getDeviceId());

            WebServiceURL service = new WebServiceURL(activity);
            Logger.debug("REQUEST PARAMS >> ", params.toString());

            //make on request call HTTP request with headers
            response = webServiceReader.REQUEST_HTTP_HEADERS(
                    "POST", service.urlLogin, header, params);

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

        Logger.debug("LoginManager >> ", jsonObject.toString());

        // Gson maps the raw reply onto LoginServerEntity, whose status, response data and error
        // stream decide what happens next.
        LoginServerEntity res = new Gson().fromJson(jsonObject.toString(),
                LoginServerEntity.class);

        // Beyond STATUS_OK, the response message is compared, ignoring case, with
        // Constants.UNAUTHORIZED.
        if (res != null && res.getStatus() == WebServiceReader.STATUS_OK) {
            // On a match the generic error dialog is shown, and its callback finishes the current
            // activity instead of running the caller's callback. Any other message passes the full
            // response data to the caller.
            if (res.getResponseData().getMessage().equalsIgnoreCase(Constants.UNAUTHORIZED)) {
                new MaterialDialogUtil(activity).
                        showDialogError(activity.getString(R.string.msg_error),
                                activity.getString(R.string.msg_error_something_went_wrong),
                                new ICallback() {
                                    @Override
                                    public void run(Object result) {
                                        activity.finish();
                                    }
                                });
            } else {
                //call callback
                callback.run(res.getResponseData());
            }
        } else {
            // Any other status shows the message from the error stream, not from responseData, or a
            // generic one when the request failed and there is no error stream. The callback is not
            // run.
            new MaterialDialogUtil(activity).
                    showDialogError(activity.getString(R.string.msg_error), res.getError_stream() != null
                            ? res.getError_stream().getMessage() : activity.getString(R.string.msg_error_something_went_wrong));
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Guards against a null or already hidden dialog, since onPostExecute may have dismissed
        // it or progress may be off.
        if (mProgressHUD != null && mProgressHUD.isShowing()) {
            mProgressHUD.dismiss();
        }
    }
}
