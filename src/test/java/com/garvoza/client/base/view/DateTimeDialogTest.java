/*
 * Shows the date-time dialog from its Builder and sets its three NumberPicker wheels directly. It
 * then checks that the builder's day, hour and minute labels format to the shown text through
 * DateTimeDialog.formatTime. It also checks that toMillis turns the same labels into the expected
 * epoch milliseconds.
 */
package com.garvoza.client.base.view;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.NumberPicker;

import com.garvoza.client.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DateTimeDialogTest {

    /** The wheels' pick reads back as labels that format to the shown text and the booked moment. */
    @Test
    public void aPickedDayAndTimeGiveTheTextAndTheMoment() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        DateTimeDialog.Builder builder = new DateTimeDialog.Builder(activity);
        Dialog dialog = builder.create();
        dialog.show();
        // Day value 1, hour value 9 and minute value 3 read back as 明天, 8点 and 30分, as the
        // asserted text shows.
        pick(dialog, 1, 9, 3);
        assertEquals("明天8点30分", DateTimeDialog.formatTime(builder.getDay(), builder.getHour(), builder.getMinute()));
        // Expected moment: tomorrow at 8:30 with seconds and milliseconds cleared, which toMillis
        // must match exactly.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 1);
        at.set(Calendar.HOUR_OF_DAY, 8);
        at.set(Calendar.MINUTE, 30);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        assertEquals(at.getTimeInMillis(), DateTimeDialog.toMillis(builder.getDay(), builder.getHour(), builder.getMinute()));

        // "现在" drops the minute, shows as 现在 and books the current moment; no pick shows nothing.
        pick(dialog, 2, 0, 3);
        assertEquals("", builder.getMinute());
        assertEquals("现在", DateTimeDialog.formatTime(builder.getDay(), builder.getHour(), builder.getMinute()));
        // The result is compared with the clock within one second, and the day label 后天 has no
        // effect on it.
        assertTrue(Math.abs(System.currentTimeMillis() - DateTimeDialog.toMillis("后天", "现在", "")) < 1000);
        // All-null labels give null rather than an empty string.
        assertNull(DateTimeDialog.formatTime(null, null, null));
    }

    /**
     * NumberPicker.setValue does not call the value-change listener, so the builder's getters must
     * read the wheels themselves for the asserts to pass.
     */
    private static void pick(Dialog dialog, int day, int hour, int minute) {
        ((NumberPicker) dialog.findViewById(R.id.dtd_day)).setValue(day);
        ((NumberPicker) dialog.findViewById(R.id.dtd_hour)).setValue(hour);
        ((NumberPicker) dialog.findViewById(R.id.dtd_minute)).setValue(minute);
    }
}
