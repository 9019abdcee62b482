/*
 * Shows a fixed list of route points read-only, each row with the address and a contact line. The
 * list passed in is kept as given, so later changes to it show once the adapter is notified.
 */
package com.garvoza.client.freight.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvoza.client.freight.R;
import com.garvoza.client.freight.entry.WayPoint;

import java.util.List;

/**
 * A route's points for reading: the place and, where given, who is there.
 */
public class WayPointAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<WayPoint> points;

    public WayPointAdapter2(List<WayPoint> points) {
        this.points = points;
    }

    @Override
    public int getItemCount() {
        return points.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hy_way, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WayPoint point = points.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_address)).setText(point.address);
        ((TextView) holder.itemView.findViewById(R.id.tv_contact)).setText(TextUtils.isEmpty(point.phone) ? ""
                : (point.contacts == null ? "" : point.contacts + " ") + point.phone);
    }
}
