/*
 * Turns one asynchronous HTTP reply into exactly one call on the ResultCallback, either onSuccess
 * or onFailure. The kind constant picks which VoiceTrainingApi parser runs. The parsers then set
 * the package and module id given at construction on every bean they return.
 */
package com.vivo.gametrain.environment;

import android.content.Context;

import com.vivo.seckeysdk.SecurityKeyCipher;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Handles the module list, learn list and learn ext replies the way ExamListCallback handles the
 * exam list: URL-decode, decrypt, retcode 0, then parse with the pk and module id; every other
 * outcome ends in onFailure.
 */
class ReplyCallback implements Callback {
    static final int MODULE = 1;
    static final int LEARN = 2;
    static final int LEARN_EXT = 3;

    /**
     * One of MODULE, LEARN or LEARN_EXT; any other value falls through to the learn ext parser.
     */
    final int kind;
    final Context context;
    final ResultCallback callback;
    final String gamePackage;
    /**
     * 0 for the module list, whose request carries no module id.
     */
    final int moduleId;

    ReplyCallback(int kind, ResultCallback callback, Context context, String gamePackage, int moduleId) {
        this.kind = kind;
        this.callback = callback;
        this.context = context;
        this.gamePackage = gamePackage;
        this.moduleId = moduleId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // VoiceTrainingApi.request also calls this directly with a null Call when no domain is
        // set, so this method must not use call.
        VoiceLog.error("VoiceTrainingAPIUtil", "onFailure->exception", e);
        callback.onFailure();
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            ResponseBody body = response.body();
            // A non-200 status or a missing body counts as failure; the body is still closed so
            // its connection is released.
            if (response.code() != 200 || body == null) {
                VoiceLog.debug("VoiceTrainingAPIUtil", "request " + kind + "->status " + response.code());
                VivoUtils.closeQuietly(body);
                callback.onFailure();
                return;
            }
            // string() reads the body to its end. The text is URL-decoded before decryption
            // because the cipher text arrives URL-encoded, for example with %3D for "=".
            String decodeResult = URLDecoder.decode(body.string(), "utf-8");
            // A cipher is obtained for each reply from the context and the constant configuration
            // string.
            SecurityKeyCipher securityKeyCipher = SecurityKeyCipher.getInstance(context,
                    "AAAAfgAAAAAQD8SJAAEAAAAEDmZvckNvbnN0cnVjdG9yEmNvbS52aXZvLmdhbWV0cmFpbhBjVHRSdjBsY3k5bHlLbTYzCUVuZm9yY2luZy17InByb3RlY3Rpb25UaHJlYWRNb2RlIjoxLCJzZWN1cml0eU1vZGUiOjE5NX0A");
            String result = securityKeyCipher.decryptResponse(decodeResult);
            VoiceLog.debug("VoiceTrainingAPIUtil", "onResponse: " + result);
            // Only retcode 0 is success. A reply without retcode, or one that is not JSON, throws
            // and ends in the catch below.
            if (new JSONObject(result).getInt("retcode") != 0) {
                callback.onFailure();
            } else if (kind == MODULE) {
                callback.onSuccess(VoiceTrainingApi.parseModule(result, gamePackage));
            } else if (kind == LEARN) {
                callback.onSuccess(VoiceTrainingApi.parseLearn(result, gamePackage, moduleId));
            } else {
                callback.onSuccess(VoiceTrainingApi.parseLearnExt(result, gamePackage, moduleId));
            }
        } catch (Exception e) {
            // Any exception from decoding, decryption or parsing ends in one onFailure, so the
            // caller always gets an outcome.
            VoiceLog.error("VoiceTrainingAPIUtil", "onResponse->exception", e);
            callback.onFailure();
        }
    }
}
