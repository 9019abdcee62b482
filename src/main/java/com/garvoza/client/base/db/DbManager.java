package com.garvoza.client.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garvoza.client.lib.app.App;

/**
 * The app's local database: t_contacts(name, phone), the passengers a member has booked for.
 */
public class DbManager extends SQLiteOpenHelper {

    private static DbManager instance;

    private final Context context;

    private DbManager(Context context) {
        super(context, "client.db", null, 1);
        this.context = context;
    }

    /** One helper per application (a new application, as in each test, opens its own). */
    public static synchronized DbManager getInstance() {
        if (instance == null || instance.context != App.getContext()) {
            instance = new DbManager(App.getContext());
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table t_contacts (_id integer primary key autoincrement, name text, phone text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
