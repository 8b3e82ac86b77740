/*
 * Form screen for creating or editing a desktop entry made of a server address, user name,
 * password, remark and proxy address and port. onPrepareData reads the mode, the list of existing
 * desktops and the desktop to edit from the intent; onPrepareView sets the create or edit title
 * and button text and fills the fields. stepClick checks the input, checks the host and user key
 * against the existing list, writes the fields into the entity through fillDesktopData and posts a
 * DesktopEditEvent. In edit mode the header's right icon deletes the entry by posting a
 * DesktopRemoveEvent after confirmation. The mode, list, desktop and current input survive
 * activity recreation through the saved state.
 */
package com.prirarix.est.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirarix.base.helper.ViewHelper;
import com.prirarix.commonview.EstToast;
import com.prirarix.commonview.dialogs.EstConfirmDialog;
import com.prirarix.est.login.base.SuperActivity;
import com.prirarix.est.login.entity.DesktopEntity;
import com.prirarix.est.login.event.DesktopEditEvent;
import com.prirarix.est.login.event.DesktopRemoveEvent;
import com.prirarix.est.login.widget.HeaderView;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import unnamed.CollectionUtil;
import unnamed.IpUtils;
import unnamed.ResourceUtils;

/**
 * 桌面详细界面
 *
 */
public class DesktopEditActivity extends SuperActivity {
    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.et_server_addr)
    EditText mEtServerAddr;
    @BindView(R.id.et_user_name)
    EditText mEtUsername;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.et_proxy_ip)
    EditText mEtProxyIp;
    @BindView(R.id.et_proxy_port)
    EditText mEtProxyPort;
    @BindView(R.id.btn_step)
    Button mBtnStep;
    @BindView(R.id.tv_moidify_passwd)
    TextView tvModifyPwd;

    /**
     * The desktop being edited, or null when creating; saveDesktopData creates it if needed and
     * overwrites it with the field values.
     */
    private DesktopEntity mDesktopEntity;
    /**
     * 0 means create and is also the default when the extra is missing.
     */
    private int mEditMode;
    /**
     * Existing desktops used for duplicate checks; when null or empty, no duplicate is ever found.
     */
    private ArrayList<DesktopEntity> mCurrentDesktops;

    /**
     * Up to 32 characters of digits, Latin letters, CJK ideographs, dot, hyphen, underscore or @;
     * for example "user.a@b" matches, while "a b" fails on the space.
     */
    private static final String USER_PATTERN = "^[0-9a-zA-Z\\u4e00-\\u9fa5\\.\\-_@]{0,32}$";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_desktop_edit;
    }

    @Override
    protected void onPrepareData(Intent intent) {
        super.onPrepareData(intent);
        mEditMode = intent.getIntExtra("desktop_edit_mode", 0);
        mCurrentDesktops = intent.getParcelableArrayListExtra("desktop_list");
        mDesktopEntity = intent.getParcelableExtra("desktop_detail");
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        ButterKnife.bind(this);

        mHeaderView.setLeftIcon(R.drawable.selector_arrow_back);


        // Any nonzero mode gets the edit title, the delete icon and the edit button text.
        if (mEditMode == 0) {
            mHeaderView.setTitle(R.string.desktop_create_title);
            mBtnStep.setText(R.string.desktop_create_btn);
            tvModifyPwd.setVisibility(View.GONE);
        } else {
            mHeaderView.setTitle(R.string.desktop_edit_title);
            mHeaderView.setRightIcon(R.drawable.selector_delete);
            mBtnStep.setText(R.string.desktop_edit_btn);
        }

        setEditContentView();
    }

    private void setEditContentView() {
        // Null entity values are shown as empty text; with no entity, the fields keep their layout
        // content.
        if (mDesktopEntity != null) {
            mEtServerAddr.setText(mDesktopEntity.getIp() == null ? "" : mDesktopEntity.getIp());
            mEtUsername.setText(mDesktopEntity.getUsername() == null ? "" : mDesktopEntity.getUsername());
            mEtPassword.setText(mDesktopEntity.getPassword() == null ? "" : mDesktopEntity.getPassword());
            mEtRemark.setText(mDesktopEntity.getRemark() == null ? "" : mDesktopEntity.getRemark());
            mEtProxyIp.setText(mDesktopEntity.getProxyIp() == null ? "" : mDesktopEntity.getProxyIp());
            mEtProxyPort.setText(mDesktopEntity.getProxyPort() == null ? "" : mDesktopEntity.getProxyPort());
        }
        // Runs after the fields are filled, so a prefilled address and user name enable the button
        // at once.
        refreshStepButton();
    }

    /**
     * Each text hook recomputes the button state from both address and user name, not only from
     * the field that changed.
     */
    void onServerAddrChanged(CharSequence text) {
        refreshStepButton();
    }

    void onUserNameChanged(CharSequence text) {
        refreshStepButton();
    }

    void onPwdChanged(CharSequence text) {
        refreshStepButton();
    }

    /**
     * The step button works once a server address and a user name are typed; a desktop without a
     * password is a visitor desktop.
     */
    private void refreshStepButton() {
        mBtnStep.setEnabled(CollectionUtil.notEmpty(mEtServerAddr.getText().toString().trim())
                && CollectionUtil.notEmpty(mEtUsername.getText().toString().trim()));
    }

    /**
     * Opens the password change for this desktop's account, on its server and through its proxy.
     */
    void onClickModifyPasswd(View view) {
        // Values come straight from the fields, so unsaved edits are what the password screen
        // receives.
        Intent intent = new Intent(this, ModifyPasswdActivity.class);
        intent.putExtra("host", mEtServerAddr.getText().toString().trim());
        intent.putExtra("userName", mEtUsername.getText().toString().trim());
        intent.putExtra("proxyIP", mEtProxyIp.getText().toString().trim());
        intent.putExtra("proxyPort", mEtProxyPort.getText().toString().trim());
        startActivity(intent);
    }


    @OnClick(R.id.iv_header_left)
    void onClickHeaderLeft(View view) {
        finish();
    }

    @OnClick(R.id.iv_header_right)
    public void onClickHeaderRight(View view) {
        // The dialog can't be dismissed by touching outside or pressing back, so only its two
        // buttons close it; only the positive button deletes.
        EstConfirmDialog.newBuilder(this)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setMessage(R.string.est_dialog_need_delete_desktop)
                .setPositiveButton(R.string.est_dialog_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The key comes from mDesktopEntity as opened or last saved, not from the
                        // text now in the fields.
                        EventBus.getDefault().post(new DesktopRemoveEvent(mDesktopEntity.generateKey()));
                        finish();
                    }
                })
                .setNegativeButton(R.string.est_dialog_cancel, null)
                .build()
                .show();
    }


    @OnClick(R.id.btn_step)
    protected void stepClick(View view) {
        String host = mEtServerAddr.getText().toString().trim();
        // The user name isn't trimmed here, so a leading or trailing space fails USER_PATTERN even
        // though the stored value would be trimmed.
        String username = mEtUsername.getText().toString();
        String password = mEtPassword.getText().toString();
        String tip = null;

        // Checks run in order host, username, so only the first empty field is reported. An empty
        // password is allowed: such a desktop is a visitor desktop.
        if (CollectionUtil.isEmpty(host)) {
            tip = ResourceUtils.getString(this, R.string.desktop_tips_empty_input, ResourceUtils.getString(this, R.string.desktop_tips_input_server_host));
        } else if (CollectionUtil.isEmpty(username)) {
            tip = ResourceUtils.getString(this, R.string.desktop_tips_empty_input, ResourceUtils.getString(this, R.string.desktop_tips_input_username));
        } else if (!IpUtils.isServerIpValid(host) && !IpUtils.isServerDomainValid(host)) {
            tip = ResourceUtils.getString(this, R.string.desktop_tips_input_error, ResourceUtils.getString(this, R.string.desktop_tips_input_server_host));
        }
        //判断输入是否为空
        if (tip != null) {
            EstToast.newBuilder(DesktopEditActivity.this)
                    .setText(tip)
                    .build()
                    .show();
            return;
        }

        //判断输入是否满足格式
        boolean matche = Pattern.matches(USER_PATTERN, username);
        if (!matche) {
            tip = ResourceUtils.getString(this, R.string.desktop_tips_input_error, ResourceUtils.getString(this, R.string.desktop_tips_input_username));
            EstToast.newBuilder(DesktopEditActivity.this)
                    .setText(tip)
                    .build()
                    .show();
            return;
        }


        // Taken before saveDesktopData overwrites the entity, so the event carries the key of the
        // entry as it was before this edit.
        String postKey = "";
        if (mEditMode == 1 && mDesktopEntity != null) {
            postKey = mDesktopEntity.generateKey();
        }

        // 修改提示：修改后的主机和用户名不能和已有的重复
        if(mEditMode == 1){
            // The duplicate check runs only when host or user name changed, so an unchanged
            // desktop is never compared against the list; the key is built from the fields without
            // touching the entity.
            if(hasEditHostAndUsernameChange() && hasCreated(obtainCurrentKey())){
                EstToast.newBuilder(DesktopEditActivity.this)
                        .setTextResId(R.string.desktop_tips_host_exist_error)
                        .build()
                        .show();
                return;
            }

            //若有变化则保存内容
            boolean change = hasEditChange();
            // With no change the screen closes without saving or posting an event.
            if (change) {
                saveDesktopData();
                EventBus.getDefault().post(new DesktopEditEvent(mEditMode, postKey, mDesktopEntity));
            }
            finish();
        }else{
            // Saving first lets hasCreated compare the new entity's key; on a duplicate the screen
            // stays open with the input kept.
            saveDesktopData();

            // 创建提示：若创建的主机和用户名重复则提示
            if (hasCreated()) {
                EstToast.newBuilder(DesktopEditActivity.this)
                        .setTextResId(R.string.desktop_tips_host_exist_error)
                        .build()
                        .show();
            }else{
                EventBus.getDefault().post(new DesktopEditEvent(mEditMode, postKey, mDesktopEntity));
                finish();
            }
        }
    }

    /**
     * Returns true if any non-null entry in the list has the given key; a null key never matches.
     */
    private boolean hasCreated(String key) {
        if (CollectionUtil.notEmpty(mCurrentDesktops)) {
            for (DesktopEntity entity : mCurrentDesktops) {
                if (entity != null && key != null) {
                    if (CollectionUtil.equals(entity.generateKey(), key)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private String obtainCurrentKey() {
        // A throwaway entity, so the key of the typed values can be built without changing
        // mDesktopEntity.
        DesktopEntity current = new DesktopEntity();
        fillDesktopData(current);
        return current.generateKey();
    }

    /**
     * Same lookup as hasCreated(String), using mDesktopEntity's key; returns false when that
     * entity is null.
     */
    private boolean hasCreated() {
        if (CollectionUtil.notEmpty(mCurrentDesktops)) {
            for (DesktopEntity entity : mCurrentDesktops) {
                if (entity != null && mDesktopEntity != null) {
                    if (CollectionUtil.equals(entity.generateKey(), mDesktopEntity.generateKey())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean hasEditHostAndUsernameChange() {
        // With no original desktop, everything counts as changed.
        if (mDesktopEntity == null) {
            return true;
        }
        boolean hostChange = !CollectionUtil.equals(mDesktopEntity.getIp(), mEtServerAddr.getText().toString().trim());
        boolean usernameChange = !CollectionUtil.equals(mDesktopEntity.getUsername(), mEtUsername.getText().toString().trim());
        return hostChange || usernameChange;
    }

    private boolean hasEditChange() {
        if (mDesktopEntity == null) {
            return true;
        }
        boolean hostChange = !CollectionUtil.equals(mDesktopEntity.getIp(), mEtServerAddr.getText().toString().trim());
        boolean usernameChange = !CollectionUtil.equals(mDesktopEntity.getUsername(), mEtUsername.getText().toString().trim());
        // The password is compared trimmed, matching how fillDesktopData stores it.
        boolean passwordChange = !CollectionUtil.equals(mDesktopEntity.getPassword(), mEtPassword.getText().toString().trim());
        boolean remarkChange = !CollectionUtil.equals(mDesktopEntity.getRemark(), mEtRemark.getText().toString().trim());
        // Compared as stored: an empty proxy field is kept as null.
        DesktopEntity current = new DesktopEntity();
        fillDesktopData(current);
        boolean proxyChange = !CollectionUtil.equals(mDesktopEntity.getProxyIp(), current.getProxyIp())
                || !CollectionUtil.equals(mDesktopEntity.getProxyPort(), current.getProxyPort());
        return hostChange || usernameChange || passwordChange || remarkChange || proxyChange;
    }

    private void saveDesktopData() {
        if (mDesktopEntity == null) {
            mDesktopEntity = new DesktopEntity();
        }
        fillDesktopData(mDesktopEntity);
    }

    /**
     * The parameter shadows the field, so the values go into whatever entity is passed: the field,
     * a key probe or the saved input.
     */
    private void fillDesktopData(DesktopEntity mDesktopEntity) {
        mDesktopEntity.setIp(mEtServerAddr.getText().toString().trim());
        // The edit type is reset to 0 on every fill.
        mDesktopEntity.setEditType(0);
        mDesktopEntity.setUsername(mEtUsername.getText().toString().trim());
        mDesktopEntity.setPassword(mEtPassword.getText().toString().trim());
        String remark = mEtRemark.getText().toString().trim();
        mDesktopEntity.setRemark(remark);
        mDesktopEntity.setProxyIp(mEtProxyIp.getText().toString().trim());
        mDesktopEntity.setProxyPort(mEtProxyPort.getText().toString().trim());
        // needProxy changes only when the remark is non-empty: "proxy:lab" gives 1, "lab" gives 0,
        // and an empty remark keeps the previous flag.
        if (CollectionUtil.notEmpty(remark)) {
            //备注以 "proxy:" 开头表示需要代理
            boolean needProxy = remark.startsWith("proxy:");
            mDesktopEntity.setNeedProxy(needProxy ? 1 : 0);
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden before closing, on every exit path including delete and back.
        ViewHelper.hideSoftKeyboard(mBtnStep, this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the same keys as the intent extras read in onPrepareData, except for the separate
        // input entry.
        outState.putInt("desktop_edit_mode", mEditMode);
        // Keeps the current input apart from the entity so that unsaved typing survives
        // recreation without replacing the desktop being edited.
        DesktopEntity input = new DesktopEntity();
        fillDesktopData(input);
        outState.putParcelable("desktop_input", input);
        outState.putParcelable("desktop_detail", mDesktopEntity);
        outState.putParcelableArrayList("desktop_list", mCurrentDesktops);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        mEditMode = savedInstanceState.getInt("desktop_edit_mode", 0);
        mCurrentDesktops = savedInstanceState.getParcelableArrayList("desktop_list");
        // The saved input is placed in mDesktopEntity only so setEditContentView refills the
        // fields with the unsaved typing.
        mDesktopEntity = savedInstanceState.getParcelable("desktop_input");

        setEditContentView();
        // The desktop being edited is then put back, so change and duplicate checks still compare
        // against the original.
        mDesktopEntity = savedInstanceState.getParcelable("desktop_detail");
    }
}
