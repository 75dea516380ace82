/*
 * Shows each search result's title in one row of a RecyclerView and passes the tapped row's
 * adapter position to the OnItemClick given at construction. The adapter keeps the caller's list
 * itself, so the caller must notify the adapter after changing that list.
 */
package com.torvevex.belangerrecycling.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevex.belangerrecycling.R;
import com.torvevex.belangerrecycling.model.SearchItemModel;

import java.util.List;

/**
 * Lists the search results by title and reports the tapped row's position through OnItemClick.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchRowHolder> {

    public interface OnItemClick {
        void clicked(int position);
    }

    /**
     * The caller's list, read on every getItemCount and bind, so it must not be null.
     */
    private List<SearchItemModel> items;
    private OnItemClick onItemClick;

    public SearchResultAdapter(List<SearchItemModel> items, OnItemClick onItemClick) {
        this.items = items;
        this.onItemClick = onItemClick;
    }

    @Override
    public SearchRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_result, parent, false);
        return new SearchRowHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchRowHolder holder, int position) {
        holder.txtTitle.setText(items.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SearchRowHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;

        public SearchRowHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtSearchResultTitle);
            // The listener is attached once per holder, and a recycled holder reports its current
            // position, not the one it was created for.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION (-1) while a layout is pending, for
                    // example just after the row is removed, and the callback receives that value
                    // as is.
                    onItemClick.clicked(getAdapterPosition());
                }
            });
        }
    }
}
