/*
 * Shows a dialog that cannot be cancelled, with a progress bar and a progress text for a log
 * upload, plus a helper that posts toasts to the main thread. onCreate inflates the layout and
 * finds the views. updateProgress therefore needs the dialog to be created and not yet dismissed,
 * because dismiss clears the bar reference.
 */
package com.prirarix.commonview.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.prirarix.est.commonview.R;

public class EstUploadLogFileDialog extends AppCompatDialog {
    private ProgressBar mPgBar;
    private ProgressBar mPgBar1;
    private TextView tv;

    public EstUploadLogFileDialog(Context context) {
        super(context,R.style.UpdateDialog);
    }

    private void initView(){
        mPgBar = findViewById(R.id.upload_file_progressBar);
        mPgBar1 = findViewById(R.id.upload_file_progressBar2);
        tv = findViewById(R.id.upload_file_textView);
        tv.setText("日志上传中...完成0%");
    }

    private static void showOnUiThread(final Context context, final CharSequence text, final int duration) {
        // Posting to the main looper lets showToast be called from any thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The text update that updateProgress posts checks for null, so a post that runs after
        // dismiss does nothing.
        mPgBar1 = null;
        tv = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.est_dialog_upload_file);
        initView();
        // Back presses and outside taps cannot close it; only dismiss does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void showToast(Context context , CharSequence text){
        showOnUiThread(context, text, Toast.LENGTH_LONG);
    }
    public void updateProgress(final int proten){
        // Values outside 0..100 are ignored, e.g. 101 or -1 changes nothing; 50 sets the bar to 50
        // and posts the text update to the main thread.
        if(proten<0||proten>100){
            return;
        }
        mPgBar1.setProgress(proten);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (tv != null) tv.setText("日志上传中...完成 "+String.valueOf(proten)+"%");
            }
        });
    }
}
