/*
 * Reads and writes contacts in the t_contacts table of the database that DbManager returns.
 * findAllContacts turns every row into a ContactBean. save inserts this bean's name and phone.
 * updateName renames the row whose phone matches this bean's phone.
 */
package com.garvoza.client.daijia.entry;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvoza.client.base.db.DbManager;

import java.util.LinkedList;
import java.util.List;

public class ContactBean {
    public String name;
    public String phone;
    public static List<ContactBean> findAllContacts() {
        SQLiteDatabase database = DbManager.getInstance().getDatabase();
        List<ContactBean> result = new LinkedList<>();
        Cursor cursor = null;
        try {
            // The cursor is closed in finally even if reading a row throws. An empty table gives
            // an empty list.
            cursor = database.rawQuery("select * from t_contacts",null);
            while(cursor.moveToNext()) {
                ContactBean contact = new ContactBean();
                contact.name = cursor.getString(cursor.getColumnIndex("name"));
                contact.phone = cursor.getString(cursor.getColumnIndex("phone"));
                result.add(contact);
            }
        } finally {
            if(cursor!=null) {
                cursor.close();
            }
        }
        return result;
    }
    public boolean save() {
        SQLiteDatabase database = DbManager.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("name",this.name);
        values.put("phone",this.phone);
        // insert returns -1 on failure, so true means a row was added.
        return database.insert("t_contacts",null,values)!=-1;
    }
    public boolean updateName(String name) {
        SQLiteDatabase database = DbManager.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("name",name);
        // Rows are matched on phone, so the result is true only when exactly one row changed; zero
        // or several matches give false. this.name itself is left as it was.
        return database.update("t_contacts",values,"phone = ?",new String[]{this.phone})==1;
    }
}
