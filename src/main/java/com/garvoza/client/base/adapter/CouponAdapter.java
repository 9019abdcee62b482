/*
 * Lists coupons with their validity dates, amount and a selected or unselected icon. The adapter
 * shares the caller's list rather than copying it. It reports taps as adapter positions and leaves
 * any change to the selected flags, and the refresh that follows, to the listener.
 */
package com.garvoza.client.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvoza.client.base.R;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.lib.util.DateUtils;

import java.util.List;

/**
 * 优惠券列表适配器
 */
public class CouponAdapter extends RecyclerView.Adapter {

    /**
     * This is the same list object passed to the constructor, so the caller's changes appear after
     * a notify call. It may be null, which getItemCount treats as empty.
     */
    private List<Coupon2> coupons;
    private OnCouponSelectedListener listener;

    public CouponAdapter(List<Coupon2> coupons) {
        this.coupons = coupons;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_coupon_select, parent, false);
        return new CouponViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CouponViewHolder vh = (CouponViewHolder) holder;
        final Coupon2 coupon = coupons.get(position);
        long start = coupon.startTime;
        long end = coupon.endTime;
        // With an end time of 0, only the start time is formatted; otherwise both times are
        // formatted with the pattern yyyy.MM.dd.
        if (end == 0) {
            String startTime = DateUtils.format(start, "yyyy.MM.dd");
            vh.validityView.setText("" + startTime + "");
        } else {
            String startTime = DateUtils.format(start, "yyyy.MM.dd");
            String endTime = DateUtils.format(end, "yyyy.MM.dd");
            vh.validityView.setText("" + startTime + "-" + endTime + ")");
        }
        // couponType 0 displays couponDiscount, and any other type displays couponMoney; each is
        // concatenated with an empty string to become text.
        if (coupon.couponType == 0) {
            vh.moneyView.setText(coupon.couponDiscount + "");
        } else {
            vh.moneyView.setText(coupon.couponMoney + "");
        }
        if (coupon.selected) {
            vh.selectIconView.setImageResource(R.mipmap.accept);
        } else {
            vh.selectIconView.setImageResource(R.mipmap.coupon_unclick);
        }

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time rather than captured at bind, so it stays
                    // correct after inserts or removals. It can be RecyclerView.NO_POSITION (-1)
                    // while a layout change is pending.
                    listener.onCouponSelected(vh.getAdapterPosition());
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }

    public void setListener(OnCouponSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnCouponSelectedListener {
        void onCouponSelected(int pos);
    }

    private class CouponViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shadows the base ViewHolder's public itemView field with the same view.
         */
        View itemView;
        ImageView selectIconView;
        TextView validityView;
        TextView moneyView;

        CouponViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            selectIconView = (ImageView) itemView.findViewById(R.id.q3);
            validityView = (TextView) itemView.findViewById(R.id.validity);
            moneyView = (TextView) itemView.findViewById(R.id.coupon_money);
        }
    }
}
