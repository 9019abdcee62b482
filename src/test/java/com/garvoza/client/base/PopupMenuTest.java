/*
 * Checks the popup menu's item callbacks and when its share item is visible, using menus built
 * with different second and third constructor arguments. One menu is shown at the decor view and
 * each item is clicked in turn. Two more menus are only built, to read their item visibility.
 */
package com.garvoza.client.base;

import android.app.Activity;
import android.view.View;

import com.garvoza.client.base.view.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PopupMenuTest {

    /** Each item calls back with its number; share shows only for orderMsg 2 and state 4. */
    @Test
    public void itemsCallBackWithTheirNumbers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With 2 and 4 the share item shows; 2 with 0 and 1 with 4 are the cases below where it is
        // hidden.
        PopupMenu menu = new PopupMenu(activity, 2, 4);
        final List<Integer> picked = new ArrayList<>();
        menu.setMenuListener(picked::add);
        View content = menu.getContentView();
        menu.showAtAnchor(activity.getWindow().getDecorView());
        assertEquals(View.VISIBLE, content.findViewById(R.id.p_share).getVisibility());
        // Clicked in this order, the items should report 1 to 5. The list matches only if each
        // click calls back exactly once with its own number.
        for (int id : new int[]{R.id.p_chui_chui, R.id.p_cancel, R.id.p_call_service, R.id.call_emergencyPhone, R.id.p_share}) {
            content.findViewById(id).performClick();
        }
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), picked);

        View waiting = new PopupMenu(activity, 2, 0).getContentView();
        assertEquals(View.GONE, waiting.findViewById(R.id.p_share).getVisibility());
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.p_chui_chui).getVisibility());
        assertEquals(View.GONE, new PopupMenu(activity, 1, 4).getContentView().findViewById(R.id.p_share).getVisibility());
    }
}
