/*
 * Logs the user in after checking the email and password fields with Saripaar annotations. Submit
 * runs the validator; on success, if no authorization code is saved, one is fetched first and
 * AuthorizationCallback stores it and calls doLogin, otherwise doLogin runs at once. A successful
 * login stores the access token and user ID in preferences, keeps the user model in
 * ApplicationDataHolder and opens SearchActivity, while any failure shows the server's message.
 */
package com.torvevex.belangerrecycling.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvevex.belangerrecycling.R;
import com.torvevex.belangerrecycling.app.BalengerRecyclingApp;
import com.torvevex.belangerrecycling.component.MyPasswordTransformationMethod;
import com.torvevex.belangerrecycling.core.CoreActivity;
import com.torvevex.belangerrecycling.dataholder.ApplicationDataHolder;
import com.torvevex.belangerrecycling.entities.response.AuthorizationResponseEntity;
import com.torvevex.belangerrecycling.entities.response.LoginResponseEntity;
import com.torvevex.belangerrecycling.managers.AuthorizationManager;
import com.torvevex.belangerrecycling.managers.LoginManager;
import com.torvevex.belangerrecycling.model.CallNowModel;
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

public class LoginActivity extends CoreActivity implements Validator.ValidationListener {
    /**
     * The sequence values make the blank check run before the email format check, so an empty
     * field reports only the blank error.
     */
    @BindView(R.id.edtEmailAddress)
    @NotEmpty(sequence = 1, trim = true, messageResId = R.string.error_blank_email)
    @Email(sequence = 2, messageResId = R.string.error_worng_email)
    MaterialEditText edtEmailAddress;
    @BindView(R.id.edtPassword)
    @NotEmpty(sequence = 1, messageResId = R.string.error_blank_password)
    MaterialEditText edtPassword;
    @BindView(R.id.btnSubmit)
    AppCompatButton btnSubmit;
    @BindView(R.id.txtForgotPassword)
    AppCompatTextView txtForgotPassword;
    CoreActivity mActivity;
    private Validator validator;
    /**
     * Handles the authorization step that runs before login when no code is stored yet.
     */
    ICallback AuthorizationCallback = new ICallback() {
        @Override
        public void run(Object result) {
            AuthorizationResponseEntity response = (AuthorizationResponseEntity) result;
            if (response.getStatus().equalsIgnoreCase(Constants.SUCCESS)) {
                // Saving the code lets later logins skip the authorization request.
                SharedPrefrenceUtil.setPrefrence(mActivity, Constants.SHAR_PREF_AUTH_CODE, response.getValues().getAuthorizationCode());
                doLogin();
            } else {
                MaterialDialogUtil dialogUtil = new MaterialDialogUtil(mActivity);
                dialogUtil.showDialogError(mActivity.getString(R.string.msg_error), response.getMessage());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mActivity = this;
        ButterKnife.bind(this);
        initUI();
    }


    @Override
    protected void initUI() {
        edtPassword.setTransformationMethod(new MyPasswordTransformationMethod());
        // The validator reads the annotations on this activity's fields and reports back through
        // the two validation methods below.
        validator = new Validator(LoginActivity.this);
        validator.setValidationListener(LoginActivity.this);
    }

    @OnClick(R.id.btnSubmit)
    public void onSubmitClick() {
        validator.validate();
    }

    @OnClick(R.id.txtForgotPassword)
    public void onForgotClcick() {
        switchActivity(this, ForgotPasswordActivity.class);
    }

    ICallback LoginCallback = new ICallback() {
        @Override
        public void run(Object result) {
            LoginResponseEntity response = (LoginResponseEntity) result;
            if (response.getStatus().equalsIgnoreCase(Constants.SUCCESS)) {
                SharedPrefrenceUtil.setPrefrence(BalengerRecyclingApp.getContext(), Constants.SHAR_PREF_ACCESS_TOKEN, response.getValues().getAccessToken());
                SharedPrefrenceUtil.setPrefrence(BalengerRecyclingApp.getContext(), Constants.SHAR_PREF_USER_ID, response.getValues().getUserId());
                ApplicationDataHolder.getInstance().setUserModel(response.getValues());
                // Opens the search screen with newActivity after the session values have been
                // stored.
                newActivity(mActivity, SearchActivity.class);
            } else {
                MaterialDialogUtil dialogUtil = new MaterialDialogUtil(mActivity);
                dialogUtil.showDialogError(mActivity.getString(R.string.msg_error), response.getMessage());
            }
        }
    };

    @Override
    public void run(Object result) {

    }

    @Override
    public void onValidationSucceeded() {
        if (Util.getInstance().isNetAvailable(mActivity)) {
            // An empty string as the default means no code has been saved, which triggers the
            // authorization request first.
            String checkAuthCode = SharedPrefrenceUtil.getPrefrence(mActivity, Constants.SHAR_PREF_AUTH_CODE, "");
            if (checkAuthCode.equalsIgnoreCase("")) {
                new AuthorizationManager(mActivity, true, AuthorizationCallback).execute();
            } else {
                doLogin();
            }
        } else {
            MaterialDialogUtil dialogUtil = new MaterialDialogUtil(mActivity);
            dialogUtil.showDialogError(getString(R.string.msg_error), getString(R.string.msg_error_no_internet_connection));
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing view is handled in turn; AppCompatEditText fields get an inline error and
        // take focus, any other view reports through a toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(mActivity);
            if (view instanceof AppCompatEditText) {
                ((AppCompatEditText) view).setError(message);
                ((AppCompatEditText) view).setFocusable(true);
                ((AppCompatEditText) view).requestFocus();
            } else {
                Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void doLogin() {
        Util.getInstance().hideKeyboard(mActivity);
        HashMap<String, String> mapParam = new HashMap<>();
        // Both values are trimmed, so leading or trailing spaces in the password are not sent.
        mapParam.put(JsonKey.Login.EMAIL_ADDRESS, edtEmailAddress.getText().toString().trim());
        mapParam.put(JsonKey.Login.PASSWORD, edtPassword.getText().toString().trim());
        LoginManager loginManager = new LoginManager(mActivity, true, mapParam, LoginCallback);
        loginManager.execute();
    }

    /**
     * Does nothing when no call-now model has been stored.
     */
    void callNowClicked() {
        CallNowModel callNowModel = ApplicationDataHolder.getInstance().getCallNowModel();
        if (callNowModel != null) {
            Util.call(mActivity, callNowModel.getNumber());
        }
    }
}
