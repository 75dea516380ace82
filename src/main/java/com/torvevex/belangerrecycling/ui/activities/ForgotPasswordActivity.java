/*
 * Sends a password-reset request for an entered email address. A submit tap runs Saripaar's
 * validator, which calls back onValidationSucceeded or onValidationFailed. On success with a
 * network, the request goes out directly if an authorization code is already stored. Otherwise
 * AuthorizationManager fetches a code first, and its callback stores it and then sends the
 * request. A successful reset response shows the server message, then opens LoginActivity and
 * finishes this screen.
 */
package com.torvevex.belangerrecycling.ui.activities;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvevex.belangerrecycling.R;
import com.torvevex.belangerrecycling.core.CoreActivity;
import com.torvevex.belangerrecycling.entities.response.AuthorizationResponseEntity;
import com.torvevex.belangerrecycling.entities.response.ForgotPasswordResponseEntity;
import com.torvevex.belangerrecycling.managers.AuthorizationManager;
import com.torvevex.belangerrecycling.managers.ForgotPasswordManager;
import com.torvevex.belangerrecycling.utils.Constants;
import com.torvevex.belangerrecycling.utils.ICallback;
import com.torvevex.belangerrecycling.utils.JsonKey;
import com.torvevex.belangerrecycling.utils.MaterialDialogUtil;
import com.torvevex.belangerrecycling.utils.SharedPrefrenceUtil;
import com.torvevex.belangerrecycling.utils.Util;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;
import java.util.List;

public class ForgotPasswordActivity extends CoreActivity implements Validator.ValidationListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    AppCompatTextView toolbarTitle;

    @BindView(R.id.edtForgotPwdEmail)
    @Email(sequence = 2, messageResId = R.string.error_worng_email)
    @NotEmpty(sequence = 1, messageResId = R.string.error_blank_email, trim = true)
    MaterialEditText edtForgotPwdEmail;

    /**
     * Assigned in initUI and used as the context for managers, dialogs and screen switches in the
     * callbacks.
     */
    private CoreActivity activity;
    private Validator validator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        initUI();
    }

    @Override
    protected void initUI() {
        setUpToolbar();
        activity = this;
        // Set Validation Listener
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    public void setUpToolbar() {
        setSupportActionBar(toolbar);
        toolbarTitle.setText(getString(R.string.title_forgot_password));
        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp);
        drawable.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates no menu of its own, so only the base behaviour applies.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled; true is returned for every item.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return true;
    }

    @OnClick(R.id.btnForgotPwdSubmit)
    public void btnForgotPwdSubmitClick() {
        validator.validate();
    }

    @Override
    public void onValidationSucceeded() {
        if (Util.getInstance().isNetAvailable(activity)) {
            // A stored value equal to the default "" counts as no code, so the authorization
            // request runs first and its callback continues to doForgotPassword.
            if (SharedPrefrenceUtil.getPrefrence(activity, Constants.SHAR_PREF_AUTH_CODE, "").equalsIgnoreCase("")) {
                new AuthorizationManager(activity, true, AuthorizationCallback).execute();
            } else {
                doForgotPassword();
            }
        } else {
            MaterialDialogUtil alertUtil = new MaterialDialogUtil(activity);
            alertUtil.showDialogError(getString(R.string.msg_error), getString(R.string.msg_error_no_internet_connection));
        }
    }

    // Call api for forgot password,
    private void doForgotPassword() {
        HashMap<String, String> params = new HashMap<>();
        // The email is trimmed, matching the trim used by the NotEmpty rule.
        params.put(JsonKey.ForgotPassword.EMAIL_ADDRESS, edtForgotPwdEmail.getText().toString().trim());
        new ForgotPasswordManager(activity, params, ForgotPasswordCallback).execute();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failed field gets its collated message as an inline error and requests focus; views
        // that are not edit texts get a long toast instead.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(activity);

            // Display error messages
            if (view instanceof AppCompatEditText) {
                AppCompatEditText et = (AppCompatEditText) view;
                et.setError(message);
                et.setFocusable(true);
                et.requestFocus();
            } else {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        }
    }


    // Call back for forgot password
    ICallback ForgotPasswordCallback = new ICallback() {
        @Override
        public void run(Object result) {
            // On success, the confirmation dialog's callback opens LoginActivity and finishes this
            // screen; on any other status, the server message appears in an error dialog.
            ForgotPasswordResponseEntity entity = (ForgotPasswordResponseEntity) result;
            if (entity.getStatus().equalsIgnoreCase(Constants.SUCCESS)) {
                MaterialDialogUtil alert = new MaterialDialogUtil(activity);
                alert.showDialog(entity.getMessage(), new ICallback() {
                    @Override
                    public void run(Object result) {
                        switchActivity(activity, LoginActivity.class);
                        activity.finish();
                    }
                });
            } else {
                MaterialDialogUtil alertUtil = new MaterialDialogUtil(activity);
                alertUtil.showDialogError(getString(R.string.msg_error), entity.getMessage());
            }
        }
    };

    // Callback after authorization data successfully fetch.
    ICallback AuthorizationCallback = new ICallback() {
        @Override
        public void run(Object result) {
            AuthorizationResponseEntity entity = (AuthorizationResponseEntity) result;
            if (entity.getStatus().equalsIgnoreCase(Constants.SUCCESS)) {
                // The code is stored before doForgotPassword runs, so later submits skip the
                // authorization request.
                SharedPrefrenceUtil.setPrefrence(activity, Constants.SHAR_PREF_AUTH_CODE, entity.getValues().getAuthorizationCode());
                doForgotPassword();
            } else {
                MaterialDialogUtil alertUtil = new MaterialDialogUtil(activity);
                alertUtil.showDialogError(activity.getString(R.string.msg_error), entity.getMessage());
            }
        }
    };

    @Override
    public void run(Object result) {

    }
}
