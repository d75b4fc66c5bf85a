/*
 * Keeps the list of learn entries for each game package and module in the voice_learn table.
 * deleteAndInsert swaps the stored set for a new list inside one transaction, and delete clears
 * it. query rebuilds beans for the device locale, sorted by sequence_number. Each method is
 * synchronized on the instance, logs and swallows exceptions, and passes the database to
 * VivoUtils.closeQuietly at the end.
 */
package com.vivo.gametrain.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.gametrain.entity.LearnBean;
import com.vivo.gametrain.environment.DeviceInfoUtil;
import com.vivo.gametrain.environment.VivoUtils;
import com.vivo.gametrain.environment.VoiceLog;

import java.util.ArrayList;
import java.util.List;

public class LearnDaoImpl implements LearnDao {
    private final String TAG = "VoiceLearnDaoImpl";
    private DBHelper dbHelper;

    public LearnDaoImpl(Context context) {
        dbHelper = DBHelper.getInstance(context);
    }

    @Override
    public synchronized void deleteAndInsert(List<LearnBean> list, String gamePackage, int moduleId) {
        VoiceLog.debug(TAG, "enter insert");
        // A null or empty list leaves the existing rows untouched rather than clearing them;
        // delete is the call that empties a module.
        if (list != null && list.size() != 0) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // Clears this package and module in all languages before the new rows go in. If
                // any insert throws, the transaction rolls back and the old rows remain.
                db.execSQL("delete from voice_learn where game_package = ? and module_id = ?", new Object[]{gamePackage, moduleId});
                for (LearnBean bean : list) {
                    // One insert runs per bean, so a list of three beans adds three rows. The
                    // stored module_id and game_package come from each bean.
                    db.execSQL("insert into voice_learn(location_id, module_id, sequence_number, location, game_package, voice_url, voice_md5, voice_len, voice_ver, ver, language) values(?,?,?,?,?,?,?,?,?,?,?)", new Object[]{bean.getLocationId(), bean.getModuleId(), bean.getSequenceNumber(), bean.getLocation(), bean.getGamePackage(), bean.getVoiceUrl(), bean.getVoiceMd5(), bean.getVoiceLen(), bean.getVoiceVer(), bean.getVer(), bean.getLanguage()});
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                VoiceLog.error(TAG, "deleteAndInsert use db", e);
            } finally {
                // endTransaction commits only if setTransactionSuccessful was reached, and it must
                // come before the close.
                db.endTransaction();
                VoiceLog.debug(TAG, "deleteAndInsert close db");
                VivoUtils.closeQuietly(db);
            }
        }
    }

    @Override
    public synchronized void delete(String gamePackage, int moduleId) {
        VoiceLog.debug(TAG, "enter delete");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // Runs without a transaction and clears rows of every language.
            db.execSQL("delete from voice_learn where game_package = ? and module_id = ?", new Object[]{gamePackage, moduleId});
        } catch (Exception e) {
            VoiceLog.error(TAG, "delete use db", e);
        } finally {
            VoiceLog.debug(TAG, "delete close db");
            VivoUtils.closeQuietly(db);
        }
    }

    @Override
    public synchronized List<LearnBean> query(String gamePackage, int moduleId) {
        VoiceLog.debug(TAG, "enter query");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        // This list is returned even when nothing matches or the query fails, so callers get an
        // empty list, never null.
        List<LearnBean> list = new ArrayList<>();
        try {
            // moduleId is bound as its decimal string. Rows arrive ordered by sequence_number, for
            // example 1, 2, 5, and the list keeps that order.
            cursor = db.rawQuery("select * from voice_learn where game_package = ? and module_id = ? and language = ? order by sequence_number", new String[]{gamePackage, "" + moduleId, DeviceInfoUtil.getLocale()});
            if (cursor != null && cursor.getCount() > 0) {
                // Walks every row from the first until the cursor is past the last.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    LearnBean bean = new LearnBean();
                    bean.setLocationId(cursor.getInt(cursor.getColumnIndex("location_id")));
                    bean.setModuleId(cursor.getInt(cursor.getColumnIndex("module_id")));
                    bean.setSequenceNumber(cursor.getInt(cursor.getColumnIndex("sequence_number")));
                    bean.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                    bean.setGamePackage(cursor.getString(cursor.getColumnIndex("game_package")));
                    bean.setVoiceUrl(cursor.getString(cursor.getColumnIndex("voice_url")));
                    bean.setVoiceMd5(cursor.getString(cursor.getColumnIndex("voice_md5")));
                    bean.setVoiceLen(cursor.getString(cursor.getColumnIndex("voice_len")));
                    bean.setVoiceVer(cursor.getString(cursor.getColumnIndex("voice_ver")));
                    bean.setVer(cursor.getString(cursor.getColumnIndex("ver")));
                    bean.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            VoiceLog.error(TAG, "query use db", e);
        } finally {
            // The cursor is released before the database.
            VivoUtils.closeQuietly(cursor);
            VoiceLog.debug(TAG, "query close db");
            VivoUtils.closeQuietly(db);
        }
        return list;
    }
}
