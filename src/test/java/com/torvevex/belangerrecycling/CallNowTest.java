/*
 * Checks the call-now control that the login, search and details screens share. A tap opens the
 * dialer only once a call-now number has been fetched into the ApplicationDataHolder singleton,
 * and does nothing while that holder has none.
 */
package com.torvevex.belangerrecycling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torvevex.belangerrecycling.dataholder.ApplicationDataHolder;
import com.torvevex.belangerrecycling.ui.activities.DetailsActivity;
import com.torvevex.belangerrecycling.ui.activities.LoginActivity;
import com.torvevex.belangerrecycling.ui.activities.SearchActivity;
import com.torvevex.belangerrecycling.ui.activities.SplashActivity;
import com.torvevex.belangerrecycling.utils.SharedPrefrenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class CallNowTest extends AppTest {

    /**
     * Taps the screen's llCallNow view and expects a dial intent, not a direct call, for the
     * number the test server supplies.
     */
    private void assertDials(Activity screen) {
        tap(screen.findViewById(R.id.llCallNow));

        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15550102030", dial.getDataString());
    }

    @Test
    public void onceTheSplashFetchedTheNumberATapOnLoginSearchOrDetailsOpensTheDialer() {
        // A stored auth code lets the splash move on to login. The number arrives later, so the
        // test waits until the holder has it.
        SharedPrefrenceUtil.setPrefrence(app, "sharePrefAuthCode", "stored-code");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LoginActivity login = next(splash, LoginActivity.class);
        idleUntil("call-now number", () -> ApplicationDataHolder.getInstance().getCallNowModel() != null);

        assertDials(login);
        // The later screens are built fresh but read the same holder, so they need no second
        // fetch.
        assertDials(Robolectric.setupActivity(SearchActivity.class));
        assertDials(Robolectric.setupActivity(DetailsActivity.class));
    }

    @Test
    public void withNoNumberFetchedATapDoesNothing() {
        // Built directly, skipping the splash, so no number is ever fetched.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);

        tap(login.findViewById(R.id.llCallNow));

        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
