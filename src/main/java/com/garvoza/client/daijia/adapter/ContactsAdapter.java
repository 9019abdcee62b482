/*
 * Lists stored contacts as rows of name and phone and reports a tapped row's phone and name to the
 * listener from setListener. setContacts accepts only non-empty lists; until then the adapter has
 * zero rows.
 */
package com.garvoza.client.daijia.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvoza.client.daijia.R;
import com.garvoza.client.daijia.entry.ContactBean;

import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter {
    private List<ContactBean> contacts;
    private OnContactSelectedListener listener;

    public void setContacts(List<ContactBean> contacts) {
        // A null or empty list is ignored, so the previous contacts stay on screen; the given list
        // is kept by reference, not copied.
        if (contacts == null || contacts.isEmpty()) return;
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dj_item_contact, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactViewHolder viewHolder = (ContactViewHolder) holder;
        // contacts is non-null here because getItemCount returns 0 until setContacts stores a
        // list.
        ContactBean bean = contacts.get(position);
        final String name = bean.name;
        if (!TextUtils.isEmpty(name)) {
            viewHolder.nameView.setText(name);
        }
        final String phone = bean.phone;
        if (!TextUtils.isEmpty(phone)) {
            viewHolder.phoneView.setText(phone);
        }
        // A fresh listener on each bind captures this position's name and phone, so a recycled row
        // reports its current item; the listener field is read at click time, so setting it later
        // still works.
        viewHolder.contractsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContactSelected(phone, name);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return contacts == null ? 0 : contacts.size();
    }

    public void setListener(OnContactSelectedListener listener) {
        this.listener = listener;
    }

    private class ContactViewHolder extends RecyclerView.ViewHolder {
        private View contractsLayout;
        private TextView nameView;
        private TextView phoneView;
        private ImageView upIcon;

        ContactViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.contact_name);
            phoneView = itemView.findViewById(R.id.contact_phone);
            upIcon = itemView.findViewById(R.id.contact_up);
            contractsLayout = itemView.findViewById(R.id.history_contracts_ly);
        }
    }


    public interface OnContactSelectedListener {
        /**
         * Phone comes first, then name.
         */
        void onContactSelected(String phone, String name);
    }
}
