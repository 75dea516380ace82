package com.torvevex.belangerrecycling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;
import com.torvevex.belangerrecycling.dataholder.ApplicationDataHolder;
import com.torvevex.belangerrecycling.ui.activities.LoginActivity;
import com.torvevex.belangerrecycling.ui.activities.SearchActivity;
import com.torvevex.belangerrecycling.utils.SharedPrefrenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.WebServiceStub;

/**
 * Runs the app under Robolectric against the server stand-in, started fresh for each test on the
 * port of the app's web_service_base_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String EMAIL = "buyer@example.com";
    protected static final String PASSWORD = "recycle123";

    protected Application app;
    protected WebServiceStub server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        int port = Uri.parse(app.getString(R.string.web_service_base_url)).getPort();
        server = new WebServiceStub("stubs/server/data.json", port);
        server.start();
        // A device creates the manifest's content providers at start, Robolectric only once asked:
        // Picasso's provider gives Picasso.get() its context.
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".com.squareup.picasso").close();
        ApplicationDataHolder.getInstance().setUserModel(null);
        ApplicationDataHolder.getInstance().setCallNowModel(null);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // The app's process ends with each test, so Picasso, a process-wide singleton, ends too:
        // no download left running here holds up the next test's.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        Picasso picasso = (Picasso) singleton.get(null);
        singleton.set(null, null);
        if (picasso != null) {
            picasso.shutdown();
        }
    }

    /**
     * Logs in through the login screen and returns the search screen it opens.
     */
    protected SearchActivity logIn() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edtEmailAddress)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(PASSWORD);
        tap(login.findViewById(R.id.btnSubmit));
        return next(login, SearchActivity.class);
    }

    /**
     * The field's first error: Saripaar collates every failed rule of a field, one a line.
     */
    protected String firstError(EditText field) {
        return field.getError() == null ? null : field.getError().toString().split("\n")[0];
    }

    protected String pref(String key) {
        return SharedPrefrenceUtil.getPrefrence(app, key, "");
    }

    /**
     * Runs the main looper, where the managers' replies arrive, until the condition holds. The
     * clock moves on with the wait, as on a device, so delayed work such as Picasso's batched
     * image deliveries comes due.
     */
    protected void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until the activity starts another screen, checks which, and starts it.
     */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent[] started = new Intent[1];
        idleUntil(cls.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    /**
     * Waits for a material dialog that shows the given text.
     */
    protected MaterialDialog dialog(String content) {
        idleUntil("dialog \"" + content + "\"", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && content.equals(String.valueOf(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText())));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    protected void click(MaterialDialog dialog, DialogAction action) {
        assertNotNull(dialog.getActionButton(action));
        tap(dialog.getActionButton(action));
    }

    /**
     * Clicks the view and runs the main looper, where ButterKnife's debouncing click listener
     * enables clicks again.
     */
    protected void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
