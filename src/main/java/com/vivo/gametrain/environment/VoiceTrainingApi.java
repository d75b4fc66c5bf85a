/*
 * Builds GET requests against whatever domain AppManager holds at call time and sends them on one
 * shared OkHttpClient. ReplyCallback handles the replies for the module, learn and learn ext
 * lists, ExamListCallback and ExamExtCallback handle the exam pair, and VoiceDownloadCallback
 * handles raw voice files. The domain is looked up on every request, so a refreshed domain takes
 * effect with the next call. Those callbacks call the package-level parse methods after
 * decryption; each maps the data member to beans and sets the package and module id of the request
 * on them.
 */
package com.vivo.gametrain.environment;

import android.content.Context;

import com.vivo.gametrain.entity.ExamBean;
import com.vivo.gametrain.entity.ExamExtBean;
import com.vivo.gametrain.entity.LearnBean;
import com.vivo.gametrain.entity.LearnExtBean;
import com.vivo.gametrain.entity.ModuleBean;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Requests to the voice-training server, all asynchronous; every request carries pk, the language
 * of DeviceInfoUtil.getLocale() and, but for the module list, moduleId. A reply is URL-encoded and
 * encrypted JSON: {"retcode": 0, "data": ...}, data holding the beans' fields by name.
 */
public class VoiceTrainingApi {
    /**
     * One client for all calls, so connections and threads are pooled. A connect that takes over
     * 10 s, or a read over 20 s, fails the call and reaches the callback's onFailure.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    public static void requestModule(Context context, String pk, ResultCallback callback) {
        // The module list is per package only, so no moduleId parameter is sent; the callback gets
        // 0 instead.
        request("/voice/module", pk, null, new ReplyCallback(ReplyCallback.MODULE, callback, context, pk, 0));
    }

    public static void requestLearn(Context context, String pk, int moduleId, ResultCallback callback) {
        request("/voice/learn", pk, moduleId, new ReplyCallback(ReplyCallback.LEARN, callback, context, pk, moduleId));
    }

    public static void requestLearnExt(Context context, String pk, int moduleId, ResultCallback callback) {
        request("/voice/learn/ext", pk, moduleId, new ReplyCallback(ReplyCallback.LEARN_EXT, callback, context, pk, moduleId));
    }

    public static void requestExam(Context context, String pk, int moduleId, ResultCallback callback) {
        request("/voice/exam", pk, moduleId, new ExamListCallback(callback, context, pk, moduleId));
    }

    public static void requestExamExt(Context context, String pk, int moduleId, ResultCallback callback) {
        request("/voice/exam/ext", pk, moduleId, new ExamExtCallback(callback, context, pk, moduleId));
    }

    /**
     * Without a domain for the server the request ends at once in the callback's onFailure.
     */
    private static void request(String path, String pk, Integer moduleId, Callback callback) {
        // With an empty domain the text is only the path, for example "/voice/module", and
        // HttpUrl.parse rejects a relative URL with null.
        HttpUrl url = HttpUrl.parse(AppManager.getInstance().getDomain(AppManager.VOICE_TRAINING_DOMAIN) + path);
        if (url == null) {
            // Calling onFailure directly keeps the one-outcome-per-request rule even though no
            // call was made; the Call argument is null.
            callback.onFailure(null, new IOException("no server domain for " + path));
            return;
        }
        // addQueryParameter percent-encodes each value, so reserved characters in a package name
        // or locale stay inside one parameter, for example ?pk=g&language=en-US.
        HttpUrl.Builder builder = url.newBuilder()
                .addQueryParameter("pk", pk)
                .addQueryParameter("language", DeviceInfoUtil.getLocale());
        if (moduleId != null) {
            // Sent as decimal text, for example moduleId=5.
            builder.addQueryParameter("moduleId", String.valueOf(moduleId));
        }
        // enqueue runs the call on OkHttp's dispatcher threads, so every callback runs off the
        // main thread.
        client.newCall(new Request.Builder().url(builder.build()).build()).enqueue(callback);
    }

    public static void downloadVoice(String url, ResultCallback callback) {
        HttpUrl voiceUrl = HttpUrl.parse(url);
        // A malformed or relative voice URL fails at once, without any request.
        if (voiceUrl == null) {
            VoiceLog.error("VoiceTrainingAPIUtil", "downloadVoice->bad url: " + url);
            callback.onFailure();
            return;
        }
        client.newCall(new Request.Builder().url(voiceUrl).build()).enqueue(new VoiceDownloadCallback(callback));
    }

    public static String getCacheDirPath(Context context) {
        // getExternalCacheDir returns null when external storage is unavailable; the internal
        // cache directory is used then.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Sets the request's package on every module, overwriting whatever the JSON held for that
     * field.
     */
    static List<ModuleBean> parseModule(String result, String pk) throws Exception {
        List<ModuleBean> modules = parseList(result, ModuleBean[].class);
        for (ModuleBean bean : modules) {
            bean.setGamePackage(pk);
        }
        return modules;
    }

    static List<LearnBean> parseLearn(String result, String pk, int moduleId) throws Exception {
        List<LearnBean> items = parseList(result, LearnBean[].class);
        for (LearnBean bean : items) {
            bean.setGamePackage(pk);
            bean.setModuleId(moduleId);
        }
        return items;
    }

    /**
     * Uses parseData rather than parseList, because the ext reply's data is one object, not an
     * array.
     */
    static LearnExtBean parseLearnExt(String result, String pk, int moduleId) throws Exception {
        LearnExtBean bean = parseData(result, LearnExtBean.class);
        bean.setGamePackage(pk);
        bean.setModuleId(moduleId);
        return bean;
    }

    public static List<ExamBean> parseExam(String result, String pk, int moduleId) throws Exception {
        List<ExamBean> exams = parseList(result, ExamBean[].class);
        for (ExamBean bean : exams) {
            bean.setGamePackage(pk);
            bean.setModuleId(moduleId);
        }
        return exams;
    }

    public static ExamExtBean parseExamExt(String result, String pk, int moduleId) throws Exception {
        ExamExtBean bean = parseData(result, ExamExtBean.class);
        bean.setGamePackage(pk);
        bean.setModuleId(moduleId);
        return bean;
    }

    private static <T> List<T> parseList(String result, Class<T[]> type) throws Exception {
        // data must be a JSON array; if it is missing or not an array, JSONException is thrown.
        // The array is written back to text and mapped by JsonHelper, whose null result means the
        // array did not fit the bean type.
        T[] beans = new JsonHelper().fromJson(new JSONObject(result).getJSONArray("data").toString(), type);
        if (beans == null) {
            throw new IOException("bad data in " + result);
        }
        // Copied into an ArrayList, so callers get a resizable list rather than the fixed-size
        // Arrays.asList view.
        return new ArrayList<>(Arrays.asList(beans));
    }

    private static <T> T parseData(String result, Class<T> type) throws Exception {
        // data must be a JSON object here; otherwise getJSONObject throws, and a null mapping is
        // turned into an IOException.
        T bean = new JsonHelper().fromJson(new JSONObject(result).getJSONObject("data").toString(), type);
        if (bean == null) {
            throw new IOException("bad data in " + result);
        }
        return bean;
    }
}
