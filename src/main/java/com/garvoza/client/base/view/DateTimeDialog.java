/*
 * Date and time picker built from three NumberPicker wheels over fixed label arrays, plus helpers
 * that turn the picked labels into display text and milliseconds. The Builder's getters read the
 * wheels' current positions, so they are meant to be called from a button listener after the user
 * has picked. formatTime and toMillis take exactly the labels those getters return.
 */
package com.garvoza.client.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.garvoza.client.base.R;

import java.util.Arrays;
import java.util.Calendar;

/**
 * The pickup time picker: a day (今天/明天/后天), an hour ("现在" or 0点..23点) and a minute in
 * steps of ten. The picked values are the labels themselves; "现在" comes with an empty minute.
 */
public class DateTimeDialog {

    /** Same text as R.string.now, which the callers compare the shown time with. */
    public static final String NOW = "现在";
    private static final String[] DAYS = {"今天", "明天", "后天"};
    private static final String[] MINUTES = {"00分", "10分", "20分", "30分", "40分", "50分"};
    /**
     * There are 25 entries: index 0 is NOW and index h+1 is the label for hour h, so the hour
     * wheel's value minus one is the hour.
     */
    private static final String[] HOURS = new String[25];

    static {
        HOURS[0] = NOW;
        for (int h = 0; h < 24; h++) {
            HOURS[h + 1] = h + "点";
        }
    }

    /** "现在", or e.g. "明天8点30分"; null when no time was picked (hour null). */
    public static String formatTime(String day, String hour, String minute) {
        if (hour == null) {
            return null;
        }
        // For example, ("明天", "8点", "30分") gives "明天8点30分".
        return NOW.equals(hour) ? NOW : day + hour + minute;
    }

    /** The picked moment in milliseconds; the current time for "现在" or no pick. */
    public static long toMillis(String day, String hour, String minute) {
        if (hour == null || NOW.equals(hour)) {
            return System.currentTimeMillis();
        }
        Calendar calendar = Calendar.getInstance();
        // The day offset is the label's index in DAYS (今天 0, 明天 1, 后天 2). Calendar.add rolls over
        // month and year ends.
        calendar.add(Calendar.DAY_OF_MONTH, Arrays.asList(DAYS).indexOf(day));
        // The unit is stripped before parsing: "8点" gives 8 and "30分" gives 30. So 明天, 8点, 30分 is
        // tomorrow at 08:30 local time.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour.replace("点", "")));
        calendar.set(Calendar.MINUTE, Integer.parseInt(minute.replace("分", "")));
        // Seconds and milliseconds are zeroed, so the result falls exactly on the picked minute.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static class Builder {

        private final AlertDialog.Builder builder;
        private final NumberPicker day;
        private final NumberPicker hour;
        private final NumberPicker minute;

        public Builder(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.base_dialog_date_time, null);
            day = wheel(view, R.id.dtd_day, DAYS);
            hour = wheel(view, R.id.dtd_hour, HOURS);
            minute = wheel(view, R.id.dtd_minute, MINUTES);
            builder = new AlertDialog.Builder(context).setView(view);
        }

        /**
         * The wheel's value is an index into values (0 to length-1), and the getters map it back
         * to the label.
         */
        private static NumberPicker wheel(View view, int id, String[] values) {
            NumberPicker picker = view.findViewById(id);
            picker.setDisplayedValues(values);
            picker.setMinValue(0);
            picker.setMaxValue(values.length - 1);
            // Blocking descendant focus keeps the picker's text field from taking focus and
            // opening the keyboard, so values are chosen by scrolling only.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            return picker;
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public String getDay() {
            return DAYS[day.getValue()];
        }

        public String getHour() {
            return HOURS[hour.getValue()];
        }

        public String getMinute() {
            // Hour index 0 is NOW, so the minute is empty whatever that wheel shows. formatTime
            // and toMillis then never use it.
            return hour.getValue() == 0 ? "" : MINUTES[minute.getValue()];
        }

        /**
         * Returns the dialog without showing it; the caller shows it.
         */
        public Dialog create() {
            return builder.create();
        }
    }
}
