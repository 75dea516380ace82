/*
 * Stand-in for the MaterialStyledDialogs library, which no registry here serves. It keeps the
 * members that the app calls and hands the dialog to material-dialogs: the title in the header
 * colour, the description, the buttons and their callbacks.
 */
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

public class MaterialStyledDialog {

    private final MaterialDialog.Builder builder;
    private MaterialDialog dialog;

    public MaterialStyledDialog(Context context) {
        builder = new MaterialDialog.Builder(context);
    }

    /**
     * HEADER_WITH_TITLE, the only style, shows the title in the header.
     */
    public MaterialStyledDialog setStyle(Style style) {
        return this;
    }

    public MaterialStyledDialog setTitle(String title) {
        builder.title(title);
        return this;
    }

    public MaterialStyledDialog setHeaderColor(int colorRes) {
        builder.titleColorRes(colorRes);
        return this;
    }

    public MaterialStyledDialog setCancelable(boolean cancelable) {
        builder.cancelable(cancelable);
        return this;
    }

    public MaterialStyledDialog setDescription(String description) {
        builder.content(description);
        return this;
    }

    /**
     * material-dialogs shows its dialogs without animation, so both animation settings leave it
     * as it is.
     */
    public MaterialStyledDialog withDialogAnimation(boolean withAnimation) {
        return this;
    }

    public MaterialStyledDialog withIconAnimation(boolean withAnimation) {
        return this;
    }

    public MaterialStyledDialog setPositive(String text, MaterialDialog.SingleButtonCallback callback) {
        builder.positiveText(text).onPositive(callback);
        return this;
    }

    public MaterialStyledDialog setNegative(String text, MaterialDialog.SingleButtonCallback callback) {
        builder.negativeText(text).onNegative(callback);
        return this;
    }

    public MaterialStyledDialog autoDismiss(boolean autoDismiss) {
        builder.autoDismiss(autoDismiss);
        return this;
    }

    /**
     * material-dialogs scrolls long content by itself.
     */
    public MaterialStyledDialog setScrollable(boolean scrollable) {
        return this;
    }

    public MaterialStyledDialog show() {
        dialog = builder.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
