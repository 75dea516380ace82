package com.torvevex.belangerrecycling.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.torvevex.belangerrecycling.utils.ICallback;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Base of every screen. The context is wrapped for ViewPump so that the default font set up in
 * BalengerRecyclingApp reaches the inflated views.
 */
public abstract class CoreActivity extends AppCompatActivity implements ICallback {

    protected abstract void initUI();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Opens the screen as a fresh start: the task is cleared, so back has nothing to return to.
     */
    public void newActivity(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Opens the screen over this one.
     */
    public void switchActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * Opens the screen over this one with the bundle as the intent's extras.
     */
    public void switchActivity(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public void showMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
