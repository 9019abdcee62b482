/*
 * Writes a contact row into t_contacts of the app database and renames it by phone. It then reads
 * the table back with a raw query to confirm that exactly one row holds the new name with the same
 * phone.
 */
package com.garvoza.client.base.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    /** A contact stored and renamed the way ContactBean does it reads back from t_contacts. */
    @Test
    public void storedContactsReadBack() {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("name", "张三");
        values.put("phone", "13800138000");
        db.insert("t_contacts", null, values);
        ContentValues rename = new ContentValues();
        rename.put("name", "李四");
        // update returns the number of rows changed, so 1 means the rename touched only the
        // contact inserted above.
        assertEquals(1, db.update("t_contacts", rename, "phone = ?", new String[]{"13800138000"}));

        // A second call to DbManager must give the database that holds the row written above.
        Cursor cursor = DbManager.getInstance().getDatabase().rawQuery("select * from t_contacts", null);
        assertEquals(1, cursor.getCount());
        cursor.moveToNext();
        assertEquals("李四", cursor.getString(cursor.getColumnIndex("name")));
        assertEquals("13800138000", cursor.getString(cursor.getColumnIndex("phone")));
        cursor.close();
    }
}
