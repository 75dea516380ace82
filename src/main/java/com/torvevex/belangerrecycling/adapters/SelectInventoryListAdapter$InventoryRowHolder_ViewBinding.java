/*
 * Fills the view fields of a SelectInventoryListAdapter row holder, including its tick box, from
 * an inflated row. It clears them on unbind. Each lookup throws if the row layout lacks the id or
 * the view has another type. After unbind the holder holds no views, and the binding cannot be
 * used again.
 */
package com.torvevex.belangerrecycling.adapters;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.belangerrecycling.R;

public class SelectInventoryListAdapter$InventoryRowHolder_ViewBinding implements Unbinder {
  private SelectInventoryListAdapter.InventoryRowHolder target;

  @UiThread
  public SelectInventoryListAdapter$InventoryRowHolder_ViewBinding(
      SelectInventoryListAdapter.InventoryRowHolder target, View source) {
    this.target = target;

    target.txtItemTitle = Utils.findRequiredViewAsType(source, R.id.txtItemTitle, "field 'txtItemTitle'", AppCompatTextView.class);
    target.txtItemPrice = Utils.findRequiredViewAsType(source, R.id.txtItemPrice, "field 'txtItemPrice'", AppCompatTextView.class);
    // The tick box must be a CheckBox. The holder's click listener and the adapter's setChecked
    // call both rely on this field.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivConverterBrandLogo, "field 'ivImage'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    SelectInventoryListAdapter.InventoryRowHolder target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtItemTitle = null;
    target.txtItemPrice = null;
    target.checkBox = null;
    target.ivImage = null;
  }
}
