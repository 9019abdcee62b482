/*
 * Binds orders from the paging base adapter's items into rows that show time, route, status text,
 * a booking flag and an optional badge, and forwards row taps to a listener. It also meets the
 * sticky header contract by returning the item at a position as a GroupedItem. Every item must
 * therefore be both a BaseOrder and a GroupedItem, or one of the casts throws. orderType is fixed
 * at construction and is used only to pick the status text.
 */
package com.garvoza.client.base.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvoza.client.base.R;
import com.garvoza.client.base.entry.BaseOrder;
import com.garvoza.client.base.util.DialogUtils;
import com.garvoza.client.base.view.GroupedItem;
import com.garvoza.client.base.view.StickyAdapter;
import com.garvoza.client.lib.util.DateUtils;
import com.garvoza.client.lib.widget.more.BaseMoreAdapter;

/**
 * 订单列表适配器
 */
public class OrderAdapter extends BaseMoreAdapter implements StickyAdapter {

    /**
     * Set through setListener; while it is null, taps are ignored.
     */
    private ItemActionListener listener;


    private int orderType;
    // 是否显示角标
    private Boolean showBadge;

    public OrderAdapter(int orderType) {
        this.orderType = orderType;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_orders, parent, false);
        return new OrderViewHolder(itemView);
    }

    /**
     * Boxed so it can stay null until set; binding treats null the same as false.
     */
    public void setShowBadge(Boolean showBadge) {
        this.showBadge = showBadge;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OrderViewHolder vh = (OrderViewHolder) holder;
        final BaseOrder order = (BaseOrder) items.get(position);
        vh.timeView.setText(DateUtils.format(order.serverTime, "yyyy-MM-dd HH:mm"));
        vh.startAddressView.setText(order.startAddress);
        vh.endAddressView.setText(order.endAddress);
        // The status colour is a hidden literal, kept blank; parseColor("") would throw, so the
        // layout's colour stays while it is blank.
        String statusColor = "";
        if (!TextUtils.isEmpty(statusColor)) {
            vh.statusView.setTextColor(Color.parseColor(statusColor));
        }
        vh.statusView.setText(DialogUtils.getStatusText(order, orderType));

        // Only a bookStatus of 1 shows the booking flag, and any other value hides it. This also
        // resets rows recycled from a booked order.
        if (order.bookStatus == 1) {
            vh.bookingFlagView.setVisibility(View.VISIBLE);
        } else {
            vh.bookingFlagView.setVisibility(View.GONE);
        }

        // The order is captured when the row is bound, so a tap reports that row's order object.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOrderClick(order);
                }
            }
        });

        // 显示角标
        if (showBadge != null && showBadge) {
            // Both branches set the visibility, so a recycled row never keeps the previous badge
            // state.
            vh.typeView.setVisibility(View.VISIBLE);
        } else {
            vh.typeView.setVisibility(View.GONE);
        }

    }

    @Override
    public GroupedItem getGroupItem(int position) {
        // Returns null for a null list or any position outside 0 to size-1; for example, position
        // 5 with 5 items gives null instead of throwing.
        if (items == null || position >= items.size() || position < 0) {
            return null;
        }
        return (GroupedItem) items.get(position);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    private class OrderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shadows the base ViewHolder's itemView field with the same view.
         */
        private View itemView;
        private TextView timeView;
        private TextView statusView;
        private TextView startAddressView;
        private TextView endAddressView;
        private TextView bookingFlagView;
        private TextView typeView;

        OrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
            timeView = (TextView) itemView.findViewById(R.id.order_time);
            statusView = (TextView) itemView.findViewById(R.id.order_status);
            startAddressView = (TextView) itemView.findViewById(R.id.start_addr);
            endAddressView = (TextView) itemView.findViewById(R.id.to_addr);
            bookingFlagView = (TextView) itemView.findViewById(R.id.order_yuyue_flag);
            typeView = (TextView) itemView.findViewById(R.id.order_type);
        }


    }

}
