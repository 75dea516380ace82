/*
 * Tests the login screen. Local checks on email and password come first, then an auth code request
 * when none is stored, then the login request. Success stores the auth code, user id and access
 * token and opens search. Otherwise the server's message or the generic error is shown. The
 * keyboard helpers in Util and the application class are checked too.
 */
package com.torvevex.belangerrecycling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.torvevex.belangerrecycling.app.BalengerRecyclingApp;
import com.torvevex.belangerrecycling.dataholder.ApplicationDataHolder;
import com.torvevex.belangerrecycling.ui.activities.LoginActivity;
import com.torvevex.belangerrecycling.ui.activities.SearchActivity;
import com.torvevex.belangerrecycling.utils.SharedPrefrenceUtil;
import com.torvevex.belangerrecycling.utils.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;

public class LoginTest extends AppTest {

    private LoginActivity login;

    /**
     * Builds a fresh screen per call, so each submit starts with no field errors.
     */
    private void submit(String email, String password) {
        login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edtEmailAddress)).setText(email);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        tap(login.findViewById(R.id.btnSubmit));
    }

    private String error(int field) {
        return firstError(login.findViewById(field));
    }

    @Test
    public void validCredentialsAuthoriseTheDeviceLogInAndOpenSearch() {
        submit(EMAIL, PASSWORD);

        next(login, SearchActivity.class);
        assertFalse(pref("sharePrefAuthCode").isEmpty());
        assertEquals("1", pref("userId"));
        // The token kept in preferences is the same one held in the ApplicationDataHolder user
        // model.
        assertEquals(ApplicationDataHolder.getInstance().getUserModel().getAccessToken(), pref("accessToken"));
        assertFalse(pref("accessToken").isEmpty());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        submit(EMAIL, "wrong");

        dialog("The email address or password is incorrect.");
        assertNull(shadowOf(login).getNextStartedActivity());
        // A rejected login saves no access token.
        assertTrue(pref("accessToken").isEmpty());
    }

    @Test
    public void invalidFieldsShowTheirErrorAndSendNothing() {
        // Two spaces count as blank, so the email is trimmed before it is checked.
        submit("  ", PASSWORD);
        assertEquals(login.getString(R.string.error_blank_email), error(R.id.edtEmailAddress));

        submit("buyer@", PASSWORD);
        assertEquals(login.getString(R.string.error_worng_email), error(R.id.edtEmailAddress));

        submit(EMAIL, "");
        // With a valid email, only the password field has an error.
        assertNull(error(R.id.edtEmailAddress));
        assertEquals(login.getString(R.string.error_blank_password), error(R.id.edtPassword));

        // No dialog and no stored auth code means invalid input stops before any request.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(pref("sharePrefAuthCode").isEmpty());
    }

    @Test
    public void anUnreachableServerShowsTheGenericErrorForAuthorisingAndForLoggingIn() {
        server.stop();
        String error = app.getString(R.string.msg_error_something_went_wrong);

        submit(EMAIL, PASSWORD);
        // With no stored code, the request fails, and the error dialog's positive button finishes
        // the screen.
        click(dialog(error), DialogAction.POSITIVE);
        assertTrue(login.isFinishing());

        // With a code stored, the failure's dialog leaves the screen in place and starts nothing.
        SharedPrefrenceUtil.setPrefrence(app, "sharePrefAuthCode", "stored-code");
        submit(EMAIL, PASSWORD);
        dialog(error);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theKeyboardHelpersShowAndHideTheKeyboardForTheFocusedField() {
        login = Robolectric.setupActivity(LoginActivity.class);
        EditText email = login.findViewById(R.id.edtEmailAddress);
        // The helpers act on the focused view, so focus is set on the email field first.
        shadowOf(login).setCurrentFocus(email);
        ShadowInputMethodManager keyboard = shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE));

        Util.getInstance().showKeyboard(login);
        assertTrue(keyboard.isSoftInputVisible());
        BalengerRecyclingApp.getInstance().hideSoftKeyboard(email);
        assertFalse(keyboard.isSoftInputVisible());
        BalengerRecyclingApp.getInstance().showSoftKeyboard(email);
        assertTrue(keyboard.isSoftInputVisible());
    }
}
