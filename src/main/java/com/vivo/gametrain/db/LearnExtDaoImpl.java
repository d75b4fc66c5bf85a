/*
 * Holds one extra learn record, with image fields and a prompt, per game package and module in
 * voice_learn_ext. Saving deletes every row for the pair and inserts the given bean in one
 * transaction. Reading returns the row for the locale from DeviceInfoUtil.getLocale(). Methods are
 * synchronized on the instance, log and swallow exceptions, and pass the database to
 * VivoUtils.closeQuietly when finished.
 */
package com.vivo.gametrain.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.gametrain.entity.LearnExtBean;
import com.vivo.gametrain.environment.DeviceInfoUtil;
import com.vivo.gametrain.environment.VivoUtils;
import com.vivo.gametrain.environment.VoiceLog;

public class LearnExtDaoImpl implements LearnExtDao {
    private final String TAG = "VoiceLearnExtDaoImpl";
    private DBHelper dbHelper;

    public LearnExtDaoImpl(Context context) {
        dbHelper = DBHelper.getInstance(context);
    }

    @Override
    public synchronized void deleteAndInsert(LearnExtBean b, String gamePackage, int moduleId) {
        VoiceLog.debug(TAG, "enter insert");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete and the insert share the transaction, so a failed insert leaves the old
            // row in place. Rows of all languages for the pair are removed.
            db.execSQL("delete from voice_learn_ext where game_package = ? and module_id = ?", new Object[]{gamePackage, moduleId});
            // Stored key columns come from the bean, not from the method arguments.
            db.execSQL("insert into voice_learn_ext(ext_id, module_id, game_package, img_url, img_md5, img_len, prompt, ver, descr, language) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{b.getExtId(), b.getModuleId(), b.getGamePackage(), b.getImgUrl(), b.getImgMd5(), b.getImgLen(), b.getPrompt(), b.getVer(), b.getDescr(), b.getLanguage()});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            VoiceLog.error(TAG, "deleteAndInsert use db", e);
        } finally {
            // Commits only if setTransactionSuccessful ran, and it must precede the close.
            db.endTransaction();
            VoiceLog.debug(TAG, "deleteAndInsert close db");
            VivoUtils.closeQuietly(db);
        }

    }

    @Override
    public synchronized void delete(String gamePackage, int moduleId) {
        VoiceLog.debug(TAG, "enter delete");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // Runs outside a transaction and removes rows of every language.
            db.execSQL("delete from voice_learn_ext where game_package = ? and module_id = ?", new Object[]{gamePackage, moduleId});
        } catch (Exception e) {
            VoiceLog.error(TAG, "delete use db", e);
        } finally {
            VoiceLog.debug(TAG, "delete close db");
            VivoUtils.closeQuietly(db);
        }
    }

    @Override
    public synchronized LearnExtBean query(String gamePackage, int moduleId) {
        VoiceLog.debug(TAG, "enter query");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        // Returned with default fields when no row matches or the query fails, so the result is
        // never null.
        LearnExtBean bean = new LearnExtBean();
        try {
            // moduleId is bound as a string, so 12 becomes "12".
            cursor = db.rawQuery("select * from voice_learn_ext where game_package = ? and module_id = ? and language = ? ", new String[]{gamePackage, "" + moduleId, DeviceInfoUtil.getLocale()});
            if (cursor != null && cursor.getCount() > 0) {
                // Only the first matching row is used.
                cursor.moveToFirst();
                bean.setExtId(cursor.getInt(cursor.getColumnIndex("ext_id")));
                bean.setModuleId(cursor.getInt(cursor.getColumnIndex("module_id")));
                bean.setGamePackage(cursor.getString(cursor.getColumnIndex("game_package")));
                bean.setImgUrl(cursor.getString(cursor.getColumnIndex("img_url")));
                bean.setImgMd5(cursor.getString(cursor.getColumnIndex("img_md5")));
                bean.setImgLen(cursor.getString(cursor.getColumnIndex("img_len")));
                bean.setPrompt(cursor.getString(cursor.getColumnIndex("prompt")));
                bean.setVer(cursor.getString(cursor.getColumnIndex("ver")));
                bean.setDescr(cursor.getString(cursor.getColumnIndex("descr")));
                bean.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
            }
        } catch (Exception e) {
            VoiceLog.error(TAG, "query use db", e);
        } finally {
            // The cursor is closed before the database.
            VivoUtils.closeQuietly(cursor);
            VoiceLog.debug(TAG, "query close db");
            VivoUtils.closeQuietly(db);
        }

        return bean;
    }
}
