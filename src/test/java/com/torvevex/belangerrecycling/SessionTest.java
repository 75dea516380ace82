/*
 * Tests session handling under Robolectric: relaunching through the splash screen with preferences
 * already stored, and logging out from the search and details screens. Each test sets shared
 * preferences or signs in with the inherited logIn helper, then drives the activity. It answers
 * the MaterialDialog that appears, then checks which activity is started next and what the
 * preferences hold. Stopping the inherited server makes the app's requests fail, which covers the
 * generic error paths.
 */
package com.torvevex.belangerrecycling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.belangerrecycling.dataholder.ApplicationDataHolder;
import com.torvevex.belangerrecycling.ui.activities.DetailsActivity;
import com.torvevex.belangerrecycling.ui.activities.LoginActivity;
import com.torvevex.belangerrecycling.ui.activities.SearchActivity;
import com.torvevex.belangerrecycling.ui.activities.SplashActivity;
import com.torvevex.belangerrecycling.utils.SharedPrefrenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class SessionTest extends AppTest {

    /**
     * Creates the splash activity afresh and advances the main looper by one second, so work it
     * posted to run within that second has run before the caller checks anything.
     */
    private Activity relaunch() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return splash;
    }

    @Test
    public void relaunchWithAStoredTokenHoldsTheUserAndOpensSearch() {
        logIn();
        // Clears the in-memory user, so the later userId assertion can pass only if relaunching
        // restores the user from the stored session.
        ApplicationDataHolder.getInstance().setUserModel(null);

        next(relaunch(), SearchActivity.class);

        assertEquals("1", ApplicationDataHolder.getInstance().getUserModel().getUserId());
    }

    @Test
    public void relaunchWithAnEndedTokenShowsTheErrorThenLogin() {
        // A token the server should not recognise, so the splash screen must show the
        // session-ended message instead of opening search.
        SharedPrefrenceUtil.setPrefrence(app, "sharePrefAuthCode", "stored-code");
        SharedPrefrenceUtil.setPrefrence(app, "accessToken", "ended-token");
        Activity splash = relaunch();

        click(dialog("Your session has ended. Please log in again."), DialogAction.POSITIVE);

        next(splash, LoginActivity.class);
    }

    @Test
    public void relaunchWithTheServerUnreachableShowsTheGenericErrorForTheNumberAndTheUser() {
        SharedPrefrenceUtil.setPrefrence(app, "sharePrefAuthCode", "stored-code");
        SharedPrefrenceUtil.setPrefrence(app, "accessToken", "token");
        // With the server down, both requests made on relaunch fail, so two dialogs with the same
        // generic text are expected and no activity may be started.
        server.stop();
        String error = app.getString(R.string.msg_error_something_went_wrong);

        Activity splash = relaunch();

        // Counts only MaterialDialogs that are still showing and whose content equals the generic
        // message, and waits until that count is exactly two.
        idleUntil("two errors", () -> ShadowDialog.getShownDialogs().stream().filter(shown -> shown instanceof MaterialDialog && shown.isShowing()
                && error.equals(String.valueOf(((MaterialDialog) shown).getContentView().getText()))).count() == 2);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Shared logout check: taps the logout menu item and confirms it. It then expects the login
     * screen, empty session preferences and the device token the caller stored still in place.
     */
    private void logOutFrom(Activity screen) {
        shadowOf(screen).clickMenuItem(R.id.action_search_logout);
        click(dialog(screen.getString(R.string.confirm_message_logout)), DialogAction.POSITIVE);

        next(screen, LoginActivity.class);
        assertEquals("", pref("sharePrefAuthCode"));
        assertEquals("", pref("accessToken"));
        assertEquals("", pref("userId"));
        assertEquals("device-token", pref("deviceToken"));
    }

    @Test
    public void logoutFromSearchAndFromDetailsAfterConfirmingClearsTheSessionAndOpensLogin() {
        // Stored before logging in, so logOutFrom can check that logout keeps it.
        SharedPrefrenceUtil.setPrefrence(app, "deviceToken", "device-token");
        logOutFrom(logIn());

        // Signs in again because the first logout emptied the session; DetailsActivity is then
        // started directly with the new session.
        logIn();
        logOutFrom(Robolectric.setupActivity(DetailsActivity.class));
    }

    @Test
    public void logoutCancelledDoesNothing() {
        SearchActivity search = logIn();

        shadowOf(search).clickMenuItem(R.id.action_search_logout);
        click(dialog(search.getString(R.string.confirm_message_logout)), DialogAction.NEGATIVE);
        // Runs pending main-looper work, so any activity start or request that the cancel
        // triggered would show up in the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNull(shadowOf(search).getNextStartedActivity());
        assertFalse(pref("accessToken").isEmpty());
    }

    @Test
    public void logoutWithTheServerUnreachableShowsTheGenericError() {
        SearchActivity search = logIn();
        // Stopped after login, so only the logout request fails.
        server.stop();

        shadowOf(search).clickMenuItem(R.id.action_search_logout);
        click(dialog(search.getString(R.string.confirm_message_logout)), DialogAction.POSITIVE);

        dialog(app.getString(R.string.msg_error_something_went_wrong));
        // A failed logout must keep the stored access token.
        assertFalse(pref("accessToken").isEmpty());
    }
}
