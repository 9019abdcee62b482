/*
 * Lists the member's saved lines, each as its first and last waypoint's addresses joined by an
 * arrow. A tap on the row, or on its delete view, goes to the listener with that row's line.
 * setLines replaces the adapter's whole copy and redraws every row.
 */
package com.garvoza.client.freight.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvoza.client.freight.R;
import com.garvoza.client.freight.entry.ItemLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Frequent lines as "start → end": a tap uses the line, 删除 deletes it.
 */
public class LinesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnLineClickListener {
        void onLineDelete(ItemLine line);

        void returnSelectedLine(ItemLine line);
    }

    private final List<ItemLine> lines = new ArrayList<>();
    private OnLineClickListener listener;

    public void setOnLineClickListener(OnLineClickListener listener) {
        this.listener = listener;
    }

    public void setLines(List<ItemLine> list) {
        lines.clear();
        lines.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hy_way_point, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemLine line = lines.get(position);
        // Index of the end point, which needs at least one waypoint. Stops between start and end
        // number last - 1: a line of 4 points reads "A → D（途经2处）", one of 3 points shows 途经1处, and
        // one of 2 points shows no count.
        int last = line.waypoints.size() - 1;
        ((TextView) holder.itemView.findViewById(R.id.tv_address)).setText(line.waypoints.get(0).address
                + " → " + line.waypoints.get(last).address + (last > 1 ? "（途经" + (last - 1) + "处）" : ""));
        holder.itemView.setOnClickListener(v -> listener.returnSelectedLine(line));
        holder.itemView.findViewById(R.id.tv_delete).setOnClickListener(v -> listener.onLineDelete(line));
    }
}
