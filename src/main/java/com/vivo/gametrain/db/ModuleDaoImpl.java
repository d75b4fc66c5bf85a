/*
 * Stores the modules listed for each game package in voice_module. deleteAndInsert replaces every
 * module row of the package in one transaction, and delete removes them. query returns the modules
 * for the device locale, ordered by sequence_number. Unlike the other DAOs here, rows are keyed by
 * package alone, with no module id filter. Methods are synchronized on the instance, log and
 * swallow exceptions, and pass the database to VivoUtils.closeQuietly at the end.
 */
package com.vivo.gametrain.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.gametrain.entity.ModuleBean;
import com.vivo.gametrain.environment.DeviceInfoUtil;
import com.vivo.gametrain.environment.VivoUtils;
import com.vivo.gametrain.environment.VoiceLog;

import java.util.ArrayList;
import java.util.List;

public class ModuleDaoImpl implements ModuleDao {
    private final String TAG = "VoiceModuleDaoImpl";
    private DBHelper dbHelper;

    public ModuleDaoImpl(Context context) {
        dbHelper = DBHelper.getInstance(context);
    }

    @Override
    public synchronized void deleteAndInsert(List<ModuleBean> list, String gamePackage) {
        VoiceLog.debug(TAG, "enter insert");
        // A null or empty list is ignored, and the stored modules stay.
        if (list != null && list.size() != 0) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // Clears the package's modules in every language, so saving a list for one locale
                // also drops modules stored for other locales.
                db.execSQL("delete from voice_module where game_package = ?", new Object[]{gamePackage});
                for (ModuleBean b : list) {
                    // Each bean becomes one row. Values come from the bean, including its own
                    // game_package.
                    db.execSQL("insert into voice_module(module_id, sequence_number, game_package, description, module_name, thumbnail_url, module_ver, language) values(?,?,?,?,?,?,?,?)",
                            new Object[]{
                                    b.getModuleId(),
                                    b.getSequenceNumber(),
                                    b.getGamePackage(),
                                    b.getDescription(),
                                    b.getModuleName(),
                                    b.getThumbnailUrl(),
                                    b.getModuleVer(),
                                    b.getLanguage()});
                }
                // Reached only if every insert succeeded; otherwise endTransaction rolls back and
                // the earlier delete is undone.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                VoiceLog.error(TAG, "deleteAndInsert use db", e);
            } finally {
                db.endTransaction();
                VoiceLog.debug(TAG, "deleteAndInsert close db");
                VivoUtils.closeQuietly(db);
            }
        }
    }

    @Override
    public synchronized void delete(String gamePackage) {
        VoiceLog.debug(TAG, "enter delete");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // Runs outside a transaction and removes every module row of the package.
            db.execSQL("delete from voice_module where game_package = ?", new Object[]{gamePackage});
        } catch (Exception e) {
            VoiceLog.error(TAG, "delete use db", e);
        } finally {
            VoiceLog.debug(TAG, "delete close db");
            VivoUtils.closeQuietly(db);
        }
    }

    @Override
    public synchronized List<ModuleBean> query(String gamePackage) {
        VoiceLog.debug(TAG, "enter query");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = null;
        // An empty list is returned when nothing matches or an error occurs.
        List<ModuleBean> list = new ArrayList<>();
        try {
            // Only the package and the locale are bound here. With sequence numbers 3, 1, 2 the
            // list comes back as 1, 2, 3.
            c = db.rawQuery("select * from voice_module where game_package = ? and language = ? order by sequence_number", new String[]{gamePackage, DeviceInfoUtil.getLocale()});
            if (c != null && c.getCount() > 0) {
                // Reads all rows, creating a fresh bean for each row.
                for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                    ModuleBean b = new ModuleBean();
                    b.setModuleId(c.getInt(c.getColumnIndex("module_id")));
                    b.setSequenceNumber(c.getInt(c.getColumnIndex("sequence_number")));
                    b.setModuleName(c.getString(c.getColumnIndex("module_name")));
                    b.setGamePackage(c.getString(c.getColumnIndex("game_package")));
                    b.setDescription(c.getString(c.getColumnIndex("description")));
                    b.setThumbnailUrl(c.getString(c.getColumnIndex("thumbnail_url")));
                    b.setModuleVer(c.getString(c.getColumnIndex("module_ver")));
                    b.setLanguage(c.getString(c.getColumnIndex("language")));
                    list.add(b);
                }
            }
        } catch (Exception e) {
            VoiceLog.error(TAG, "query use db", e);
        } finally {
            // The cursor is closed before the database.
            VivoUtils.closeQuietly(c);
            VoiceLog.debug(TAG, "query close db");
            VivoUtils.closeQuietly(db);
        }
        return list;
    }
}
