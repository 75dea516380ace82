/*
 * Binds the login layout's email and password inputs, submit button and forgot-password text onto
 * LoginActivity's fields, and routes taps on the submit button, the forgot-password text and the
 * call-now row to the activity's handlers. The constructor resolves every view up front and keeps
 * each tapped view so that unbind can detach its listener. After unbind the activity's view fields
 * are null, and unbind may be called once only.
 */
package com.torvevex.belangerrecycling.ui.activities;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvevex.belangerrecycling.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnSubmitView;
  private View txtForgotPasswordView;
  private View llCallNowView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form searches the window's decor view, so it must run after the activity
    // has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.edtEmailAddress = Utils.findRequiredViewAsType(source, R.id.edtEmailAddress, "field 'edtEmailAddress'", MaterialEditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onSubmitClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", AppCompatButton.class);
    btnSubmitView = view;
    // Each handler is a DebouncingOnClickListener, which filters repeat clicks that arrive in
    // quick succession, so a fast double tap does not call onSubmitClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtForgotPassword, "field 'txtForgotPassword' and method 'onForgotClcick'");
    target.txtForgotPassword = Utils.castView(view, R.id.txtForgotPassword, "field 'txtForgotPassword'", AppCompatTextView.class);
    txtForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotClcick();
      }
    });
    // The call-now row is only wired to a handler; no activity field receives the view.
    view = Utils.findRequiredView(source, R.id.llCallNow, "method 'callNowClicked'");
    llCallNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callNowClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtEmailAddress = null;
    target.edtPassword = null;
    target.btnSubmit = null;
    target.txtForgotPassword = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    txtForgotPasswordView.setOnClickListener(null);
    txtForgotPasswordView = null;
    llCallNowView.setOnClickListener(null);
    llCallNowView = null;
  }
}
