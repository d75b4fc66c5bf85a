/*
 * Handles the HTTP reply for a module's exam ext info and hands the outcome to a ResultCallback. A
 * 200 reply body is URL-decoded as UTF-8, decrypted with SecurityKeyCipher, checked for retcode 0,
 * and parsed into an ExamExtBean using the stored game package and module id. A network error,
 * another status code, a null body, a non-zero retcode or any thrown exception ends in
 * callback.onFailure.
 */
package com.vivo.gametrain.environment;

import android.content.Context;

import com.vivo.gametrain.entity.ExamExtBean;
import com.vivo.seckeysdk.SecurityKeyCipher;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

class ExamExtCallback implements Callback {

    /**
     * Used only to obtain the cipher instance.
     */
    final Context context;
    final ResultCallback callback;
    final String gamePackage;
    final int moduleId;

    ExamExtCallback(ResultCallback callback , Context context, String gamePackage, int moduleId){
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
            // A non-200 code that still has a body goes to the else branch, which closes the body
            // before failing.
            if(response.code() == 200 && body != null){
                String result = body.string();
                // Decoding comes before decryption, so the cipher receives the URL-decoded text.
                String decodeResult = URLDecoder.decode(result, "utf-8");
                SecurityKeyCipher securityKeyCipher = SecurityKeyCipher.getInstance(context,
                        "AAAAfgAAAAAQD8SJAAEAAAAEDmZvckNvbnN0cnVjdG9yEmNvbS52aXZvLmdhbWV0cmFpbhBjVHRSdjBsY3k5bHlLbTYzCUVuZm9yY2luZy17InByb3RlY3Rpb25UaHJlYWRNb2RlIjoxLCJzZWN1cml0eU1vZGUiOjE5NX0A");

                result = securityKeyCipher.decryptResponse(decodeResult);
                VoiceLog.debug("VoiceTrainingAPIUtil","onResponse: " + result);
                JSONObject jsonObject = new JSONObject(result);
                // getInt throws when retcode is missing or not a number, and the catch below turns
                // that into onFailure.
                int retcode = jsonObject.getInt("retcode");
                if(retcode == 0) {
                    ExamExtBean extBean = VoiceTrainingApi.parseExamExt(result,gamePackage,moduleId);
                    VoiceLog.debug("VoiceTrainingAPIUtil","requestExamExt->result: "+ extBean.toString());
                    callback.onSuccess(extBean);
                } else {
                    callback.onFailure();
                }
            } else {
                VoiceLog.debug("VoiceTrainingAPIUtil","requestExamExt->body is null");
                VivoUtils.closeQuietly(body);
                callback.onFailure();
            }
        } catch (Exception e) {
            // This catch also covers an exception thrown from callback.onSuccess, in which case
            // onFailure is called after it.
            VoiceLog.error("VoiceTrainingAPIUtil","onResponse->exception",e);
            callback.onFailure();
        }
    }

}
