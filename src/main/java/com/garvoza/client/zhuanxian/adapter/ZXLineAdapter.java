/*
 * Draws each CityLine row with its start and end, and gives it two buttons that report the row's
 * position along with "pinche" or "baoche".
 */
package com.garvoza.client.zhuanxian.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvoza.client.lib.widget.more.BaseMoreAdapter;
import com.garvoza.client.zhuanxian.R;
import com.garvoza.client.zhuanxian.entry.CityLine;

/**
 * 专线线路列表：每条线路可直接拼车或包车
 */
public class ZXLineAdapter extends BaseMoreAdapter {

    public interface ZXLineClickListener {
        void onLineClick(int position, String zxType);
    }

    /**
     * Read when a button is tapped, so it can be set after the rows are bound.
     */
    private ZXLineClickListener listener;

    public void setListener(ZXLineClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zx_item_line, parent, false)) {
        };
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The items list from BaseMoreAdapter must hold CityLine objects, or this cast fails.
        CityLine line = (CityLine) items.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.line_start)).setText(line.startCity + " " + line.startAddress);
        ((TextView) view.findViewById(R.id.line_end)).setText(line.endCity + " " + line.endAddress);
        // Both buttons get a listener every time the row is bound, so a reused view always reports
        // the row it now shows.
        bindType(view.findViewById(R.id.line_pinche), position, "pinche");
        bindType(view.findViewById(R.id.line_baoche), position, "baoche");
    }

    /**
     * position is captured when the row is bound. For example, tapping the baoche button on the
     * third row reports (2, "baoche").
     */
    private void bindType(View button, final int position, final String zxType) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLineClick(position, zxType);
                }
            }
        });
    }
}
