/*
 * Handles the HTTP reply for a module's exam question list and hands the outcome to a
 * ResultCallback. A 200 reply body is URL-decoded as UTF-8, decrypted with SecurityKeyCipher,
 * checked for retcode 0, and parsed into a list of ExamBean using the stored game package and
 * module id. A network error, another status code, a null body, a non-zero retcode or any thrown
 * exception ends in callback.onFailure.
 */
package com.vivo.gametrain.environment;

import android.content.Context;

import com.vivo.gametrain.entity.ExamBean;
import com.vivo.seckeysdk.SecurityKeyCipher;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

class ExamListCallback implements Callback {

    /**
     * Used only to obtain the cipher instance.
     */
    final Context context;
    final ResultCallback callback;
    final String gamePackage;
    final int moduleId;

    ExamListCallback(ResultCallback callback , Context context, String gamePackage, int moduleId){
        this.callback = callback;
        this.context = context;
        this.gamePackage = gamePackage;
        this.moduleId = moduleId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        VoiceLog.error("VoiceTrainingAPIUtil","onFailure->exception",e);
        callback.onFailure();
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            ResponseBody body = response.body();
            if(response.code() == 200 && body != null){
                String result = body.string();
                String decodeResult = URLDecoder.decode(result, "utf-8");
                SecurityKeyCipher securityKeyCipher = SecurityKeyCipher.getInstance(context,
                        "AAAAfgAAAAAQD8SJAAEAAAAEDmZvckNvbnN0cnVjdG9yEmNvbS52aXZvLmdhbWV0cmFpbhBjVHRSdjBsY3k5bHlLbTYzCUVuZm9yY2luZy17InByb3RlY3Rpb25UaHJlYWRNb2RlIjoxLCJzZWN1cml0eU1vZGUiOjE5NX0A");

                // The URL-decoded text is what gets decrypted; the decrypted result is both logged
                // and parsed.
                result = securityKeyCipher.decryptResponse(decodeResult);
                VoiceLog.debug("VoiceTrainingAPIUtil","onResponse: " + result);
                JSONObject jsonObject = new JSONObject(result);
                // A missing or non-numeric retcode throws here and is reported through the catch
                // as a failure.
                int retcode = jsonObject.getInt("retcode");
                if(retcode == 0) {
                    List<ExamBean> exams = VoiceTrainingApi.parseExam(result,gamePackage,moduleId);
                    VoiceLog.debug("VoiceTrainingAPIUtil","requestExam->result: "+ exams.toString());
                    // The list is passed through the generic onSuccess, so the receiver must treat
                    // its argument as List<ExamBean>.
                    callback.onSuccess(exams);
                } else {
                    callback.onFailure();
                }
            } else {
                VoiceLog.debug("VoiceTrainingAPIUtil","requestExam->body is null");
                VivoUtils.closeQuietly(body);
                callback.onFailure();
            }
        } catch (Exception e) {
            // Also reached when callback.onSuccess itself throws, so onFailure can follow a
            // success call.
            VoiceLog.error("VoiceTrainingAPIUtil","onResponse->exception",e);
            callback.onFailure();
        }
    }

}
