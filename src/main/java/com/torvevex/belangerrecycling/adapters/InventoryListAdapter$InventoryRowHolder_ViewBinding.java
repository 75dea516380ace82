/*
 * Fills the view fields of an InventoryListAdapter row holder from an inflated row, and clears
 * them again on unbind. The constructor looks up each id in the source view and throws if a view
 * is missing or has another type. It therefore needs the row layout to hold all six ids. unbind
 * may run once per binding, and it drops every view reference the holder had.
 */
package com.torvevex.belangerrecycling.adapters;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.belangerrecycling.R;

public class InventoryListAdapter$InventoryRowHolder_ViewBinding implements Unbinder {
  private InventoryListAdapter.InventoryRowHolder target;

  @UiThread
  public InventoryListAdapter$InventoryRowHolder_ViewBinding(
      InventoryListAdapter.InventoryRowHolder target, View source) {
    this.target = target;

    target.txtItemTitle = Utils.findRequiredViewAsType(source, R.id.txtItemTitle, "field 'txtItemTitle'", AppCompatTextView.class);
    target.txtItemPrice = Utils.findRequiredViewAsType(source, R.id.txtItemPrice, "field 'txtItemPrice'", AppCompatTextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", AppCompatTextView.class);
    target.btMinus = Utils.findRequiredViewAsType(source, R.id.btMinus, "field 'btMinus'", AppCompatTextView.class);
    target.btnPlus = Utils.findRequiredViewAsType(source, R.id.btnPlus, "field 'btnPlus'", AppCompatTextView.class);
    // The ivImage field takes the view with id ivConverterBrandLogo, which matches the holder's
    // @BindView. A rename on either side must keep both in step.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivConverterBrandLogo, "field 'ivImage'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    InventoryListAdapter.InventoryRowHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtItemTitle = null;
    target.txtItemPrice = null;
    target.tvAmount = null;
    target.btMinus = null;
    target.btnPlus = null;
    target.ivImage = null;
  }
}
