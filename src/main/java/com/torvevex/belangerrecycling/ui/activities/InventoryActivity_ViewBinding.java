/*
 * Connects InventoryActivity's view fields to its layout and wires the sort and export taps. The
 * constructor looks up each required view under the given root, assigns it to the activity's
 * fields and attaches debounced click listeners that call onSortByClick and onExportClick. unbind
 * reverses this by clearing the fields and listeners, and can run only once per binding.
 */
package com.torvevex.belangerrecycling.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvevex.belangerrecycling.R;
import com.torvevex.belangerrecycling.component.CustomRecyclerView;

public class InventoryActivity_ViewBinding implements Unbinder {
  private InventoryActivity target;

  private View llSortByView;

  private View btnExportView;

  @UiThread
  public InventoryActivity_ViewBinding(InventoryActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView or the lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InventoryActivity_ViewBinding(final InventoryActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.appToolbar, "field 'toolbar'", Toolbar.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'txtTitle'", AppCompatTextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", AppCompatTextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", AppCompatTextView.class);
    target.crvInventory = Utils.findRequiredViewAsType(source, R.id.crvInventory, "field 'crvInventory'", CustomRecyclerView.class);
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    // The raw view is kept in llSortByView so unbind can remove its click listener later.
    View view = Utils.findRequiredView(source, R.id.llSortBy, "field 'llSortBy' and method 'onSortByClick'");
    target.llSortBy = Utils.castView(view, R.id.llSortBy, "field 'llSortBy'", LinearLayout.class);
    llSortByView = view;
    // The debouncing listener ignores repeated taps arriving in quick succession, so one tap
    // starts one sort.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortByClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnExport, "field 'btnExport' and method 'onExportClick'");
    target.btnExport = Utils.castView(view, R.id.btnExport, "field 'btnExport'", AppCompatButton.class);
    btnExportView = view;
    // Same debouncing here keeps a quick double tap from opening two export dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExportClick();
      }
    });
    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.llBottomLayout, "field 'llBottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InventoryActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtTitle = null;
    target.tvQuantity = null;
    target.tvTotal = null;
    target.crvInventory = null;
    target.empty_view = null;
    target.llSortBy = null;
    target.btnExport = null;
    target.llBottomLayout = null;

    llSortByView.setOnClickListener(null);
    llSortByView = null;
    btnExportView.setOnClickListener(null);
    btnExportView = null;
  }
}
