/*
 * Reads and writes contacts in the local t_contacts table through the shared database from
 * DbManager: findAllContacts loads every row, save inserts this bean, and updateName renames the
 * rows that match its phone.
 */
package com.garvoza.client.zhuanxian.entry;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvoza.client.base.db.DbManager;

import java.util.LinkedList;
import java.util.List;

/**
 * 常用联系人（本地表 t_contacts）
 */
public class ContactBean {
    public String name;
    public String phone;

    /** Every stored contact; an empty list when there are none. */
    public static List<ContactBean> findAllContacts() {
        List<ContactBean> contacts = new LinkedList<>();
        // Columns are looked up by name, so the column order of select * does not matter.
        Cursor cursor = DbManager.getInstance().getDatabase().rawQuery("select * from t_contacts", null);
        try {
            while (cursor.moveToNext()) {
                ContactBean bean = new ContactBean();
                bean.name = cursor.getString(cursor.getColumnIndex("name"));
                bean.phone = cursor.getString(cursor.getColumnIndex("phone"));
                contacts.add(bean);
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    public boolean save() {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("phone", phone);
        // SQLiteDatabase.insert returns -1 on failure, so true means a row was added; duplicates
        // are not checked here.
        return DbManager.getInstance().getDatabase().insert("t_contacts", null, values) != -1;
    }

    /** Renames the stored contacts with this phone. */
    public boolean updateName(String name) {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        // Matches on this bean's phone field, not on the argument; the result is true only when at
        // least one row changed, so an unknown phone gives false.
        return db.update("t_contacts", values, "phone = ?", new String[]{phone}) > 0;
    }
}
