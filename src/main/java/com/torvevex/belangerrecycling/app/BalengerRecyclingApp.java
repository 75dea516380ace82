/*
 * Application subclass that, when the process starts, stores itself and its application context in
 * static fields. It also installs a ViewPump with a Calligraphy interceptor, so inflated text uses
 * roboto_regular unless a view names another font through the fontPath attribute. The static
 * getters return null until onCreate has run. The helpers give keyboard show and hide for an
 * EditText and the device's Android ID.
 */
package com.torvevex.belangerrecycling.app;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.torvevex.belangerrecycling.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

public class BalengerRecyclingApp extends Application {

    private static BalengerRecyclingApp application = null;
    /**
     * Holds the application context, not an activity, so keeping it static does not hold any
     * screen alive.
     */
    private static Context mContext;

    public static BalengerRecyclingApp getApplication() {
        return BalengerRecyclingApp.application;
    }

    public static void setApplication(BalengerRecyclingApp application) {
        BalengerRecyclingApp.application = application;
    }

    public static Context getContext() {
        return mContext;
    }


    // Singleton declaration
    public static BalengerRecyclingApp getInstance() {
        // onCreate sets application, so this creates one only when called before the app started.
        if (application == null) {
            application = new BalengerRecyclingApp();
        }
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // getDeviceID reads its content resolver through this field, so it depends on onCreate
        // having set it.
        mContext = getApplicationContext();
        // The font setup runs at process start, before any activity inflates views.
        initCustomFont();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public void showSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not user-initiated, so the system may decline it, for
        // example after the user closed the keyboard.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The EditText's window token picks the window whose keyboard is hidden. Flags 0 hides it
        // unconditionally.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public String getDeviceID() {
        // ANDROID_ID is a per-device value that Android scopes to the app's signing key on newer
        // versions.
        return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private void initCustomFont() {
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/roboto_regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
    }
}
