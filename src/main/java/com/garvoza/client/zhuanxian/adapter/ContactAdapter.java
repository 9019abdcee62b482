/*
 * Shows saved contacts one per row and reports the tapped row's phone and name to a listener.
 */
package com.garvoza.client.zhuanxian.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvoza.client.zhuanxian.R;
import com.garvoza.client.zhuanxian.entry.ContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用联系人列表，点击一行填入该联系人
 */
public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ContactSelectedListener {
        void fillContactInfo(String phone, String name);
    }

    /**
     * Starts as an empty list, so getItemCount works before setData is called.
     */
    private List<ContactBean> contacts = new ArrayList<>();
    private ContactSelectedListener listener;

    public void setContactSelectedListener(ContactSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(List<ContactBean> contacts) {
        // Keeps the caller's list itself, not a copy, and redraws every row.
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough when the
        // views are looked up during binding.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zx_item_contact, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // final lets the click listener capture this row's contact when the row is bound.
        final ContactBean bean = contacts.get(position);
        ((TextView) holder.itemView.findViewById(R.id.contact_name)).setText(bean.name);
        ((TextView) holder.itemView.findViewById(R.id.contact_phone)).setText(bean.phone);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time and can be unset.
                if (listener != null) {
                    // The phone is passed first, then the name, which is the reverse of the row's
                    // display order.
                    listener.fillContactInfo(bean.phone, bean.name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}
