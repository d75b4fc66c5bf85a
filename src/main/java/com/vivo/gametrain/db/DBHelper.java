/*
 * Opens the one SQLite database that holds the training content cache and defines its six tables.
 * A single lazily built helper is shared through getInstance, and every DAO takes its database
 * handle from it. The overridden getters add a reference on each call, so one DAO closing its
 * handle does not shut the database for the others. Any change of schema version wipes and
 * rebuilds every table.
 */
package com.vivo.gametrain.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {


    /**
     * volatile makes the double-checked lock in getInstance hand other threads a fully built
     * helper.
     */
    private static volatile DBHelper helper;
    private static final int VERSION = 2;
    private static final String DB_NAME = "voice_training.db";

    /**
     * Only the first call's context is used; later calls return the same helper whatever context
     * they pass.
     */
    public static DBHelper getInstance(Context context){
        // The first check skips the lock once the helper exists; the second, inside the lock,
        // stops two threads that both saw null from building two helpers.
        if (helper == null) {
            synchronized (DBHelper.class) {
                if (helper == null) {
                    helper = new DBHelper(context);
                }
            }
        }
        return helper;
    }

    private DBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    /**
     * Each DAO closes the database it gets when it is done. Every call takes a reference of its own
     * for that close to give back, so the shared database stays open for the other DAOs.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = super.getWritableDatabase();
        db.acquireReference();
        return db;
    }

    /**
     * Same reference rule as the writable getter: each handle returned here must be closed once by
     * its caller, as the DAOs do in their finally blocks.
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = super.getReadableDatabase();
        db.acquireReference();
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version rise, e.g. 1 to 2, drops all six tables and recreates them empty, so cached
        // modules, questions and voice rows are discarded rather than migrated.
        dropTables(db);
        createTables(db);
    }

    private void createTables(SQLiteDatabase db){
        // Content tables carry game_package and language columns, so rows for several games and
        // locales can sit side by side in one table.
        db.execSQL("create table voice_module(module_id integer primary key, sequence_number integer, game_package text, description text, module_name text, thumbnail_url text, module_ver text, language text)");
        db.execSQL("create table voice_learn(location_id integer primary key, sequence_number integer, module_id integer, game_package text, location text, voice_url text, voice_md5 text, voice_len text, voice_ver text, ver text, language text)");
        db.execSQL("create table voice_learn_ext(ext_id integer primary key, module_id integer, game_package text, img_url text, img_md5 text, img_len text, prompt text, ver text, descr text, language text)");
        db.execSQL("create table voice_exam(question_id integer primary key, sequence_number integer, module_id integer, game_package text, question text, option_a text, option_b text, option_c text, option_d text, answer text, voice_url text, voice_md5 text, voice_len text, voice_ver text, thumbnail_url text, exam_ver text, language text)");
        db.execSQL("create table voice_exam_ext(ext_id integer primary key, module_id integer, game_package text, title text, start text, ver text, descr text, language text)");
        // voice has url as its primary key, so it holds at most one local path, md5, version and
        // length per remote url.
        db.execSQL("create table voice(url text primary key, path text, md5 text, ver text, len text)");
    }

    private void dropTables(SQLiteDatabase db){
        // "if exists" lets the drop run even when some table was never created.
        db.execSQL("drop table if exists voice_module");
        db.execSQL("drop table if exists voice_learn");
        db.execSQL("drop table if exists voice_learn_ext");
        db.execSQL("drop table if exists voice_exam");
        db.execSQL("drop table if exists voice_exam_ext");
        db.execSQL("drop table if exists voice");
    }

}
