package com.prirarix.est.login.http;

import android.content.Context;

import com.bradetro.frame.retrofit.EstHostSetting;
import com.prirarix.est.login.R;
import com.prirarix.est.openapi.EstSdkFilePathModel;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import unnamed.LogHelper;
import unnamed.ZipUtils;

/**
 * Uploads the app's log folder, zipped, to the log server. The settings screen runs upload_file on
 * a pool thread and polls the state, the progress (0..100, 100 only once the server took the file)
 * and the result message from another.
 */
public class HttpUploadFile {
    private static final String TAG = "HttpUploadFile";
    private static final String UPLOAD_URL = "https://logs.example/api/v1/log/upload";

    public enum UploadState {
        Uploading, UploadSuccess, UploadError
    }

    /**
     * One shared instance, so the settings screen polls the same state that the upload thread
     * writes.
     */
    private static final HttpUploadFile instance = new HttpUploadFile();

    private volatile UploadState state = UploadState.Uploading;
    private volatile int progress;
    private volatile String resultMsg;

    public static HttpUploadFile getInstance() {
        return instance;
    }

    public UploadState GetUploadState() {
        return state;
    }

    public int getUploadProgress() {
        return progress;
    }

    /**
     * Hands the result over once: the next upload starts from a clean state, so a poller started
     * before its upload thread runs does not read the last upload's error.
     */
    public synchronized String getResultMsg() {
        String msg = resultMsg;
        state = UploadState.Uploading;
        progress = 0;
        resultMsg = null;
        return msg;
    }

    /**
     * Synchronized because every upload writes the same log.zip. getResultMsg, also synchronized,
     * waits here until a running upload has ended.
     */
    public synchronized void upload_file(Context context) {
        // Only the application context is used, so the pool thread holds on to no screen.
        Context appContext = context.getApplicationContext();
        state = UploadState.Uploading;
        progress = 0;
        File zip = new File(appContext.getCacheDir(), "log.zip");
        try {
            ZipUtils.zipFolder(EstSdkFilePathModel.getLogDir(appContext), zip.getPath());
            // Measured after zipping. Progress counts only the file part's bytes against this
            // size.
            final long total = zip.length();
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/zip"), zip);
            RequestBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", zip.getName(), new ProgressBody(fileBody, total))
                    .build();
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(EstHostSetting.INSTANCE).build();
            // The response is closed on every path. Any status outside 200..299 goes to the
            // failure branch.
            try (Response response = client.newCall(new Request.Builder().url(UPLOAD_URL).post(body).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
            }
            // The message and progress are written before the state, so a poller that sees
            // UploadSuccess also reads both.
            resultMsg = appContext.getString(R.string.setting_upload_log_success);
            progress = 100;
            state = UploadState.UploadSuccess;
        } catch (Exception e) {
            LogHelper.e(TAG, "upload log failed: " + e);
            // Progress keeps the last percent reached. As on success, the state is written last.
            resultMsg = appContext.getString(R.string.setting_upload_log_failed);
            state = UploadState.UploadError;
        } finally {
            // Runs on success and on failure alike.
            zip.delete();
        }
    }

    /**
     * Counts the bytes of the zip as they are written; the last percent waits for the server's
     * answer.
     */
    private class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final long total;

        ProgressBody(RequestBody delegate, long total) {
            this.delegate = delegate;
            this.total = total;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Example: 1,000,000 of 2,000,000 bytes gives 49. A total of 0 gives 99.
                    progress = total > 0 ? (int) Math.min(99, written * 99 / total) : 99;
                }
            });
            delegate.writeTo(counting);
            // The buffer holds the last bytes until this flush. Closing instead would close the
            // request's sink, which still takes the closing boundary.
            counting.flush();
        }
    }
}
