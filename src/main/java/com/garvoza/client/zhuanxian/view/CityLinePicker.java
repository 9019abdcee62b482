/*
 * Builds a single-choice dialog of stations from a list of lines, and setCurrent must run before
 * show. setCurrent fills the choices with either the distinct start stations, with the given start
 * checked, or the distinct ends of lines leaving that start, with none checked. show labels each
 * choice as "city site". A tap reports that pair to the listener.
 */
package com.garvoza.client.zhuanxian.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.garvoza.client.zhuanxian.R;
import com.garvoza.client.zhuanxian.entry.CityLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a station of the lines: a start station, or (pickEnd) an end station of the lines leaving
 * the given start.
 */
public class CityLinePicker {

    public interface OnPickListener {
        void onPick(String city, String site);
    }

    private final Context context;
    private final List<CityLine> lines;
    /**
     * Holds {city, site} pairs; a dialog position indexes this list.
     */
    private final List<String[]> choices = new ArrayList<>();
    /**
     * -1 leaves no item checked; only start picking moves it.
     */
    private int checked = -1;
    private OnPickListener listener;

    public CityLinePicker(Context context, List<CityLine> lines) {
        this.context = context;
        this.lines = lines;
    }

    /** Lists the choices, the current city and site checked (the start, or with pickEnd the ends of that start). */
    public CityLinePicker setCurrent(String city, String site, boolean pickEnd) {
        // Example with lines A→B, A→C and D→B, and current start A: start picking gives [A, D]
        // with 0 checked, and end picking gives [B, C] with -1.
        for (CityLine line : lines) {
            String[] choice = pickEnd ? new String[]{line.endCity, line.endAddress} : new String[]{line.startCity, line.startAddress};
            boolean fromCurrent = TextUtils.equals(line.startCity, city) && TextUtils.equals(line.startAddress, site);
            // Lines sharing a station yield one row; pairs compare with TextUtils.equals, which
            // treats two nulls as equal.
            if ((pickEnd && !fromCurrent) || indexOf(choice) >= 0) {
                continue;
            }
            if (!pickEnd && fromCurrent) {
                // This is set before the add, so choices.size() is the new row's index.
                checked = choices.size();
            }
            choices.add(choice);
        }
        return this;
    }

    private int indexOf(String[] choice) {
        for (int i = 0; i < choices.size(); i++) {
            if (TextUtils.equals(choices.get(i)[0], choice[0]) && TextUtils.equals(choices.get(i)[1], choice[1])) {
                return i;
            }
        }
        return -1;
    }

    public CityLinePicker setOnPickListener(OnPickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        String[] labels = new String[choices.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = choices.get(i)[0] + " " + choices.get(i)[1];
        }
        new AlertDialog.Builder(context).setTitle(R.string.zx_choose_site)
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed first, so with no listener a tap only closes it.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onPick(choices.get(which)[0], choices.get(which)[1]);
                        }
                    }
                }).show();
    }
}
