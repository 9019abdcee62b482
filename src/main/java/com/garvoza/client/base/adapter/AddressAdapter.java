/*
 * Shows saved addresses in swipeable rows and reports taps to one listener. Tapping the row
 * content selects an address. Tapping the delete icon closes the swipe menu and then asks the
 * listener to delete that address. The adapter keeps its own list, which updateAddresses
 * refreshes.
 */
package com.garvoza.client.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvoza.client.base.R;
import com.garvoza.client.base.entry.AddressInfo;
import com.garvoza.client.lib.widget.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用地址适配器
 */
public class AddressAdapter extends RecyclerView.Adapter {

    /**
     * The adapter owns this list; updateAddresses copies elements into it, so later changes to the
     * caller's list do not appear until the next update.
     */
    private List<AddressInfo> addresses = new ArrayList<>();
    private OnAddressActionListener listener;

    public void updateAddresses(List<AddressInfo> addresses) {
        // A null or empty list leaves the current rows untouched, so this method cannot empty the
        // adapter.
        if (addresses != null && !addresses.isEmpty()) {
            this.addresses.clear();
            this.addresses.addAll(addresses);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_usual_site, parent, false);
        return new AddressViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AddressViewHolder vh = (AddressViewHolder) holder;
        // Both click handlers capture this address object at bind time, so a click reports the
        // item shown in that row until the row is bound again.
        final AddressInfo address = addresses.get(position);
        vh.nameView.setText(address.address);
        vh.detailView.setText(address.addressDetail);
        vh.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is closed before the listener is notified, and it closes even when no
                // listener is set.
                vh.swipeLayout.close();
                if (listener != null) {
                    listener.onAddressDelete(address);
                }
            }
        });

        vh.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddressSelected(address);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public void setListener(OnAddressActionListener listener) {
        this.listener = listener;
    }

    public interface OnAddressActionListener {
        void onAddressSelected(AddressInfo site);

        void onAddressDelete(AddressInfo addr);
    }

    private class AddressViewHolder extends RecyclerView.ViewHolder {

        SwipeMenuLayout swipeLayout;
        TextView detailView;
        TextView nameView;
        ImageView deleteView;
        View contentView;

        AddressViewHolder(View itemView) {
            super(itemView);
            // The inflated root of item_usual_site must be a SwipeMenuLayout; any other root type
            // makes this cast throw.
            this.swipeLayout = (SwipeMenuLayout) itemView;
            detailView = (TextView) itemView.findViewById(R.id.tv_add);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            deleteView = (ImageView) itemView.findViewById(R.id.imv_delete);
            contentView = itemView.findViewById(R.id.item);
        }
    }
}
