/*
 * Saves a downloaded audio reply into an audio folder under the app's cache directory and reports
 * where it went. The file name is the current time in milliseconds plus .mp3, and the body is
 * copied in 2048-byte chunks. Success passes the full path string to the ResultCallback; a network
 * error, a non-200 code, a null body or an I/O exception calls onFailure instead.
 */
package com.vivo.gametrain.environment;

import com.vivo.gametrain.TrainingApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

class VoiceDownloadCallback implements Callback {

    final ResultCallback callback;

    VoiceDownloadCallback(ResultCallback callback){
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        VoiceLog.error("VoiceTrainingAPIUtil","onFailure->exception",e);
        callback.onFailure();
    }

    @Override
    public void onResponse(Call call, Response response) {
        VoiceLog.debug("VoiceTrainingAPIUtil","downloadVoice->enter response");
        InputStream inputStream  = null;
        FileOutputStream fileOutputStream  = null;
        long currentTime = System.currentTimeMillis();
        // E.g. a time of 12345 gives 12345.mp3, reported later as <cache>/audio/12345.mp3.
        String filename = currentTime+".mp3";
        byte[]  buffer = new byte[2048];
        String path = VoiceTrainingApi.getCacheDirPath(TrainingApplication.getInstance().getApplicationContext()) + "/audio";
        File audioDir = new File(path);
        // The folder is made before the try, even when the reply later fails; mkdirs also creates
        // any missing parent folders.
        if (!audioDir.exists()) {
            audioDir.mkdirs();
        }
        try {
            ResponseBody body = response.body();
            if(response.code() == 200 && body != null){
                inputStream = body.byteStream();
                File audio = new File(path, filename);
                fileOutputStream = new FileOutputStream(audio);

                int len;
                // read returns -1 at the end of the stream; only len bytes of each read are
                // written, since the last chunk is usually shorter than the buffer.
                while ((len = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                }
                fileOutputStream.flush();

                VoiceLog.debug("VoiceTrainingAPIUtil","path: " + path);
                // The reported path is the folder joined to the file name with a slash.
                callback.onSuccess(path +"/" +filename);
            } else {
                VoiceLog.debug("VoiceTrainingAPIUtil","downloadVoice->body is null");
                VivoUtils.closeQuietly(body);
                callback.onFailure();
            }
        } catch (Exception e) {
            VoiceLog.error("VoiceTrainingAPIUtil","onResponse->exception",e);
            callback.onFailure();
        } finally {
            // Both streams are closed here whatever happened, each in its own try so one failing
            // close does not skip the other; closing the input stream also releases the response
            // body.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    VoiceLog.error("VoiceTrainingAPIUtil","exception",e);
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    VoiceLog.error("VoiceTrainingAPIUtil","exception",e);
                }
            }
        }
    }

}
