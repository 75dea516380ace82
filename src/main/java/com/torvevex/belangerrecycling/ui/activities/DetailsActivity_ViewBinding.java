/*
 * Connects DetailsActivity's layout to its fields and click handlers. The constructor looks up
 * each required view in the source view, casts it into the matching activity field, and wires
 * three views to clickedSearchAgain, clickAddToInventory and callClick. The clickable views are
 * kept here so unbind can detach their listeners. unbind clears both the fields and the listeners,
 * and a second call throws.
 */
package com.torvevex.belangerrecycling.ui.activities;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvevex.belangerrecycling.R;

public class DetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect that it has already run.
   */
  private DetailsActivity target;

  private View btnSearchAgainView;
  private View btnAddToInventoryView;
  /**
   * llCallNow has no field in the activity, so this is the only reference to it, kept for unbind.
   */
  private View llCallNowView;

  public DetailsActivity_ViewBinding(DetailsActivity target) {
    // The decor view covers the whole content set by setContentView, so this constructor only
    // works after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public DetailsActivity_ViewBinding(final DetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'txtTitle'", AppCompatTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnSearchAgain, "field 'btnSearchAgain' and method 'clickedSearchAgain'");
    target.btnSearchAgain = Utils.castView(view, R.id.btnSearchAgain, "field 'btnSearchAgain'", AppCompatButton.class);
    btnSearchAgainView = view;
    // A debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap runs clickedSearchAgain once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedSearchAgain();
      }
    });
    target.txtItemTitle = Utils.findRequiredViewAsType(source, R.id.txtItemDetailsTitle, "field 'txtItemTitle'", AppCompatTextView.class);
    target.txtItemSubtitle = Utils.findRequiredViewAsType(source, R.id.txtItemDetailsSubtitle, "field 'txtItemSubtitle'", AppCompatTextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtItemDetailPrice, "field 'txtPrice'", AppCompatTextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivConverterImg, "field 'ivImage'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.btnAddToInventory, "field 'btnAddToInventory' and method 'clickAddToInventory'");
    target.btnAddToInventory = Utils.castView(view, R.id.btnAddToInventory, "field 'btnAddToInventory'", AppCompatButton.class);
    btnAddToInventoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddToInventory();
      }
    });
    // This view gets only a click listener and no target field.
    view = Utils.findRequiredView(source, R.id.llCallNow, "method 'callClick'");
    llCallNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callClick();
      }
    });
  }

  @Override
  public void unbind() {
    DetailsActivity target = this.target;
    // Calling unbind twice throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtTitle = null;
    target.btnSearchAgain = null;
    target.txtItemTitle = null;
    target.txtItemSubtitle = null;
    target.txtPrice = null;
    target.ivImage = null;
    target.btnAddToInventory = null;

    // Removing the listeners stops these views from still referring to the activity after
    // unbinding.
    btnSearchAgainView.setOnClickListener(null);
    btnSearchAgainView = null;
    btnAddToInventoryView.setOnClickListener(null);
    btnAddToInventoryView = null;
    llCallNowView.setOnClickListener(null);
    llCallNowView = null;
  }
}
