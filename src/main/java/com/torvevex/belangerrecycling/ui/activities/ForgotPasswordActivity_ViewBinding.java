/*
 * Connects ForgotPasswordActivity's views to its fields and the submit button's click to
 * btnForgotPwdSubmitClick, and unbind undoes both. The one-argument constructor looks the views up
 * in the activity's window decor view. Each lookup throws, naming the quoted field or method, when
 * the view is missing or of another type, so a layout mismatch fails at bind time.
 */
package com.torvevex.belangerrecycling.ui.activities;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvevex.belangerrecycling.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Binds ForgotPasswordActivity's toolbar, title and email field, and the submit click.
 */
public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View btnForgotPwdSubmitView;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", AppCompatTextView.class);
    target.edtForgotPwdEmail = Utils.findRequiredViewAsType(source, R.id.edtForgotPwdEmail, "field 'edtForgotPwdEmail'", MaterialEditText.class);
    // The submit button is bound only for its click, so no target field holds it.
    view = Utils.findRequiredView(source, R.id.btnForgotPwdSubmit, "method 'btnForgotPwdSubmitClick'");
    btnForgotPwdSubmitView = view;
    // DebouncingOnClickListener ignores further clicks until the main looper runs again, so a
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnForgotPwdSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.edtForgotPwdEmail = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    btnForgotPwdSubmitView.setOnClickListener(null);
    btnForgotPwdSubmitView = null;
  }
}
