/*
 * Lists service names as tappable labels, and a tap passes that service's tag string to the
 * listener. onCreateViewHolder and onBindViewHolder delegate to the public createHolder and
 * bindHolder, which can also be called directly with a typed holder.
 */
package com.garvoza.client.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvoza.client.base.R;
import com.garvoza.client.base.entry.EmService;

import java.util.ArrayList;
import java.util.List;

public class EmServiceAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible and replaced as a whole by setServices, which keeps the caller's list object
     * instead of copying it.
     */
    List<EmService> services = new ArrayList<>();

    private OnServiceTagListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ServiceViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ServiceViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.poupwindow_item, parent, false);
        return new ServiceViewHolder(itemView);
    }

    public void setServices(List<EmService> services){
        this.services = services;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    public void setListener(OnServiceTagListener listener) {
        this.listener = listener;
    }

    public void bindHolder(ServiceViewHolder holder, int position) {

        final EmService service = services.get(position);
        holder.nameView.setText(service.serviceName);

        // Only the name text view is clickable, not the whole row. The tag reported is the one
        // captured from the service at bind time.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTagSelected(service.serviceTag);
                }

            }
        });


    }


    public class ServiceViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            // The poupwindow_item layout must contain type_name; otherwise nameView is null and
            // binding fails.
            nameView = (TextView) itemView.findViewById(R.id.type_name);
        }
    }

    public interface OnServiceTagListener {
        void onTagSelected(String tag);
    }

}
