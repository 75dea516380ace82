/*
 * Tests the forgot-password screen, which is reached from login's link. It checks the email
 * locally, posts it, and shows the server's reply or the generic error in a dialog. Only a
 * successful reply leads, on OK, back to a new login screen.
 */
package com.torvevex.belangerrecycling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.torvevex.belangerrecycling.ui.activities.ForgotPasswordActivity;
import com.torvevex.belangerrecycling.ui.activities.LoginActivity;
import com.torvevex.belangerrecycling.utils.SharedPrefrenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ForgotPasswordTest extends AppTest {

    private ForgotPasswordActivity forgot;

    /**
     * Builds a fresh screen each time, so errors from an earlier submit never carry over.
     */
    private void submit(String email) {
        forgot = Robolectric.setupActivity(ForgotPasswordActivity.class);
        ((EditText) forgot.findViewById(R.id.edtForgotPwdEmail)).setText(email);
        tap(forgot.findViewById(R.id.btnForgotPwdSubmit));
    }

    /**
     * Reads the error shown on the email field.
     */
    private String error() {
        return firstError(forgot.findViewById(R.id.edtForgotPwdEmail));
    }

    @Test
    public void theLinkOnLoginOpensTheScreenWhoseBackArrowGoesBack() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        tap(login.findViewById(R.id.txtForgotPassword));
        forgot = next(login, ForgotPasswordActivity.class);

        assertEquals(forgot.getString(R.string.title_forgot_password),
                ((TextView) forgot.findViewById(R.id.toolbar_title)).getText().toString());
        // The toolbar's up arrow arrives as the home menu item and finishes the screen.
        shadowOf(forgot).clickMenuItem(android.R.id.home);
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void aKnownEmailShowsTheServersMessageAndOkOpensLogin() {
        submit(EMAIL);

        // The reply dialog's positive button starts login and finishes this screen.
        click(dialog("Password reset instructions have been sent to " + EMAIL + "."), DialogAction.POSITIVE);
        next(forgot, LoginActivity.class);
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void blankMalformedAndUnknownEmailsShowTheirErrors() {
        // A single space counts as blank, and an address without an at sign counts as malformed.
        // Neither starts a request or another screen.
        submit(" ");
        assertEquals(forgot.getString(R.string.error_blank_email), error());

        submit("buyer.example.com");
        assertEquals(forgot.getString(R.string.error_worng_email), error());
        assertNull(shadowOf(forgot).getNextStartedActivity());

        // A well-formed but unregistered address shows the server's message, and the screen stays.
        submit("nobody@example.com");
        dialog("No account was found for nobody@example.com.");
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }

    @Test
    public void anUnreachableServerShowsTheGenericError() {
        // Seeds the auth code preference before stopping the server, the same step LoginTest takes
        // before its second failing submit.
        SharedPrefrenceUtil.setPrefrence(app, "sharePrefAuthCode", "stored-code");
        server.stop();

        submit(EMAIL);

        dialog(app.getString(R.string.msg_error_something_went_wrong));
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }
}
