/*
 * Stores frequent contacts in the SQLite table t_contacts, using the database that DbManager
 * supplies. findAllContacts reads every row into a new bean, and save inserts this bean's name and
 * phone. updateName finds rows by this bean's phone, so phone must be set before it is called.
 */
package com.garvoza.client.zhuanche.entry;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvoza.client.base.db.DbManager;

import java.util.LinkedList;
import java.util.List;

/**
 * 类描述：已经常用联系人
 */

public class ContactBean {

    /**
     * 联系人的名字
     */
    public String name;
    /**
     * 联系人的电话
     */
    public String phone;


    /**
     * 获取所有的联系人
     */
    public static List<ContactBean> findAllContacts() {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        List<ContactBean> contacts = new LinkedList<>();
        Cursor cur = null;
        try {
            // The cursor is closed in finally, so it is released even if reading a column throws;
            // an empty table gives an empty list, not null.
            cur = db.rawQuery("select * from t_contacts", null);
            while (cur.moveToNext()) {
                ContactBean bean = new ContactBean();
                bean.name = cur.getString(cur.getColumnIndex("name"));
                bean.phone = cur.getString(cur.getColumnIndex("phone"));
                contacts.add(bean);
            }
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return contacts;
    }


    public boolean save() {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("name", this.name);
        values.put("phone", this.phone);
        // SQLiteDatabase.insert returns -1 when the row could not be added, which is reported here
        // as false.
        return db.insert("t_contacts", null, values) != -1;
    }

    public boolean updateName(String name){
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        // Only exactly one changed row counts as success: no match gives false, and so do several
        // rows that share the phone, even though all of them were updated; this bean's own name
        // field is left unchanged.
        return db.update("t_contacts", values, "phone = ?"
                , new String[]{phone}) == 1;
    }

}
