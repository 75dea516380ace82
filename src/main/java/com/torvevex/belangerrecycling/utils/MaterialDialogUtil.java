/*
 * Builds and shows modal dialogs with a titled header and an OK button. Every variant turns off
 * back-button cancelling and both animations. The variants differ in header colour, title source,
 * an optional Cancel button and whether a callback runs after OK. Each call builds a new dialog
 * into the shared mDialog field. The button handlers read that field when clicked, so they dismiss
 * whichever dialog was built last.
 */
package com.torvevex.belangerrecycling.utils;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.belangerrecycling.R;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

/*
** Dialog Class used for showing dialog
 */

public class MaterialDialogUtil {

    /**
     * Supplies both the dialog's host and the app-name string, so it must be a context that can
     * show dialogs.
     */
    private Context context;
    private MaterialStyledDialog mDialog;

    public MaterialDialogUtil(Context context) {
        this.context = context;
    }


    /**
     * Plain notice: OK only dismisses, and the caller gets no signal.
     */
    public void showDialog(String msg) {

        mDialog = new MaterialStyledDialog(context);
        mDialog.setStyle(Style.HEADER_WITH_TITLE);
        mDialog.setTitle(context.getString(R.string.app_name));
        // Takes a colour resource id, not a resolved colour value.
        mDialog.setHeaderColor(R.color.colorPrimary);
        mDialog.setCancelable(false);
        mDialog.setDescription(msg);
        mDialog.withDialogAnimation(false);
        mDialog.withIconAnimation(false);
        mDialog.setPositive(Constants.OK, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Same notice, but OK dismisses and then calls callback.run(true); a null callback fails only
     * at click time.
     */
    public void showDialog(String msg, final ICallback callback) {

        mDialog = new MaterialStyledDialog(context);
        mDialog.setStyle(Style.HEADER_WITH_TITLE);
        mDialog.setTitle(context.getString(R.string.app_name));
        mDialog.setHeaderColor(R.color.colorPrimary);
        mDialog.setCancelable(false);
        mDialog.setDescription(msg);
        mDialog.withDialogAnimation(false);
        mDialog.withIconAnimation(false);
        mDialog.setPositive(Constants.OK, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                mDialog.dismiss();
                callback.run(true);
            }
        });
        mDialog.show();
    }

    /**
     * Unlike the other variants, it uses the given title instead of the app name.
     */
    public void showDialogOkCancel(String title, String msg, final ICallback callback) {
        mDialog = new MaterialStyledDialog(context);
        mDialog.setStyle(Style.HEADER_WITH_TITLE);
        mDialog.setTitle(title);
        mDialog.setHeaderColor(R.color.colorPrimary);
        mDialog.setCancelable(false);
        mDialog.setDescription(msg);
        mDialog.withDialogAnimation(false);
        mDialog.withIconAnimation(false);
        mDialog.setPositive(Constants.OK, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                mDialog.dismiss();
                callback.run(true);
            }
        });
        // Cancel only dismisses and never calls the callback, so the caller hears only about OK,
        // always as true.
        mDialog.setNegative(Constants.CANCEL, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * The title argument is ignored and the app name is shown; the red header marks the error.
     */
    public void showDialogError(String title, String msg, final ICallback callback) {
        mDialog = new MaterialStyledDialog(context);
        mDialog.setStyle(Style.HEADER_WITH_TITLE);
        mDialog.setTitle(context.getString(R.string.app_name));
        mDialog.setHeaderColor(R.color.colorRed);
        mDialog.setCancelable(false);
        // With auto-dismiss off, the button does not close the dialog by itself, so the handler's
        // own dismiss() call is what closes it.
        mDialog.autoDismiss(false);
        mDialog.setDescription(msg);
        mDialog.withDialogAnimation(false);
        mDialog.withIconAnimation(false);
        mDialog.setPositive(Constants.OK, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                mDialog.dismiss();
                callback.run(true);
            }
        });
        mDialog.show();
    }


    /**
     * Error variant with no callback, OK only dismisses it.
     */
    public void showDialogError(String title, String msg) {
        mDialog = new MaterialStyledDialog(context);
        mDialog.setStyle(Style.HEADER_WITH_TITLE);
        mDialog.setTitle(context.getString(R.string.app_name));
        mDialog.setHeaderColor(R.color.colorRed);
        mDialog.setCancelable(false);
        mDialog.autoDismiss(false);
        mDialog.setDescription(msg);
        // Scrollable so that a long error message can still be read in full.
        mDialog.setScrollable(true);
        mDialog.withDialogAnimation(false);
        mDialog.withIconAnimation(false);
        mDialog.setPositive(Constants.OK, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

}
