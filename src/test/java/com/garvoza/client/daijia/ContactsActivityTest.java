/*
 * Drives the passenger contacts screen through three openings that share the app database. The
 * first opening checks the system-contact pick and returns a typed name and phone. The second
 * finds that passenger listed and returns them on a tap. The third retypes the same phone under a
 * new name and confirms the stored contact was renamed rather than duplicated. ensure fills both
 * fields, presses the toolbar's right button and asserts the OK result before handing back its
 * intent.
 */
package com.garvoza.client.daijia;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorralix.o2o.client.Harness;
import com.garvoza.client.daijia.activity.ContactsActivity;
import com.garvoza.client.daijia.entry.ContactBean;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.widget.MultiStateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    @Before
    public void setUp() throws Exception {
        // Starts and stops the harness server before each test, so no server is running while the
        // screens are open.
        Harness.startServer().stop();
    }

    private static ContactsActivity open() {
        return Robolectric.buildActivity(ContactsActivity.class, new Intent(App.getContext(), ContactsActivity.class)).setup().get();
    }

    private static Intent ensure(ContactsActivity contacts, String name, String phone) {
        ((EditText) contacts.findViewById(R.id.edit_name)).setText(name);
        ((EditText) contacts.findViewById(R.id.edit_phone)).setText(phone);
        // The toolbar's right text confirms the entry and is expected to set RESULT_OK with the
        // name and phone extras.
        contacts.findViewById(R.id.toolbar_tv_right).performClick();
        ShadowActivity shadow = Shadows.shadowOf(contacts);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent();
    }

    /** The system contacts can be picked from; a typed passenger is returned and kept; next time the list offers them, and a new name renames them. */
    @Test
    public void aTypedPassengerIsReturnedKeptAndOfferedNextTime() throws Exception {
        final ContactsActivity first = open();
        // Waits for list status 10005 before the system contacts button is used.
        Harness.await(() -> ((MultiStateView) first.findViewById(R.id.state_view)).getStatus() == 10005);
        // Grants permissions so the contacts click can start the picker straight away.
        Harness.grantPermissions();
        first.findViewById(R.id.tv_contacts).performClick();
        ShadowLooper.idleMainLooper();
        // The system picker is started with ACTION_PICK; this test never answers it.
        assertEquals(Intent.ACTION_PICK, Shadows.shadowOf(first).getNextStartedActivity().getAction());
        Intent typed = ensure(first, "李四", "13700000000");
        assertEquals("李四", typed.getStringExtra("contacts_name"));
        assertEquals("13700000000", typed.getStringExtra("contacts_phone"));

        // A new activity instance must read the passenger stored by the first confirm.
        final ContactsActivity second = open();
        final RecyclerView list = second.findViewById(R.id.rv_contacts);
        Harness.await(() -> list.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("李四", ((TextView) row.itemView.findViewById(R.id.contact_name)).getText().toString());
        // Tapping a listed passenger returns that passenger's phone as the result.
        row.itemView.performClick();
        assertEquals("13700000000", Shadows.shadowOf(second).getResultIntent().getStringExtra("contacts_phone"));

        final ContactsActivity third = open();
        Harness.await(() -> ((RecyclerView) third.findViewById(R.id.rv_contacts)).getAdapter().getItemCount() == 1);
        // Same phone under a new name: the stored contact is matched by phone and renamed, which
        // leaves a single entry.
        ensure(third, "李小四", "13700000000");
        List<ContactBean> kept = ContactBean.findAllContacts();
        assertEquals(1, kept.size());
        assertEquals("李小四", kept.get(0).name);
    }
}
