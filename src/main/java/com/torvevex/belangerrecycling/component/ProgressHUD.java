/*
 * A title-less dialog with a spinner and a message for long waits. show builds it, sets the
 * indeterminate flag, message, cancelability and cancel listener, then displays it and returns it
 * so the caller can dismiss it.
 */
package com.torvevex.belangerrecycling.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvevex.belangerrecycling.R;

/**
 * Progress dialog shown while a web service call runs: a spinner and its message.
 */
public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context) {
        super(context);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.progress_hud);
    }

    public void setMessage(CharSequence message) {
        TextView txtMessage = findViewById(R.id.message);
        txtMessage.setText(message);
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate,
                                   boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context);
        // These lookups succeed because the constructor has already set the content view.
        ProgressBar spinner = dialog.findViewById(R.id.spinner);
        spinner.setIndeterminate(indeterminate);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
