/*
 * Stores and reads exam questions in the voice_exam table, grouped by game package and module.
 * insert replaces a module's whole question set inside one transaction, delete removes that set,
 * and query returns the current locale's questions in sequence order. All three methods are
 * synchronized on the instance, take a handle from the shared DBHelper and close it when done.
 * Errors are logged and swallowed, so callers get an unchanged table or an empty or partial list
 * rather than an exception.
 */
package com.vivo.gametrain.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.gametrain.entity.ExamBean;
import com.vivo.gametrain.environment.DeviceInfoUtil;
import com.vivo.gametrain.environment.VivoUtils;
import com.vivo.gametrain.environment.VoiceLog;

import java.util.ArrayList;
import java.util.List;

public class ExamDaoImpl implements ExamDao {

    /**
     * Shared singleton helper; the DAO keeps no database handle between calls.
     */
    private DBHelper dbHelper;

    public ExamDaoImpl(Context context) {
        this.dbHelper = DBHelper.getInstance(context);
    }

    @Override
    public synchronized void insert(List<ExamBean> examBeanList, String gamePackage, int moduleId) {
        VoiceLog.debug("VoiceExamDaoImpl","enter insert");
        // A null or empty list returns before the delete, so the questions already stored for that
        // module stay as they were.
        if (examBeanList == null || examBeanList.size()==0){
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The delete and all inserts share one transaction: if any insert throws, the success flag
        // is never set and endTransaction rolls back the delete too. E.g. if the 4th of 10 inserts
        // fails, none of the 10 is written and the old rows remain.
        db.beginTransaction();  // 手动设置开始事务
        try {
            // The delete ignores language, so questions in every locale for this package and
            // module are removed before the new ones go in.
            db.execSQL("delete from voice_exam where game_package = ? and module_id = ?", new Object[] {
                    gamePackage,
                    moduleId
            });
            for (ExamBean examBean : examBeanList) {
                // The column list puts module_id before sequence_number and the argument array
                // follows that order, so both must change together. question_id is the primary
                // key, so a repeated id in the list throws and rolls back the whole batch.
                db.execSQL("insert into voice_exam(question_id, module_id, sequence_number, game_package, question, option_a, option_b, option_c, option_d, answer, voice_url, voice_md5, voice_len, voice_ver, thumbnail_url, exam_ver, language) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
                        examBean.getQuestionId(),
                        examBean.getModuleId(),
                        examBean.getSequenceNumber(),
                        examBean.getGamePackage(),
                        examBean.getQuestion(),
                        examBean.getOptionA(),
                        examBean.getOptionB(),
                        examBean.getOptionC(),
                        examBean.getOptionD(),
                        examBean.getAnswer(),
                        examBean.getVoiceUrl(),
                        examBean.getVoiceMd5(),
                        examBean.getVoiceLen(),
                        examBean.getVoiceVer(),
                        examBean.getThumbnailUrl(),
                        examBean.getExamVer(),
                        examBean.getLanguage()
                });
            }
            db.setTransactionSuccessful(); // 设置事务的标志为True
        } catch (Exception e) {
            VoiceLog.error("VoiceExamDaoImpl","deleteAndInsert use db" ,e);
        } finally { // 确保db一定会执行close和endTransaction
            db.endTransaction(); // 在endTransaction的时候，检查事务的标志，为true，则提交事务
            VoiceLog.debug("VoiceExamDaoImpl","deleteAndInsert close db");
            // endTransaction runs first so the commit or rollback happens on an open handle; this
            // close then gives back the reference the getter took.
            VivoUtils.closeQuietly(db);
        }
    }

    @Override
    public synchronized void delete(String gamePackage, int moduleId) {
        VoiceLog.debug("VoiceExamDaoImpl","enter delete");
        // No transaction here; the single delete statement is atomic on its own.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.execSQL("delete from voice_exam where game_package = ? and module_id = ?", new Object[] {
                    gamePackage,
                    moduleId
            });
        } catch (Exception e) {
            VoiceLog.error("VoiceExamDaoImpl","delete use db" ,e);
        } finally { // 确保db一定会执行close
            VoiceLog.debug("VoiceExamDaoImpl","delete close db");
            VivoUtils.closeQuietly(db);
        }
    }

    @Override
    public synchronized List<ExamBean> query(String gamePackage, int moduleId) {
        VoiceLog.debug("VoiceExamDaoImpl","enter query");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        List<ExamBean> examBeanList = new ArrayList<>();
        try {
            // rawQuery binds only strings, so moduleId goes in as text, and module_id's integer
            // affinity lets it compare as a number. Only rows whose language equals the device
            // locale are returned; questions stored under another locale are hidden, not removed.
            cursor = db.rawQuery("select * from voice_exam where game_package = ? and module_id = ? and language = ? order by sequence_number", new String[]{gamePackage, moduleId + "", DeviceInfoUtil.getLocale()});
            // A count of zero skips the loop and the empty list is returned.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Walks rows in sequence_number order; columns are looked up by name, so their
                // order in the table does not matter.
                while (!cursor.isAfterLast()) {
                    ExamBean examBean = new ExamBean();
                    examBean.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                    examBean.setModuleId(cursor.getInt(cursor.getColumnIndex("module_id")));
                    examBean.setSequenceNumber(cursor.getInt(cursor.getColumnIndex("sequence_number")));
                    examBean.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
                    examBean.setOptionA(cursor.getString(cursor.getColumnIndex("option_a")));
                    examBean.setOptionB(cursor.getString(cursor.getColumnIndex("option_b")));
                    examBean.setOptionC(cursor.getString(cursor.getColumnIndex("option_c")));
                    examBean.setOptionD(cursor.getString(cursor.getColumnIndex("option_d")));
                    examBean.setGamePackage(cursor.getString(cursor.getColumnIndex("game_package")));
                    examBean.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
                    examBean.setVoiceUrl(cursor.getString(cursor.getColumnIndex("voice_url")));
                    examBean.setVoiceMd5(cursor.getString(cursor.getColumnIndex("voice_md5")));
                    examBean.setVoiceLen(cursor.getString(cursor.getColumnIndex("voice_len")));
                    examBean.setVoiceVer(cursor.getString(cursor.getColumnIndex("voice_ver")));
                    examBean.setThumbnailUrl(cursor.getString(cursor.getColumnIndex("thumbnail_url")));
                    examBean.setExamVer(cursor.getString(cursor.getColumnIndex("exam_ver")));
                    examBean.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
                    examBeanList.add(examBean);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // An error partway through leaves the beans already added in the list, and that
            // partial list is returned.
            VoiceLog.error("VoiceExamDaoImpl","query use db" ,e);
        } finally { // 确保db一定会执行关闭
            // The cursor is closed before the database handle it was read from.
            VivoUtils.closeQuietly(cursor);
            VoiceLog.debug("VoiceExamDaoImpl","query close db");
            VivoUtils.closeQuietly(db);
        }
        return examBeanList;
    }

}
