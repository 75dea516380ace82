/*
 * Shows inventory items in a RecyclerView, one inflated row per item with name, price, quantity
 * and image. Taps on a row's plus and minus views go to the OnItemClick callback with the item at
 * the row's current position. The adapter keeps the caller's list instance. getItemCount, binding
 * and clicks all read it live, so changes to that list show once RecyclerView is notified.
 */
package com.torvevex.belangerrecycling.adapters;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.belangerrecycling.R;
import com.torvevex.belangerrecycling.entities.response.Items;
import com.squareup.picasso.Picasso;

import java.util.List;

public class InventoryListAdapter extends RecyclerView.Adapter {


    public interface OnItemClick {
        /**
         * type is 1 when plus was tapped and 0 when minus was tapped.
         */
        void clicked(Items items, int type);
    }

    private OnItemClick onItemClick;


    /**
     * Same list instance passed to the constructor. The adapter never adds to it or removes from
     * it.
     */
    List<Items> items;

    /**
     * Constructor that takes the click callback and the inventory items
     */
    public InventoryListAdapter(OnItemClick onItemClick, List<Items> items) {
        this.onItemClick = onItemClick;
        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_inventory, parent, false);
        return new InventoryRowHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof InventoryRowHolder) {
            InventoryRowHolder holder = (InventoryRowHolder) viewHolder;
            Items item = getItem(position);
            if (item != null) {
                holder.txtItemTitle.setText(item.getName());
                // %s uses the value's string form, so a price of 12.5 shows as "$12.5".
                holder.txtItemPrice.setText(String.format("$%s", item.getPrice()));
                // The quantity is shown as text, so a count of 3 shows as "3".
                holder.tvAmount.setText(String.valueOf(item.getInvQuantity()));
                // Picasso loads the image asynchronously. Starting a new load into a recycled view
                // replaces the earlier request for it, so the row does not keep the previous
                // item's picture. If the load fails, the logo is shown.
                Picasso.get().load(item.getImage()).error(R.drawable.ic_logo).into(holder.ivImage);

            }
        }
    }


    /**
     * The position must lie within the list, or List.get throws IndexOutOfBoundsException.
     */
    public Items getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class InventoryRowHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtItemTitle)
        AppCompatTextView txtItemTitle;

        @BindView(R.id.txtItemPrice)
        AppCompatTextView txtItemPrice;

        @BindView(R.id.tvAmount)
        AppCompatTextView tvAmount;

        @BindView(R.id.btMinus)
        AppCompatTextView btMinus;

        @BindView(R.id.btnPlus)
        AppCompatTextView btnPlus;

        @BindView(R.id.ivConverterBrandLogo)
        AppCompatImageView ivImage;

        public InventoryRowHolder(View itemView) {
            super(itemView);
            // Binding must come first, because the listeners below are set on btnPlus and btMinus,
            // which are null until ButterKnife fills them.
            ButterKnife.bind(this, itemView);

            btnPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the reported item is the one now at
                    // this row, not the one it was first bound to. A row without a position, being
                    // removed or laid out, ignores the tap.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClick.clicked(items.get(getAdapterPosition()), 1);
                    }
                }
            });

            btMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Same position check as the plus button, but it reports type 0.
                        onItemClick.clicked(items.get(getAdapterPosition()), 0);
                    }
                }
            });

        }
    }

}
