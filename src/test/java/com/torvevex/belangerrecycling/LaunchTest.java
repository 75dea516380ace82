/*
 * Tests the splash screen's first start. With a network, it stores a new auth code and, after a
 * second, opens login in the app's default font. Offline, it shows the no-connection error and
 * stays.
 */
package com.torvevex.belangerrecycling;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.torvevex.belangerrecycling.ui.activities.LoginActivity;
import com.torvevex.belangerrecycling.ui.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import io.github.inflationx.calligraphy3.TypefaceUtils;

public class LaunchTest extends AppTest {

    @Test
    public void firstStartAuthorisesTheDeviceAndOpensLoginInTheDefaultFont() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        LoginActivity login = next(splash, LoginActivity.class);

        // The stored auth code must have the 8-4-4-4-12 lowercase hex shape of a UUID string.
        assertTrue(pref("sharePrefAuthCode").matches("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}"));
        TextView forgot = login.findViewById(R.id.txtForgotPassword);
        // assertSame checks identity, so the field must hold the very Typeface that
        // TypefaceUtils.load returns for that asset path.
        assertSame(TypefaceUtils.load(app.getAssets(), "fonts/roboto_regular.ttf"), forgot.getTypeface());
    }

    @Test
    public void offlineTheSplashShowsTheErrorAndGoesNowhere() {
        // The shadow connectivity manager reports the default network as inactive, which the
        // splash handles as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        dialog(app.getString(R.string.msg_error_no_internet_connection));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
