/*
 * Lists sites as name and address rows and reports a tapped Site to one listener. The adapter owns
 * its list. updateSites replaces the contents only when given non-empty input, and clearSites is
 * the way to empty it.
 */
package com.garvoza.client.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvoza.client.base.R;
import com.garvoza.client.base.entry.Site;

import java.util.ArrayList;
import java.util.List;

public class SiteAdapter extends RecyclerView.Adapter {

    /**
     * The adapter owns this list; updateSites copies elements into it, so the caller's list can
     * change afterwards without affecting this adapter.
     */
    private List<Site> sites = new ArrayList<>();
    private OnSiteClickListener listener;

    public void updateSites(List<Site> sites) {
        // Null or empty input leaves the previous rows in place; call clearSites to remove them.
        if (sites != null && !sites.isEmpty()) {
            this.sites.clear();
            this.sites.addAll(sites);
            notifyDataSetChanged();
        }
    }

    public void clearSites() {
        this.sites.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_site, parent, false);
        return new SiteViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SiteViewHolder vh = (SiteViewHolder) holder;
        final Site site = sites.get(position);

        vh.nameView.setText(site.name);
        vh.addressView.setText(site.address);

        // A new listener is attached on every bind, capturing the site at this position at that
        // moment.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSiteClick(site);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return sites.size();
    }

    public void setListener(OnSiteClickListener listener) {
        this.listener = listener;
    }

    public interface OnSiteClickListener {
        void onSiteClick(Site site);
    }

    private class SiteViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shadows the base ViewHolder's itemView field with the same view.
         */
        View itemView;
        private TextView nameView;
        private TextView addressView;

        SiteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            addressView = (TextView) itemView.findViewById(R.id.tv_add);
        }

    }



}
