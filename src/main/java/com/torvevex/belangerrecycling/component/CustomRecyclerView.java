/*
 * Shows an optional empty view by watching the current adapter. setAdapter moves one shared
 * observer from the old adapter to the new one, and each change, insert or remove rechecks the
 * item count. The progress bar from setProgressBar is hidden only when a non-null adapter is set,
 * so it must be given before the adapter for that to happen.
 */
package com.torvevex.belangerrecycling.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that shows an empty view while its adapter has no rows, and hides its progress
 * bar once an adapter arrives.
 */
public class CustomRecyclerView extends RecyclerView {

    private View emptyView;
    private ContentLoadingProgressBar progressBar;

    /**
     * Only changes, inserts and removes are watched, the events that can change the item count.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // Unregistering first keeps a replaced adapter from toggling the empty view afterwards.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
            if (progressBar != null) {
                progressBar.hide();
            }
        }
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    public void setProgressBar(ContentLoadingProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    private void checkIfEmpty() {
        if (emptyView != null) {
            // With no adapter the empty view stays hidden. It shows only when an adapter exists
            // and has zero rows, such as a search that matched nothing.
            boolean empty = getAdapter() != null && getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
        }
    }
}
