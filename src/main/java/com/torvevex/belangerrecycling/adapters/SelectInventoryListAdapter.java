package com.torvevex.belangerrecycling.adapters;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.belangerrecycling.R;
import com.torvevex.belangerrecycling.entities.response.Items;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists inventory items with a check box per row; check box taps go to the callback given to
 * setCheckInventoryCallBack.
 */
public class SelectInventoryListAdapter extends RecyclerView.Adapter {


    public interface OnItemClick {
        void clicked(Items items);
    }

    private OnItemClick onItemClick;


    private OnItemClick mCallBack = null;

    List<Items> items;

    /**
     * The ticked items, kept by the callback, so a recycled row shows the tick of the item it is
     * bound to.
     */
    List<Items> checkedItems;

    /**
     * Constructor that takes the inventory items and the list that the callback keeps the ticked
     * ones in
     */
    public SelectInventoryListAdapter(List<Items> items, List<Items> checkedItems) {
        this.items = items;
        this.checkedItems = checkedItems;
    }


    /**
     * Must be set before any check box is tapped, because the click handler calls it with no null
     * check.
     */
    public void setCheckInventoryCallBack(OnItemClick callBack) {
        mCallBack = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_inventory, parent, false);
        return new InventoryRowHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof InventoryRowHolder) {
            InventoryRowHolder holder = (InventoryRowHolder) viewHolder;
            Items item = getItem(position);
            // On a null item nothing is set, so the row keeps whatever it showed before.
            if (item != null) {
                holder.txtItemTitle.setText(item.getName());
                holder.txtItemPrice.setText(String.format("$%s", item.getPrice()));
                holder.checkBox.setChecked(checkedItems.contains(item));
                // When the image cannot be loaded, the app logo is shown instead.
                Picasso.get().load(item.getImage()).error(R.drawable.ic_logo).into(holder.ivImage);

            }
        }
    }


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

        @BindView(R.id.checkBox)
        CheckBox checkBox;

        @BindView(R.id.ivConverterBrandLogo)
        AppCompatImageView ivImage;

        public InventoryRowHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is attached once per holder and reads the row position only when
            // tapped.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item comes from the position at click time, so it matches the row even
                    // after the list has shifted. A row without a position, being removed or laid
                    // out, ignores the tap.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mCallBack.clicked(items.get(getAdapterPosition()));
                }
            });

        }
    }

}
