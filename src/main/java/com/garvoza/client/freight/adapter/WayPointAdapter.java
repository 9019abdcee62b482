/*
 * Holds the editable stops of a route and shows each stop's address. A tap on a row reports an
 * edit of that stop to the listener. The delete view removes the stop from the adapter's own list,
 * redraws, and then tells the listener the list changed. Callers read the current stops through
 * getWayPoints.
 */
package com.garvoza.client.freight.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvoza.client.freight.R;
import com.garvoza.client.freight.entry.WayPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The stops of a route being edited: a tap edits a stop, 删除 removes it.
 */
public class WayPointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnWayPointListener {
        void onEditPoint(WayPoint point);

        void onWayPointsChanged();
    }

    private final List<WayPoint> points = new ArrayList<>();
    private OnWayPointListener listener;

    public void setOnWayPointListener(OnWayPointListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the adapter's live list, not a copy, so the caller's changes appear here after the
     * next notify.
     */
    public List<WayPoint> getWayPoints() {
        return points;
    }

    public void setWayPoints(List<WayPoint> list) {
        points.clear();
        points.addAll(list);
        notifyDataSetChanged();
    }

    public void addWayPoint(WayPoint point) {
        points.add(point);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return points.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hy_way_point, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WayPoint point = points.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_address)).setText(point.address);
        holder.itemView.setOnClickListener(v -> listener.onEditPoint(point));
        holder.itemView.findViewById(R.id.tv_delete).setOnClickListener(v -> {
            // WayPoint keeps Object's equals, so this removes the very instance bound to this row,
            // wherever it now sits.
            points.remove(point);
            notifyDataSetChanged();
            listener.onWayPointsChanged();
        });
    }
}
