/*
 * Shows a log-upload progress dialog with a percentage label and a progress bar that back presses
 * and outside touches cannot close. getInstance() hands out one shared instance kept in a static
 * field; dismiss() and onStop() clear that field, so the next call creates a new dialog.
 * UpdateProgress() sets the bar on the calling thread and posts the label change to the main
 * looper, and ToastShowResule() likewise posts a long toast.
 */
package com.prirarix.est.and.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatDialog;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prirarix.est.and.R;

public class UploadLogFileDialog extends AppCompatDialog {
    private TextView tv;
    private ProgressBar mPgBar;
    private ProgressBar mPgBar1;
    /**
     * Shared instance; null means the next getInstance() call creates a fresh dialog.
     */
    private static UploadLogFileDialog uploadfile = null;

    public UploadLogFileDialog(Context context) {
        super(context, R.style.UpdateDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            setContentView(R.layout.view_upload_log_file_dialog);
            initView();
            setCanceledOnTouchOutside(false);
            setCancelable(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        uploadfile = null;
    }

    /**
     * Clearing tv lets a label update still queued on the main thread skip its work.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        uploadfile = null;
        mPgBar1 = null;
        tv = null;
    }

    private void initView() {
        mPgBar = findViewById(R.id.upload_file_progressBar);
        mPgBar1 = findViewById(R.id.upload_file_progressBar2);
        tv = findViewById(R.id.upload_file_textView);
        tv.setText("日志上传中...完成0%");
    }

    /**
     * Only 0 to 100 inclusive is applied: 45 sets the bar to 45 and, once the main thread runs the
     * post, the label to 45%; -1 or 101 changes nothing.
     */
    public void UpdateProgress(final int proten) {
        if (proten <= 100 && proten >= 0) {
            mPgBar1.setProgress(proten);
            Handler mainThreadHandler = new Handler(Looper.getMainLooper());
            mainThreadHandler.post (new Runnable () {
                @Override
                public void run() {
                    if (tv != null) {
                        tv.setText("日志上传中...完成 "+String.valueOf(proten)+"%");
                    }
                }
            });

        }
    }
    /**
     * While an instance exists, its original context is kept and the context argument is ignored.
     */
    public static UploadLogFileDialog getInstance(Context context) {
        if (uploadfile == null) {
            uploadfile = new UploadLogFileDialog(context);
            return uploadfile;
        }else {
            return uploadfile;
        }
    }
    /**
     * Posting to the main looper lets callers on any thread show a toast.
     */
    private static void showOnUIThreadx (final Context context , final CharSequence text , final int duration) {
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        mainThreadHandler.post (new Runnable () {
            @Override
            public void run() {
                Toast.makeText(context , text , duration).show();
            }
        });
    }
    public void ToastShowResule(final  Context context , final CharSequence text ){
        showOnUIThreadx(context , text , Toast.LENGTH_LONG);
    }
}
