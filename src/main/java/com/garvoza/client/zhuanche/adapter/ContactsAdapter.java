/*
 * Lists ContactBean entries in a two-line row, name above phone. On a tap it passes the tapped
 * entry's phone and name to the listener given to setListener.
 */
package com.garvoza.client.zhuanche.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvoza.client.zhuanche.entry.ContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved passengers; tapping one hands it to the listener.
 */
public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ContactsListener {
        /**
         * Phone comes first, then name.
         */
        void fillContact(String phone, String name);
    }

    /**
     * Starts empty so the list can be shown before setData.
     */
    private List<ContactBean> contacts = new ArrayList<>();
    private ContactsListener listener;

    public void setListener(ContactsListener listener) {
        this.listener = listener;
    }

    public void setData(List<ContactBean> contacts) {
        // The caller's list is kept as passed, not copied; passing null would fail in
        // getItemCount, which calls size() on it.
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ContactBean contact = contacts.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(contact.name);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(contact.phone);
        // Set on every bind so a recycled row reports its current contact, not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setListener are ignored.
                if (listener != null) {
                    listener.fillContact(contact.phone, contact.name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}
