/*
 * Lists Driver entries by name, one line per row. On a tap it passes the tapped Driver to the
 * listener given to setListener; setData replaces the list and redraws.
 */
package com.garvoza.client.zhuanche.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvoza.client.base.entry.Driver;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's saved drivers; tapping one hands it to the listener.
 */
public class DriverListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface DriverListener {
        void onDriverSelected(Driver driver);
    }

    private final Context context;
    /**
     * Empty until setData, so getItemCount returns 0 before data arrives.
     */
    private List<Driver> drivers = new ArrayList<>();
    private DriverListener listener;

    public DriverListAdapter(Context context) {
        this.context = context;
    }

    public void setListener(DriverListener listener) {
        this.listener = listener;
    }

    public void setData(List<Driver> drivers) {
        // Held as given, not copied; null would fail in getItemCount.
        this.drivers = drivers;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row's root view is the TextView of simple_list_item_1, so it is cast directly below.
        final Driver driver = drivers.get(position);
        ((TextView) holder.itemView).setText(driver.name);
        // Rebound per row so a recycled view reports the driver it now shows; with no listener
        // set, a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDriverSelected(driver);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return drivers.size();
    }
}
