/*
 * Shows a non-cancelable full-screen dialog with a spinning image, a title and a message, and
 * forwards its two button clicks to a LoadingDialogListener. The views exist only after onCreate
 * runs initView, so setTitle, setContent and startAnimation must be called after the dialog is
 * created. Pressing close also sets mClickDismiss to true, and mHandler sets it back to false 20
 * seconds later.
 */
package com.prirarix.commonviews;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prirarix.wefun.commonviews.R;

import com.prirarix.commonviews.changeskin.ChangeSkinManager;

/**
 * 加载对话框
 * 
 */
public class LoadingDialog extends Dialog implements View.OnClickListener {

	private LoadingDialogListener mLoadingDialogListener;
	private Context mContext;
	private TextView mTvTitle, mTvContent;
	private ImageView mImageView;
	private Button mBtnClose, mBtnDisconnect;
	/**
	 * Loaded once in initView and reused by startAnimation to restart the spinner on the same
	 * image.
	 */
	private Animation mAnimation;
	
	 //点击关闭按钮后置为true，20秒后恢复为false
	 public boolean mClickDismiss = false;

	/**
	 * Any message it receives clears mClickDismiss; onClick posts message 1 to end the 20-second
	 * window.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			mClickDismiss = false;
		}
	};

	public LoadingDialog(Context context, LoadingDialogListener listener, String packageName) {
		super(context, R.style.MyDialogTheme);
		mContext = context;
		mLoadingDialogListener = listener;
		// Static field, so the most recently constructed dialog sets the theme package that
		// ChangeSkinManager reads.
		ChangeSkinManager.curThemePackageName = packageName;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_loading, null);
		mTvTitle = (TextView) view.findViewById(R.id.tv_title);
		mTvContent = (TextView) view.findViewById(R.id.tv_prompt_content);
		mTvTitle.setText("提示");
		mTvContent.setText("和云主机的连接已断开，正在重新连接...");
		mImageView = (ImageView) view.findViewById(R.id.iv_prompt);
		mBtnClose = (Button) view.findViewById(R.id.btn_close);
		mBtnDisconnect = (Button) view.findViewById(R.id.btn_disconnect_spice);
		mBtnClose.setOnClickListener(this);
		mBtnDisconnect.setOnClickListener(this);
		
		mAnimation = AnimationUtils
				.loadAnimation(mContext, R.anim.anim_loading);
		mImageView.startAnimation(mAnimation);
		
		// Applies the current skin to the inflated view before it becomes the content view.
		ChangeSkinManager.setLoadingDlgTheme(mContext, view);
		
		// 取消dialog的标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置dialog充满全屏界面
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The back key cannot dismiss this dialog, so closing it depends on the button callbacks.
		setCancelable(false);
		setContentView(view);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_close) {
			mLoadingDialogListener.onCloseClick();
			
			mClickDismiss = true;
			
			// Removing the pending message first restarts the window: clicks at 0 s and 5 s keep
			// the flag true until 25 s.
			mHandler.removeMessages(1);
			mHandler.sendEmptyMessageDelayed(1, 1000 * 20);
		} else if (v.getId() == R.id.btn_disconnect_spice) {
			mLoadingDialogListener.onBtnClick();
		}
	}

	/**
	 * Sets the text view rather than the window title, and needs onCreate to have assigned
	 * mTvTitle.
	 */
	public void setTitle(String title) {
		mTvTitle.setText(title);
	}

	public void setContent(String content) {
		mTvContent.setText(content);
	}

	public void startAnimation() {
		mImageView.startAnimation(mAnimation);
	}

}
