/*
 * Binds the search layout's toolbar, submit button, search field, result list, empty view and
 * loader onto SearchActivity's fields. The submit button and the call-now row are wired to click
 * handlers and the search field to a touch handler. Views with listeners are kept so unbind can
 * detach them, and unbind may be called once only.
 */
package com.torvevex.belangerrecycling.ui.activities;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvevex.belangerrecycling.R;
import com.torvevex.belangerrecycling.component.CustomRecyclerView;
import com.rengwuxian.materialedittext.MaterialEditText;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View btnSearchSubmitView;
  private View edtSearchTextView;
  private View llCallNowView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field is btnSubmit but the layout id is btnSearchSubmit; findRequiredView throws if the
    // layout lacks the id, naming the field and method in its message.
    view = Utils.findRequiredView(source, R.id.btnSearchSubmit, "field 'btnSubmit' and method 'searchSubmitClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSearchSubmit, "field 'btnSubmit'", AppCompatButton.class);
    btnSearchSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.edtSearchText, "field 'edtSearchText' and method 'edtSearchTextClick'");
    target.edtSearchText = Utils.castView(view, R.id.edtSearchText, "field 'edtSearchText'", MaterialEditText.class);
    edtSearchTextView = view;
    // A plain OnTouchListener, not debounced, so every touch event on the field calls
    // edtSearchTextClick, and its return value decides whether the event is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.edtSearchTextClick();
      }
    });
    target.crvSearchResult = Utils.findRequiredViewAsType(source, R.id.crvSearchResult, "field 'crvSearchResult'", CustomRecyclerView.class);
    // empty_view is bound as a plain View with no cast to a narrower type.
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", ContentLoadingProgressBar.class);
    view = Utils.findRequiredView(source, R.id.llCallNow, "method 'onClickedCallNow'");
    llCallNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedCallNow();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btnSubmit = null;
    target.edtSearchText = null;
    target.crvSearchResult = null;
    target.empty_view = null;
    target.rotateloading = null;

    btnSearchSubmitView.setOnClickListener(null);
    btnSearchSubmitView = null;
    // Cleared with setOnTouchListener, since the field was given a touch listener rather than a
    // click listener.
    edtSearchTextView.setOnTouchListener(null);
    edtSearchTextView = null;
    llCallNowView.setOnClickListener(null);
    llCallNowView = null;
  }
}
