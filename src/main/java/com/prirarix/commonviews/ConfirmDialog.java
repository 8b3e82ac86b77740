/*
 * A full-screen confirmation dialog that shows a title, a prompt or one of two other content
 * blocks, a status icon, and OK, Cancel and close buttons, skinned through ChangeSkinManager. Its
 * views exist only after onCreate. Before the dialog is first created, the text and button setters
 * do nothing, while setConfirmType, setViewsVisibility, setHostAndIp and setTipsPrompt need it to
 * be created first. Button clicks go to a ConfirmDialogListener: OK calls onOkClick, and Cancel
 * and close call onCancelClick. The dialog cannot be cancelled by the back key, so closing it is
 * left to the listener or the caller.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.prirarix.wefun.commonviews.R;

import com.prirarix.commonviews.changeskin.ChangeSkinManager;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    /**
     * In setConfirmType, any value other than ERROR or OK, not only NOTICE, gives the note icon.
     */
    public static final int CONFIRM_TYPE_ERROR = 0;
    public static final int CONFIRM_TYPE_OK = 1;
    public static final int CONFIRM_TYPE_NOTICE = 2;
    private Context mContext;
    private ConfirmDialogListener mListener;
    private TextView mTvTitle;
    private TextView mTvPrompt;
    private TextView mTvPromptTips;
    private Button mBtnOk;
    private Button mBtnCancel;
    private LinearLayout mLlPromptTips;
    private LinearLayout mLlPrompt;
    private LinearLayout mLlPromptAccount;
    private TextView mTvPromptHostName;
    private TextView mTvPromptIp;

    /**
     * Codes for setViewsVisibility: each one replaces the main prompt block with either the
     * countdown tips block or the host-and-IP block.
     */
    public static final int VIEW_TIME_COUNT = 0;

    public static final int VIEW_ACCOUNT_OCCUPY = 1;

    public FloatingBar mFloatingBar;

    public void setFloatingbar(FloatingBar FloatingBar) {
        mFloatingBar = FloatingBar;
    }

    public ConfirmDialog(Context context, ConfirmDialogListener listener, String theme) {
        // The window style is fixed. The theme argument is written to a static field of
        // ChangeSkinManager rather than used as this dialog's style, so it is shared with anything
        // else that reads that field.
        super(context, R.style.MyDialogTheme);
        this.mContext = context;
        this.mListener = listener;
        ChangeSkinManager.curThemePackageName = theme;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound here rather than in the constructor, which is why the setters below
        // null-check their fields.
        initViews(mContext);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View confirmView = inflater.inflate(R.layout.dialog_confirm, null);

        mTvTitle = (TextView) confirmView.findViewById(R.id.tv_title);
        mTvPrompt = (TextView) confirmView.findViewById(R.id.tv_prompt_content);
        mTvPromptTips = (TextView) confirmView.findViewById(R.id.tv_prompt_tips_content);
        mTvPromptHostName = (TextView) confirmView.findViewById(R.id.tv_prompt_account_host);
        mTvPromptIp = (TextView) confirmView.findViewById(R.id.tv_prompt_account_ip);

        mLlPrompt = (LinearLayout) confirmView.findViewById(R.id.ll_dlg_content);
        mLlPromptTips = (LinearLayout) confirmView.findViewById(R.id.ll_tips_content);
        mLlPromptAccount = (LinearLayout) confirmView.findViewById(R.id.ll_account_content);

        mBtnOk = (Button) confirmView.findViewById(R.id.btn_ok);
        mBtnCancel = (Button) confirmView.findViewById(R.id.btn_cancel);
        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        Button btnClose = (Button) confirmView.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);

        ChangeSkinManager.setChoiceDlgTheme(mContext, confirmView);

        // Window features must be requested before setContentView, and the platform throws if they
        // are not, so this order matters.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
        // The back key and outside touches do not dismiss the dialog; only the button handlers or
        // the caller can.
        setCancelable(false);
        setContentView(confirmView);
    }

    public void setTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    public void setPrompt(String prompt) {
        if (mTvPrompt != null) {
            mTvPrompt.setText(prompt);
        }
    }

    public void setBtnOkText(String prompt) {
        if (mBtnOk != null) {
            mBtnOk.setText(prompt);
        }
    }

    public void setBtnCancelText(String prompt) {
        if (mBtnCancel != null) {
            mBtnCancel.setText(prompt);
        }
    }

    public void setBtnOkVisibility(int visibility) {
        if (mBtnOk != null) {
            mBtnOk.setVisibility(visibility);
        }
    }

    public void setBtnCancelVisibility(int visibility) {
        if (mBtnCancel != null) {
            mBtnCancel.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener, every button just dismisses the dialog. With a listener, the dialog
        // stays open until the listener or the caller dismisses it.
        if (mListener == null) {
            dismiss();
            return;
        }

        // Cancel and close both end in onCancelClick, so the listener cannot tell them apart.
        if (v.getId() == R.id.btn_ok) {
            mListener.onOkClick();

        } else if (R.id.btn_close == v.getId()) {
            mListener.onCancelClick();
        } else {
            mListener.onCancelClick();
        }
    }

    /**
     * Looks up the icon through the dialog's content, so onCreate must have run first.
     */
    public void setConfirmType(int type) {
        if (type == CONFIRM_TYPE_ERROR) {
            findViewById(R.id.iv_prompt).setBackgroundResource(R.drawable.ic_notice_error);
        } else if (type == CONFIRM_TYPE_OK) {
            findViewById(R.id.iv_prompt).setBackgroundResource(R.drawable.ic_notice_ok);
        } else {
            findViewById(R.id.iv_prompt).setBackgroundResource(R.drawable.ic_notice_note);
        }
    }

    /**
     * Only turns a block on and the main prompt off. An unknown code changes nothing, and no call
     * here turns a block back off.
     */
    public void setViewsVisibility(int viewType) {
        switch (viewType) {
        case VIEW_TIME_COUNT:
            mLlPromptTips.setVisibility(View.VISIBLE);
            mLlPrompt.setVisibility(View.GONE);
            break;
        case VIEW_ACCOUNT_OCCUPY:
            mLlPromptAccount.setVisibility(View.VISIBLE);
            mLlPrompt.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    /**
     * 设置主机名和ip地址
     *
     * @param hostname 主机名
     * @param ip ip地址
     */
    public void setHostAndIp(String hostname, String ip) {
        mTvPromptHostName.setText("计算机名：" + hostname);
        mTvPromptIp.setText("ip地址：" + ip);
    }

    /**
     * 显示倒计时时间
     *
     * @param tips 提示信息
     * @param timeMillis 倒计时时间
     */
    public void setTipsPrompt(String tips, long timeMillis) {
        // Null and empty tips both give the message with no prefix. The seconds are truncated, so
        // 30999 ms shows 30.
        if (tips == null || tips.equals("")) {
            mTvPromptTips.setText("云桌面稍后自动关机，请及时保存数据，稍后登录！ [倒计时"
                    + timeMillis / 1000 + "秒]");
        } else {
            mTvPromptTips.setText(tips + "，云桌面稍后自动关机，请及时保存数据，稍后登录！ [倒计时"
                    + timeMillis / 1000 + "秒]");
        }
    }

}
