package com.garvoza.client.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

/**
 * Picks a phone number from the system contacts and reads back its name and number.
 */
public class ContactPicker {

    public static class ContactResult {
        public String name;
        public String phone;
    }

    /** Opens the contacts app for one phone number; the answer comes to onActivityResult with requestCode. */
    public static void pick(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, Phone.CONTENT_URI), requestCode);
    }

    /**
     * The picked contact, its number without spaces or dashes; null when nothing was picked or
     * the row cannot be read.
     */
    public static ContactResult parseResult(Context context, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        Cursor cursor = context.getContentResolver().query(data.getData(),
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ContactResult result = new ContactResult();
            result.name = cursor.getString(0);
            String number = cursor.getString(1);
            result.phone = number == null ? null : number.replaceAll("[\\s-]", "");
            return result;
        } finally {
            cursor.close();
        }
    }
}
