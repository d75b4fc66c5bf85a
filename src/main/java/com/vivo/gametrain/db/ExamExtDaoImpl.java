/*
 * Stores and reads one extra exam record per game package and module in the voice_exam_ext table.
 * A write replaces the rows stored for the package and module pair in every language, while a read
 * returns only the row whose language matches DeviceInfoUtil.getLocale(). Each method is
 * synchronized on the instance and opens the database through the helper obtained in the
 * constructor. Each method also logs and swallows any exception and hands the database to
 * VivoUtils.closeQuietly when done.
 */
package com.vivo.gametrain.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.gametrain.entity.ExamExtBean;
import com.vivo.gametrain.environment.DeviceInfoUtil;
import com.vivo.gametrain.environment.VivoUtils;
import com.vivo.gametrain.environment.VoiceLog;

public class ExamExtDaoImpl implements ExamExtDao {
    /**
     * Log tag passed to every VoiceLog call in this class.
     */
    private final String TAG = "VoiceExamExtDaoImpl";
    private DBHelper dbHelper;

    public ExamExtDaoImpl(Context context) {
        dbHelper = DBHelper.getInstance(context);
    }

    @Override
    public synchronized void insert(ExamExtBean bean, String gamePackage, int moduleId) {
        VoiceLog.debug(TAG, "enter insert");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete runs in the same transaction as the insert, so the old row disappears
            // only if the new one is written. An exception skips setTransactionSuccessful and
            // rolls both back.
            db.execSQL("delete from voice_exam_ext where game_package = ? and module_id = ?", new Object[]{gamePackage, moduleId});
            // Column values come from the bean, not from the gamePackage and moduleId arguments,
            // which only choose the rows to delete. A null bean throws inside the try, so the
            // error is logged and the delete is rolled back.
            db.execSQL("insert into voice_exam_ext(ext_id, module_id, game_package, title, start, ver, descr, language) values(?,?,?,?,?,?,?,?)", new Object[]{bean.getExtId(), bean.getModuleId(), bean.getGamePackage(), bean.getTitle(), bean.getStart(), bean.getVer(), bean.getDescr(), bean.getLanguage()});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            VoiceLog.error(TAG, "deleteAndInsert use db", e);
        } finally {
            // endTransaction commits only when setTransactionSuccessful was reached, and it has to
            // run before the database is passed to closeQuietly.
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
            // Removes rows of every language for this package and module, outside any transaction.
            db.execSQL("delete from voice_exam_ext where game_package = ? and module_id = ?", new Object[]{gamePackage, moduleId});
        } catch (Exception e) {
            VoiceLog.error(TAG, "delete use db", e);
        } finally {
            VoiceLog.debug(TAG, "delete close db");
            VivoUtils.closeQuietly(db);
        }
    }

    @Override
    public synchronized ExamExtBean query(String gamePackage, int moduleId) {
        VoiceLog.debug(TAG, "enter query");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        // The bean is created before the query, so a missing row or a failure yields a bean with
        // default field values rather than null.
        ExamExtBean e = new ExamExtBean();
        try {
            // rawQuery binds only strings, so moduleId 7 is passed as "7".
            cursor = db.rawQuery("select * from voice_exam_ext where game_package = ? and module_id = ? and language = ?", new String[]{gamePackage, "" + moduleId, DeviceInfoUtil.getLocale()});
            if (cursor != null && cursor.getCount() > 0) {
                // When more than one row matches, only the first is read.
                cursor.moveToFirst();
                e.setExtId(cursor.getInt(cursor.getColumnIndex("ext_id")));
                e.setModuleId(cursor.getInt(cursor.getColumnIndex("module_id")));
                e.setGamePackage(cursor.getString(cursor.getColumnIndex("game_package")));
                e.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                e.setStart(cursor.getString(cursor.getColumnIndex("start")));
                e.setVer(cursor.getString(cursor.getColumnIndex("ver")));
                e.setDescr(cursor.getString(cursor.getColumnIndex("descr")));
                e.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
            }
        } catch (Exception ex) {
            VoiceLog.error(TAG, "query use db", ex);
        } finally {
            // The cursor is released before the database.
            VivoUtils.closeQuietly(cursor);
            VoiceLog.debug(TAG, "query close db");
            VivoUtils.closeQuietly(db);
        }

        return e;
    }
}
