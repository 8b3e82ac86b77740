/*
 * Lets the user view and change connection preferences and upload log files. The preferences are
 * orientation, resolution, terminal name, the mobile-network reminder, TCP use and keyboard
 * auto-raise. onPrepareData reads the reminder flag. onPrepareView binds the views, fills the
 * toggles, and posts a runnable that reads orientation and resolution and shows them. Toggles
 * write to EstSdkSpModel on every change; the orientation, resolution and name dialogs write when
 * the user picks or confirms. Upload runs on TaskExecutor while a second task polls HttpUploadFile
 * and drives one shared progress dialog. mOrientation and mResolutionX hold the current choices
 * and decide which dialog row starts selected.
 */
package com.prirarix.est.login.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import androidx.annotation.StringRes;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.bradetro.frame.base.AppHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirarix.base.helper.ViewHelper;
import com.prirarix.base.log.Logger;
import com.prirarix.commonview.EstToast;
import com.prirarix.commonview.dialogs.EstDialogItemBean;
import com.prirarix.commonview.dialogs.EstInputDialog;
import com.prirarix.commonview.dialogs.EstListRadioDialog;
import com.prirarix.commonview.dialogs.EstUploadLogFileDialog;
import com.prirarix.commonview.dialogs.OnSelectChangeListener;
import com.prirarix.est.login.R;
import com.prirarix.est.login.base.SuperActivity;
import com.prirarix.est.login.http.HttpUploadFile;
import com.prirarix.est.login.widget.HeaderView;
import com.prirarix.est.openapi.EstSdkSpModel;

import unnamed.JsonUtils;
import unnamed.NetworkUtils;
import unnamed.ResolutionHelper;
import unnamed.ResolutionHelper.Resolution;
import unnamed.ResourceUtils;
import unnamed.ScreenUtils;
import unnamed.TaskExecutor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.Future;

/**
 * Settings screen for screen orientation, resolution, the mobile-network reminder and log upload.
 * Every value lives in the "sp_setting" preferences, read and written through EstSdkSpModel.
 */
public class SettingMainActivity extends SuperActivity {

    private static final String TAG = "SettingMainActivity";

    /**
     * The bound views below are set by ButterKnife.bind in onPrepareView and stay null before that
     * call.
     */
    @BindView(R.id.header_view)
    HeaderView mHeaderView;

    @BindView(R.id.ll_container)
    LinearLayout mLLContainer;

    @BindView(R.id.ll_screen_orientation)
    RelativeLayout mLLScreenOrientation;

    @BindView(R.id.ll_upload_orientation)
    RelativeLayout mLLUploadOrientation;

    @BindView(R.id.ll_resolution)
    RelativeLayout mLLResolution;

    @BindView(R.id.iv_screen_orientation)
    ImageView mIvScreenOrientation;

    @BindView(R.id.iv_screen_upload_log_file)
    ImageView mIvUploadLogFile;

    @BindView(R.id.tv_screen_orientation_value)
    TextView mTvScreenOrientationValue;

    @BindView(R.id.iv_resolution)
    ImageView mIvResolution;

    @BindView(R.id.tv_resolution_value)
    TextView mTvResolutionValue;

    @BindView(R.id.tb_mobile_network)
    ToggleButton mTbMobileNetwork;

    @BindView(R.id.tv_screen_terminal_na_value)
    TextView mTvTerminalName;

    @BindView(R.id.tb_connect_tcp)
    ToggleButton mTbConnectTcp;

    @BindView(R.id.keyboard_auto_up)
    ToggleButton mTbKeyboardAutoUp;

    // 0 = 竖屏, 1 = 横屏, 2 = 自动
    private int mOrientation = 2;
    /**
     * Both values are placeholders until the runnable posted in onPrepareView replaces them; only
     * the X value is compared when the resolution dialog marks the current row.
     */
    private int mResolutionX = 600;
    private int mResolutionY = 0;

    /**
     * Kept in step with both the toggle and the stored flag by onMobileNetworkCheckedChanged.
     */
    private boolean mIsMobileNetworkRemind;
    private Handler mHandler;
    /**
     * Handle of the progress-polling task; the task clears it when its loop ends.
     */
    private Future query_progress;
    /**
     * Non-null while an upload task is pending or running, so repeated taps do not start a second
     * upload.
     */
    private Future upload_Log_file_future;
    /**
     * Created lazily by getUploadLogFileDialog and dismissed in onDestroy.
     */
    private EstUploadLogFileDialog mUploadLogFileDialog;


    @Override
    protected void onPrepareData(Intent intent) {
        // The base class runs first, before the fields here are set up.
        super.onPrepareData(intent);
        mHandler = new Handler();
        // Read as the desktop list reads it, so the toggle shows what a connect will do.
        mIsMobileNetworkRemind = EstSdkSpModel.INSTANCE.isMobileNetNotice();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        // Binding must come before any use of the view fields and also attaches the OnClick,
        // OnTouch and OnCheckedChanged handlers.
        ButterKnife.bind(this);

        mHeaderView.setLeftIcon(R.drawable.selector_arrow_back);
        mHeaderView.setTitle(R.string.me_setting_title);

        // Posting defers this work to the UI thread's queue, after this setup returns, so the
        // window-based lookups below run only once the container is attached.
        mLLContainer.post(new Runnable() {
            @Override
            public void run() {
                mOrientation = EstSdkSpModel.INSTANCE.getOrientation();

                // The stored short edge is passed to ResolutionHelper.obtain, and the X and Y pair
                // it returns is what is shown, so obtain returning 720 and 1280 displays
                // "720x1280".
                int savedResolutionX = EstSdkSpModel.INSTANCE.getResolutionShortEdge();
                Resolution obtain = ResolutionHelper.obtain(getWindow(), SettingMainActivity.this, savedResolutionX);
                mResolutionX = obtain.getX();
                mResolutionY = obtain.getY();

                mTvScreenOrientationValue.setText(getScreenOrientationValue(mOrientation));
                mTvResolutionValue.setText(mResolutionX + "x" + mResolutionY);

                int statusBarHeight = ViewHelper.getStatusBarHeight(SettingMainActivity.this);
                int softButtonsBarHeight = ViewHelper.getSoftButtonsBarHeight(getWindow());
                Logger.d(TAG, "setting resolution x " + mResolutionX + " , y " + mResolutionY + " , statusBarHeight " + statusBarHeight + " , softButtonsBarHeight " + softButtonsBarHeight);
            }
        });

        // The change handlers are already bound, so these setChecked calls may fire them; they
        // would only write back the value just read.
        mTbMobileNetwork.setChecked(mIsMobileNetworkRemind);
        // The device model is passed to getCloudName as the name when none has been saved.
        mTvTerminalName.setText(EstSdkSpModel.INSTANCE.getCloudName(Build.MODEL));
        mTbConnectTcp.setChecked(EstSdkSpModel.INSTANCE.isUseTcp());
        mTbKeyboardAutoUp.setChecked(EstSdkSpModel.INSTANCE.isAutoKeyboard());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is tied to this activity, so it is dismissed together with the screen.
        if (mUploadLogFileDialog != null) {
            mUploadLogFileDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_setting;
    };

    /**
     * Every toggle handler saves at once, so the screen has no separate save step.
     */
    @OnCheckedChanged(R.id.tb_mobile_network)
    void onMobileNetworkCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mIsMobileNetworkRemind = isChecked;
        EstSdkSpModel.INSTANCE.setMobileNetNotice(mIsMobileNetworkRemind);
    }

    @OnCheckedChanged(R.id.tb_connect_tcp)
    void onConnectTcpCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EstSdkSpModel.INSTANCE.setUseTcp(isChecked);
    }

    @OnCheckedChanged(R.id.keyboard_auto_up)
    void onKeyboardAutoUpCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EstSdkSpModel.INSTANCE.setAutoKeyboard(isChecked);
    }

    @OnClick(R.id.iv_header_left)
    void onClickHeaderLeft(View v) {
        finish();
    }

    /**
     * The pressed state of the row's icon follows the finger; returning false leaves the event
     * unconsumed, so the row's OnClick handler still fires.
     */
    @OnTouch(R.id.ll_screen_orientation)
    boolean onTouchOrientationItem(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mIvScreenOrientation.setPressed(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            mIvScreenOrientation.setPressed(false);
        }
        return false;
    }

    /**
     * The same pressed-state mirroring is done for the upload row, and returning false keeps its
     * click handler working.
     */
    @OnTouch(R.id.ll_upload_orientation)
    boolean onTouchUploadFileItem(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mIvUploadLogFile.setPressed(true);
            System.out.println("上传日志 ACTION_DOWN");
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            mIvUploadLogFile.setPressed(false);
            System.out.println("上传日志 ACTION_UP");
        }
        return false;
    }

    @OnClick(R.id.ll_upload_orientation)
    void onClickUploadFileItem(View v) {
        // Without a network the method stops here with a toast, and neither the upload task nor
        // the dialog is started.
        if (!NetworkUtils.isAvailable(AppHolder.getApplication())) {
            EstToast.newBuilder(this)
                    .setText(ResourceUtils.getString(AppHolder.getApplication(), R.string.network_disable_error))
                    .build().show();
            return;
        }

        // A new upload starts only when none is pending; the task clears the field after
        // upload_file returns. A tap during an upload only reshows the dialog and starts another
        // poller.
        if (upload_Log_file_future == null) {
            upload_Log_file_future = TaskExecutor.submitTask(new Runnable() {
                @Override
                public void run() {
                    // 启动上传过程
                    HttpUploadFile.getInstance().upload_file(SettingMainActivity.this);
                    upload_Log_file_future = null;
                }
            });
        }

        // 显示对话框
        getUploadLogFileDialog().show();
        // 启动子线程 查看当前上传进度
        query_progress = TaskExecutor.submitTask(new Runnable() {
            @Override
            public void run() {
                // The shown progress rises by at most 2 every 50 ms and is capped at the reported
                // upload progress, so the bar moves smoothly toward the real value. For example,
                // at shown 28 with reported 30 the next step shows 30, and the step after stays at
                // 30 until the report rises. Reaching 100 takes at least 50 ticks, about 2.5
                // seconds.
                int progress = 0;
                int current_progress = 0;

                while (progress < 100) {
                    // An upload error ends polling at once, leaving the bar where it was.
                    if (HttpUploadFile.getInstance().GetUploadState() == HttpUploadFile.UploadState.UploadError) {
                        break;
                    }

                    System.out.println("query_progress current_progress = " + current_progress);
                    current_progress = HttpUploadFile.getInstance().getUploadProgress();

                    System.out.println("after query_progress current_progress = " + current_progress);
                    progress+=2;
                    if(progress > current_progress) {
                        progress = current_progress;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getUploadLogFileDialog().updateProgress(progress);
                }

                // The result message is read once the loop ends, whether it ended by reaching 100
                // or by an error.
                String msg = HttpUploadFile.getInstance().getResultMsg();
                getUploadLogFileDialog().showToast(SettingMainActivity.this, msg);
                System.out.println("getUploadLogFileDialog().hide(); called");
                // hide() touches the dialog's views, so it runs on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getUploadLogFileDialog().hide();
                    }
                });
                query_progress = null;
                return;
            }
        });
        System.out.println("上传日志 onClick");
    }

    @OnClick(R.id.ll_screen_orientation)
    void onClickOrientationItem(View v) {

        ArrayList<EstDialogItemBean<OrientationKey>> datas = new ArrayList<>();
        // Rows are listed as auto, landscape, portrait, and each row's checked flag compares
        // against the stored value.
        datas.add(new EstDialogItemBean<>(ResourceUtils.getString(this, R.string.setting_orientation_auto), new OrientationKey(2), mOrientation == 2));
        datas.add(new EstDialogItemBean<>(ResourceUtils.getString(this, R.string.setting_orientation_landscape), new OrientationKey(1), mOrientation == 1));
        datas.add(new EstDialogItemBean<>(ResourceUtils.getString(this, R.string.setting_orientation_portrait), new OrientationKey(0), mOrientation == 0));

        // The stored value is mapped to a row index: 2 goes to row 0, 1 to row 1, and 0 (or any
        // other value) to row 2.
        int pos = 2;
        if(mOrientation == 2) {
            pos = 0;
        } else if(mOrientation == 1) {
            pos = 1;
        }

        EstListRadioDialog.<OrientationKey>newBuilder(this)
                .setData(datas)
                .setCurrentPosition(pos)
                .setItemSelectedBgColor(R.color.list_single_selector_item_bg)
                .setSelectChangeListener(new OnSelectChangeListener<OrientationKey>() {
                    @Override
                    public void onSelected(EstDialogItemBean<OrientationKey> entity) {
                        OrientationKey key = entity.getValue();
                        // Items without a value are ignored; a chosen key is kept in the field,
                        // saved and shown straight away.
                        if (key != null) {
                            mOrientation = key.getType();
                            EstSdkSpModel.INSTANCE.setOrientation(mOrientation);
                            mTvScreenOrientationValue.setText(getScreenOrientationValue(mOrientation));
                        }
                    }
                })
                .show();
    }

    /**
     * One progress dialog for this screen, made on first use.
     */
    private EstUploadLogFileDialog getUploadLogFileDialog() {
        // One instance serves the show call, the polling thread and onDestroy.
        if (mUploadLogFileDialog == null) {
            mUploadLogFileDialog = new EstUploadLogFileDialog(this);
        }
        return mUploadLogFileDialog;
    }

    /**
     * The terminal name is typed; an empty name is refused and the saved one stays.
     */
    @OnClick(R.id.ll_terminla_name)
    void onClickTerminalName(View v) {
        // The input starts with the name currently shown.
        EstInputDialog.newBuilder(this)
                .setTitle(R.string.setting_terminal_name)
                .setMessage(mTvTerminalName.getText().toString())
                .setNegativeButton(R.string.setting_dialog_cancel, null)
                .setPositiveButton(R.string.setting_dialog_ok, new EstInputDialog.OnPositiveButtonClickListener() {
                    @Override
                    public void onClick(String text) {
                        // A null or empty entry is refused with a toast, and nothing is saved.
                        if (TextUtils.isEmpty(text)) {
                            EstToast.showToast(SettingMainActivity.this, R.string.setting_terminal_name_empty);
                            return;
                        }
                        EstSdkSpModel.INSTANCE.saveCloudName(text);
                        mTvTerminalName.setText(text);
                    }
                })
                .show();
    }

    /**
     * The stream strategy has its own screen.
     */
    @OnClick(R.id.ll_setting_strategy)
    void onClickStrategy(View v) {
        startActivity(new Intent(this, SettingStrategyActivity.class));
    }

    @OnTouch(R.id.ll_resolution)
    boolean onTouchResolutionItem(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mIvResolution.setPressed(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            mIvResolution.setPressed(false);
        }
        return false;
    }

    @OnClick(R.id.ll_resolution)
    void onClickResolutionItem(View v) {
        // The allowed short edges are read as a JSON integer list from the asset file on an io
        // thread, and the dialog is built on the main thread. When the file or the parse yields
        // null, only completion is emitted and no dialog opens.
        Observable.create(new ObservableOnSubscribe<ArrayList<Integer>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<Integer>> emitter) throws Exception {
                String config = ResourceUtils.getAssertFile(SettingMainActivity.this, "resolution/config");
                ArrayList<Integer> lisResolution = null;
                if (config != null) {
                    Gson gson = JsonUtils.obtainGson();
                    lisResolution = gson.fromJson(config, new TypeToken<ArrayList<Integer>>() {}.getType());
                }
                if (lisResolution != null) {
                    emitter.onNext(lisResolution);
                }
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ArrayList<Integer>>() {
                    @Override
                    public void accept(ArrayList<Integer> list) throws Exception {
                        if (list != null) {
                            ArrayList<EstDialogItemBean<ResolutionKey>> datas = new ArrayList<>();
                            int pos = 0;
                            // Orientation is read once, before the list is built, and decides
                            // which edge each config value becomes.
                            boolean isLandspace = ScreenUtils.isLandscape(SettingMainActivity.this);
                            for(int i=0; i<list.size(); i++) {
                                // Each config value is taken as the short edge, and
                                // getDisplayScaleValue supplies the other edge. If it returns V
                                // for 720, portrait gives 720xV and landscape gives Vx720.
                                int settingVaule = list.get(i);
                                int value = ViewHelper.getDisplayScaleValue(getWindow(), SettingMainActivity.this, settingVaule);
                                int resolutionX = isLandspace ? value : settingVaule;
                                int resolutionY = isLandspace ? settingVaule : value;
                                Resolution resolution = new Resolution(resolutionX, resolutionY);
                                // correction may change the pair, so X and Y are read back from
                                // the object after it.
                                ResolutionHelper.correction(resolution);
                                resolutionX = resolution.getX();
                                resolutionY = resolution.getY();
                                // A row is marked current by its X alone; if several rows share
                                // that X, the last one sets the start position.
                                datas.add(new EstDialogItemBean<>(resolutionX + "x" + resolutionY, new ResolutionKey(resolutionX, resolutionY), resolutionX == mResolutionX));
                                if (resolutionX == mResolutionX) {
                                    pos = i;
                                }
                            }
                            EstListRadioDialog.<ResolutionKey>newBuilder(SettingMainActivity.this)
                                    .setData(datas)
                                    .setCurrentPosition(pos)
                                    .setItemSelectedBgColor(R.color.list_single_selector_item_bg)
                                    .setSelectChangeListener(new OnSelectChangeListener<ResolutionKey>() {
                                        @Override
                                        public void onSelected(EstDialogItemBean<ResolutionKey> entity) {
                                            Logger.d(TAG, "title " + entity.getItemTitle());
                                            // A missing title falls back to an empty string, so
                                            // the label is never set to null.
                                            String title = entity != null && entity.getItemTitle() != null ? entity.getItemTitle() : "";
                                            mTvResolutionValue.setText(title);
                                            ResolutionKey key = entity.getValue();
                                            if (key != null) {
                                                saveResolution(key.getResolutionX(), key.getResolutionY());
                                            }
                                        }
                                    })
                                    .show();
                        }

                    }
                })
                .subscribe();
    }

    /**
     * Only the short edge is stored: Y in landscape and X in portrait, matching how the dialog
     * rows were built. For example, a landscape pick of Vx720 stores 720. mResolutionX is updated
     * so that reopening the dialog marks this row.
     */
    private void saveResolution(int resoultionX, int resulotionY) {
        mResolutionX = resoultionX;
        if(ScreenUtils.isLandscape(this)) {
            EstSdkSpModel.INSTANCE.saveShortEdgeResolution(resulotionY);
        } else {
            EstSdkSpModel.INSTANCE.saveShortEdgeResolution(resoultionX);
        }
    }

    /**
     * Maps the stored value to a label: 0 gives portrait, 1 gives landscape, and any other value
     * gives auto.
     */
    @StringRes
    private int getScreenOrientationValue(int orientation) {
        int value = R.string.setting_orientation_auto;
        switch (orientation) {
            case 0:
                value = R.string.setting_orientation_portrait;
                break;
            case 1:
                value = R.string.setting_orientation_landscape;
                break;
        }
        return value;
    }

    /**
     * Value carried by each resolution dialog row; the listener reads both edges from it when
     * saving.
     */
    public class ResolutionKey {
        private int resolutionX;
        private int resolutionY;

        public ResolutionKey(int x, int y) {
            this.resolutionX = x;
            this.resolutionY = y;
        }

        public int getResolutionX() {
            return resolutionX;
        }

        public void setResolutionX(int resolutionX) {
            this.resolutionX = resolutionX;
        }

        public int getResolutionY() {
            return resolutionY;
        }

        public void setResolutionY(int resolutionY) {
            this.resolutionY = resolutionY;
        }

        /**
         * True only when both edges match.
         */
        public boolean isSameKey(int x, int y) {
            return this.resolutionX == x && this.resolutionY == y;
        }
    }

    /**
     * Value carried by each orientation row, holding 0, 1 or 2 as used by mOrientation.
     */
    public class OrientationKey {
        private int type;
        public OrientationKey(int type) {
            this.type = type;
        }
        public int getType() {
            return type;
        }
        public void setType(int type) {
            this.type = type;
        }
    }
}
