/*
 * Keeps an SQLite table of topic names per tier. SQLiteOpenHelper calls onCreate on the first
 * getReadableDatabase, which creates the table and seeds it from the raw tab-separated resource.
 * get_extra_topics then queries that table by tier name. The Context is kept only so onCreate can
 * open the resource.
 */
package com.norvivio.esyprep.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvivio.esyprep.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The app's database. It holds the extra topics of each redeemable tier, filled on creation from
 * res/raw/extra_topics.txt (one "tier name TAB topic name" line per topic).
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "esyprep.db";
    private static final int DATABASE_VERSION = 1;

    private final Context context;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tier names are compared without regard to case: the screen asks for the same tier as
        // "Redeem 60 Points" and as "Redeem 60 points".
        db.execSQL("CREATE TABLE extra_topic (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " chapter TEXT COLLATE NOCASE NOT NULL, topic TEXT NOT NULL)");
        // SQLiteOpenHelper runs onCreate inside a transaction and records the version only after
        // it returns, so an IOException rethrown here rolls the table back and seeding is tried
        // again on the next open.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.extra_topics), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A line needs exactly one tab: "Redeem 60 Points" TAB "Averages" gives two fields
                // and is stored, while a blank line, a line with no tab or one with a second tab
                // gives one or three fields and is skipped.
                String[] fields = line.split("\t");
                if (fields.length == 2) {
                    ContentValues values = new ContentValues();
                    values.put("chapter", fields[0]);
                    values.put("topic", fields[1]);
                    db.insert("extra_topic", null, values);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Returns the topic names stored under the tier name chapter, in their stored order. */
    public ArrayList<String> get_extra_topics(String chapter) {
        ArrayList<String> topics = new ArrayList<>();
        // The column's NOCASE collation decides the = here, and ordering by the autoincrement _id
        // returns topics in file order; a tier with no rows gives an empty list.
        try (SQLiteDatabase db = getReadableDatabase(); Cursor cursor = db.rawQuery(
                "SELECT topic FROM extra_topic WHERE chapter = ? ORDER BY _id", new String[]{chapter})) {
            while (cursor.moveToNext()) {
                topics.add(cursor.getString(0));
            }
        }
        return topics;
    }
}
