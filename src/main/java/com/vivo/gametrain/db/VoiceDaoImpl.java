/*
 * Keeps the voice table, which maps a remote audio url to its downloaded file's path, md5, version
 * and length. insert first calls query to skip urls already recorded, delete removes one url's
 * row, and query returns a bean for one url. Methods are synchronized on the instance, so the
 * query inside insert runs under the lock insert already holds, and each method takes and closes
 * its own handle from the shared DBHelper.
 */
package com.vivo.gametrain.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.gametrain.entity.VoiceBean;
import com.vivo.gametrain.environment.VivoUtils;
import com.vivo.gametrain.environment.VoiceLog;

public class VoiceDaoImpl implements VoiceDao {

    private DBHelper dbHelper;

    public VoiceDaoImpl(Context context) {
        this.dbHelper = DBHelper.getInstance(context);
    }

    @Override
    public synchronized void insert(VoiceBean voiceBean) {
        VoiceLog.debug("VoiceDaoImpl","enter insert");
        // query never returns null: a missing row yields an empty bean, so the check tests its url
        // instead. A url already stored returns early, so the first recorded path is kept and
        // later inserts do not overwrite it.
        VoiceBean result = query(voiceBean.getUrl());
        if (result!=null && result.getUrl() != null && !result.getUrl().trim().equals("")) {
            return ;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.execSQL("insert into voice(url, path, md5, ver, len) values(?,?,?,?,?)", new Object[] {
                    voiceBean.getUrl(),
                    voiceBean.getPath(),
                    voiceBean.getMd5(),
                    voiceBean.getVer(),
                    voiceBean.getLen()
            });
        } catch (Exception e) {
            VoiceLog.error("VoiceDaoImpl","insert use db" ,e);
        } finally { // 确保db一定会执行close
            VoiceLog.debug("VoiceDaoImpl","insert close db");
            VivoUtils.closeQuietly(db);
        }

    }

    @Override
    public synchronized void delete(String url) {
        VoiceLog.debug("VoiceDaoImpl","enter delete->url: "+url);
        // Deleting a url that has no row changes nothing and raises no error.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.execSQL("delete from voice where url = ?", new Object[] { url });
        } catch (Exception e) {
            VoiceLog.error("VoiceDaoImpl","delete use db" ,e);
        } finally {
            VoiceLog.debug("VoiceDaoImpl","delete close db");
            VivoUtils.closeQuietly(db);
        }
    }

    @Override
    public synchronized VoiceBean query(String url) {
        VoiceLog.debug("VoiceDaoImpl","enter query");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        // Built before the query, so a missing url or a failed query returns this empty bean with
        // null fields.
        VoiceBean voice = new VoiceBean();
        try {
            cursor = db.rawQuery("select * from voice where url = ?", new String[]{url});
            // url is the primary key, so at most one row matches and only the first is read.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                voice.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                voice.setPath(cursor.getString(cursor.getColumnIndex("path")));
                voice.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
                voice.setLen(cursor.getString(cursor.getColumnIndex("len")));
                voice.setVer(cursor.getString(cursor.getColumnIndex("ver")));
            }
        } catch (Exception e) {
            VoiceLog.error("VoiceDaoImpl","query use db" ,e);
        } finally { // 确保db一定会执行close
            VivoUtils.closeQuietly(cursor);
            VoiceLog.debug("VoiceDaoImpl","query close db");
            VivoUtils.closeQuietly(db);
        }
        return voice;
    }

}
