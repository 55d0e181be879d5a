package com.calretec.bn.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calretec.bn.dbhelper.entities.User;
import com.google.gson.Gson;

/**
 * Keeps the one signed-in user in a local SQLite database, so it outlives the screens and the
 * process. The row holds the user as JSON.
 */
public class UserController extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "calretec.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_USER = "user";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_DATA = "data";
    /**
     * The single row's key: adding a user replaces whoever was stored.
     */
    private static final int CURRENT_USER = 1;

    private static UserController mInstance = null;
    private final Context appContext;
    private final Gson gson = new Gson();

    private UserController(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        appContext = context;
    }

    public static UserController getmInstance(Context context) {
        Context app = context.getApplicationContext();
        if (mInstance == null || mInstance.appContext != app) {
            mInstance = new UserController(app);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_USER + " (" + COLUMN_ID + " INTEGER PRIMARY KEY, " + COLUMN_DATA + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        onCreate(db);
    }

    /**
     * Null when nobody is signed in.
     */
    public User getUser() {
        try (Cursor cursor = getReadableDatabase().query(TABLE_USER, new String[]{COLUMN_DATA},
                COLUMN_ID + " = ?", new String[]{String.valueOf(CURRENT_USER)}, null, null, null)) {
            return cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), User.class) : null;
        }
    }

    /**
     * The stored user's server id as text, or "0" when nobody is signed in.
     */
    public String getUserID() {
        User user = getUser();
        return user != null && user.getGlueID() != null ? String.valueOf(user.getGlueID()) : "0";
    }

    public void addOrUpdateUser(User user) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, CURRENT_USER);
        values.put(COLUMN_DATA, gson.toJson(user));
        getWritableDatabase().replace(TABLE_USER, null, values);
    }

    public void deleteUser() {
        getWritableDatabase().delete(TABLE_USER, null, null);
    }

    /**
     * Does nothing when nobody is signed in.
     */
    public void updateGlueToken(String token) {
        User user = getUser();
        if (user != null) {
            user.setGlueToken(token);
            addOrUpdateUser(user);
        }
    }
}
