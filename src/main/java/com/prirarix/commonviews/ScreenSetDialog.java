/*
 * Lets the user adjust screen brightness with a SeekBar, applying and saving each change at once
 * through BrightnessSetClass. onCreate switches automatic mode to manual, records the brightness
 * at opening in finalBrightness and positions the bar from it. Confirm keeps the current
 * brightness; close or cancel reapplies the value recorded at opening. Only the buttons dismiss
 * the dialog.
 */
package com.prirarix.commonviews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;

import cn.com.prirarix.wefun.commonviews.R;

import com.prirarix.base.log.Logger;
import com.prirarix.commonviews.changeskin.ChangeSkinManager;

/**
 * 屏幕亮度设置对话框
 * 
 */
public class ScreenSetDialog extends Dialog implements View.OnClickListener {

	private Context mContext = null;
	/**
	 * Set when the dialog opens, replaced on confirm, and restored by close or cancel; it stays -1
	 * until onCreate reads a value.
	 */
	private int finalBrightness = -1; // 确定后的值
	private Button btnClose = null;
	private Button btnSave = null;
	private Button btnCancel = null;
	private SeekBar sbScreen = null;
	private BrightnessSetClass mBrightnessSet = null;
	/**
	 * Compared with getBrightnessMode, which returns -1 on failure.
	 */
	private int SCREEN_BRIGHTNESS_MODE_AUTOMATIC = 1; // screen
	private int SCREEN_BRIGHTNESS_MODE_MANUAL = 0; // brightness mode
	private String TAG = ScreenSetDialog.class.getSimpleName();

	public ScreenSetDialog(Context context, String packageName) {
		super(context, R.style.MyDialogTheme);
		mContext = context;
		ChangeSkinManager.curThemePackageName = packageName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(mContext);

		// 调节屏幕亮度
		mBrightnessSet = new BrightnessSetClass(this, mContext);
		// Returning here skips positioning the bar and leaves finalBrightness at -1, which close
		// and cancel then pass to setBrightness.
		if (mBrightnessSet.getBrightnessMode() == -1) {
			Logger.e(TAG, "get screen brightness mode failed!");
			return;
		}
		if(mBrightnessSet.getBrightnessMode() == SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
			// 模式变成手动，以便通过手动改变亮度
			mBrightnessSet.setBrightnessMode(SCREEN_BRIGHTNESS_MODE_MANUAL);
		}
		// 弹出对话框时SeekBar的初始位置
		finalBrightness = mBrightnessSet.getCurrentBrightness();
		// An unreadable brightness falls back to 50 before it is converted to a bar position.
		if (finalBrightness == -1) {
			finalBrightness = 50;
		}
		// Brightness and progress use different scales, so the value is converted before the bar
		// is set.
		int progress = mBrightnessSet.brightnessToProgress(finalBrightness);
		sbScreen.setProgress(progress);
	}

	public void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_screen_set, null);
		btnClose = (Button) view.findViewById(R.id.btn_close);
		btnSave = (Button) view.findViewById(R.id.btn_ok);
		btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		sbScreen = (SeekBar) view.findViewById(R.id.seek_bar_screen);
		btnClose.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		sbScreen.setOnSeekBarChangeListener(mSeekBarChangeListener);

		// 去标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCanceledOnTouchOutside(false);
		setCancelable(false);
		setContentView(view);
		// 去阴影
		WindowManager.LayoutParams l = getWindow().getAttributes();
		// A dimAmount of 0 leaves the background undimmed while the dialog is shown.
		l.dimAmount = 0;
		getWindow().setAttributes(l);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_ok) {
			if (mBrightnessSet != null) {
				// Reads back what onProgressChanged last applied, making it the value that is
				// kept.
				finalBrightness = mBrightnessSet.getCurrentBrightness();
				mBrightnessSet.setBrightness(finalBrightness);
				mBrightnessSet.saveBrightness(finalBrightness);
			}
			this.dismiss();
		} else if (id == R.id.btn_close || id == R.id.btn_cancel) {
			if (mBrightnessSet != null) {
				// Reverts to the value from opening, undoing any changes made while dragging.
				mBrightnessSet.setBrightness(finalBrightness);
				mBrightnessSet.saveBrightness(finalBrightness);
			}
			this.dismiss();
		}
	}

	SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			Logger.v(TAG, "onStartTrackingTouch");
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// fromUser is ignored, so programmatic progress changes also apply and persist the
			// brightness.
			int bright = mBrightnessSet.progressToBrightness(progress);
			mBrightnessSet.setBrightness(bright);
			mBrightnessSet.saveBrightness(bright);
			Logger.v(TAG, "onProgressChanged. progress = " + progress);
			Logger.v(TAG, "onProgressChanged. bright = " + bright);
		}
	};
}
