/*
 * Applies a separately installed skin package's drawables to three kinds of dialog view. Each
 * dialog method reads the shared static curThemePackageName and returns at once when it is null or
 * empty. Otherwise it finds the dialog's child views by id, builds a Context for the skin package
 * with createPackageContext, and sets each view's background from getResApkDrawable, which
 * resolves a drawable by name through getResApkId. Callers must set curThemePackageName before
 * calling a dialog method. A drawable name the package lacks is logged and yields a null
 * background, and the remaining views are still processed.
 */
package com.prirarix.commonviews.changeskin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.prirarix.wefun.commonviews.R;

import com.prirarix.base.log.Logger;

public class ChangeSkinManager {
    /**
     * Tag passed to every Logger call in this class.
     */
    private static final String TAG = "ChangeSkinManager";

    //当前加载的皮肤包名
    public static String curThemePackageName = "";

    /**
    * 描述：通过包名，获取资源名获取资源
    */
    public static int getResApkId(Resources res, String resName, String resDir, String packageName)
    {
        // Resolves by name, type folder and package, e.g. ("dlg_bg", "drawable", skin package);
        // getIdentifier returns 0 when no such resource exists.
        int resId = res.getIdentifier(resName, resDir, packageName);
        return resId;
    }

    public static Drawable getResApkDrawable(Resources res, String resName, String packageName)
    {
        Drawable drawable = null;

        int resId = getResApkId(res, resName, "drawable", packageName);
        // 0 is the not-found result, so only a positive id is loaded from the skin's Resources.
        if (resId > 0)
        {
            drawable = res.getDrawable(resId);
        }
        else
        {
            // On a miss the method returns null, and callers pass that straight to setBackground,
            // which clears the view's background.
            Logger.e(TAG, "getResApkDrawable: res=" + resName + " in package=" + packageName + " not found!");
        }

        return drawable;
    }

    public static int getResApkColor(Resources res, String resName, String packageName)
    {
        // 0 is returned when the colour is missing, which is the same int as fully transparent
        // black, so callers cannot tell a miss from that colour by value.
        int resColor = 0;

        int resId = getResApkId(res, resName, "color", packageName);
        if (resId > 0)
        {
            resColor = res.getColor(resId);
        }
        else
        {
            Logger.e(TAG, "getResApkColor: res=" + resName + " in package=" + packageName + " not found!");
        }

        return resColor;
    }

    /**
    * 描述：设置选择对话框主题
    */
    public static void setChoiceDlgTheme(Context ctx, View choiceDialogView)
    {
        // No skin selected, so the dialog keeps the backgrounds from its own layout.
        if(curThemePackageName == null || curThemePackageName.isEmpty())
            return;
        //获取控件
        RelativeLayout rl_dlg_bg = choiceDialogView.findViewById(R.id.rl_dlg_bg);
        // Lookups happen before the try; a layout without one of these ids gives null here, and
        // the later setBackground on it is caught by the generic catch, leaving the views before
        // it already skinned.
        RelativeLayout rl_dlg_title = choiceDialogView.findViewById(R.id.rl_dlg_title);
        Button btnClose = choiceDialogView.findViewById(R.id.btn_close);
        LinearLayout ll_connect_server_content = choiceDialogView.findViewById(R.id.ll_dlg_content);
        LinearLayout ll_connect_server_bottom = choiceDialogView.findViewById(R.id.ll_dlg_bottom);
        Button btn_set_ok = choiceDialogView.findViewById(R.id.btn_ok);
        Button btn_set_cancle = choiceDialogView.findViewById(R.id.btn_cancel);
        if(!curThemePackageName.isEmpty())
        {
            try
            {
                // Throws NameNotFoundException when the skin package is not installed; since this
                // is the first step, no background has changed in that case.
                Context packageContext = ctx.createPackageContext(curThemePackageName, Context.CONTEXT_IGNORE_SECURITY);
                // Resources of the skin package, so the getIdentifier calls below search that
                // package's table, not this app's.
                Resources res = packageContext.getResources();

                rl_dlg_bg.setBackground(getResApkDrawable(res, "dlg_bg", curThemePackageName));
                rl_dlg_title.setBackground(getResApkDrawable(res, "dlg_title_bg", curThemePackageName));
                btnClose.setBackground(getResApkDrawable(res, "selector_btn_close_bg", curThemePackageName));
                ll_connect_server_content.setBackground(getResApkDrawable(res, "dlg_content_bg", curThemePackageName));
                ll_connect_server_bottom.setBackground(getResApkDrawable(res, "dlg_bottom_bg", curThemePackageName));
                btn_set_ok.setBackground(getResApkDrawable(res, "selector_dlg_btn_bg", curThemePackageName));
                // Same drawable name as the OK button, but each getResApkDrawable call loads its
                // own Drawable, so the two buttons keep separate state.
                btn_set_cancle.setBackground(getResApkDrawable(res, "selector_dlg_btn_bg", curThemePackageName));

            }
            catch (PackageManager.NameNotFoundException e)
            {
                // Skin package missing; the dialog keeps its layout's original backgrounds.
                Logger.e(TAG, "setActConnectServerTheme: createPackageContext has exception, packageName=" + curThemePackageName, e);
            }
            catch (Exception e)
            {
                // Any other failure stops the assignments partway, so some views may already show
                // skin backgrounds and others not.
                Logger.e(TAG, "setActConnectServerTheme: has exception", e);
            }
        }


    }

    /**
     * 描述：确认对话框皮肤
     */
    public static void setConfirmDlgTheme(Context ctx, View closeConnectDialogView)
    {
        // Same guard as the choice dialog: with no skin package name nothing is looked up.
        if(curThemePackageName == null || curThemePackageName.isEmpty())
            return;
        //获取控件
        RelativeLayout rl_dlg_bg = (RelativeLayout) closeConnectDialogView.findViewById(R.id.rl_dlg_bg);
        RelativeLayout rl_dlg_title = (RelativeLayout) closeConnectDialogView.findViewById(R.id.rl_dlg_title);
        Button btnClose = (Button) closeConnectDialogView.findViewById(R.id.btn_close);
        // This layout's content area is a RelativeLayout with id rl_dlg_content, unlike the choice
        // and loading dialogs, which use a LinearLayout with id ll_dlg_content.
        RelativeLayout rl_connect_server_content = (RelativeLayout) closeConnectDialogView.findViewById(R.id.rl_dlg_content);
        LinearLayout ll_connect_server_bottom = (LinearLayout) closeConnectDialogView.findViewById(R.id.ll_dlg_bottom);
        Button btn_close_ok = (Button) closeConnectDialogView.findViewById(R.id.btn_ok);
        // These casts run outside the try, so a view of another type at one of these ids throws
        // ClassCastException to the caller instead of being logged.
        Button btn_close_cancle = (Button) closeConnectDialogView.findViewById(R.id.btn_cancel);
        if(!curThemePackageName.isEmpty())
        {
            try
            {
                // Creates a fresh package context on every call; nothing is cached between
                // dialogs.
                Context packageContext = ctx.createPackageContext(curThemePackageName, Context.CONTEXT_IGNORE_SECURITY);
                Resources res = packageContext.getResources();

                rl_dlg_bg.setBackground(getResApkDrawable(res, "dlg_bg", curThemePackageName));
                rl_dlg_title.setBackground(getResApkDrawable(res, "dlg_title_bg", curThemePackageName));
                btnClose.setBackground(getResApkDrawable(res, "selector_btn_close_bg", curThemePackageName));
                rl_connect_server_content.setBackground(getResApkDrawable(res, "dlg_content_bg", curThemePackageName));
                ll_connect_server_bottom.setBackground(getResApkDrawable(res, "dlg_bottom_bg", curThemePackageName));
                btn_close_ok.setBackground(getResApkDrawable(res, "selector_dlg_btn_bg", curThemePackageName));
                // Both action buttons take the shared button selector from the skin package.
                btn_close_cancle.setBackground(getResApkDrawable(res, "selector_dlg_btn_bg", curThemePackageName));

            }
            catch (PackageManager.NameNotFoundException e)
            {
                // Skin package missing; no background in this dialog has been changed.
                Logger.e(TAG, "setActConnectServerTheme: createPackageContext has exception, packageName=" + curThemePackageName, e);
            }
            catch (Exception e)
            {
                // Catches failures after the context is built, such as a null view, after earlier
                // assignments have already taken effect.
                Logger.e(TAG, "setActConnectServerTheme: has exception", e);
            }
        }


    }

    /**
     * 描述：加载对话框背景
     */
    public static void setLoadingDlgTheme(Context ctx,View connectingDialogView)
    {
        // Returns before any view lookup when no skin is selected.
        if(curThemePackageName == null || curThemePackageName.isEmpty())
            return;
        RelativeLayout rl_dlg_bg = (RelativeLayout) connectingDialogView.findViewById(R.id.rl_dlg_bg);
        RelativeLayout rl_dlg_title = (RelativeLayout) connectingDialogView.findViewById(R.id.rl_dlg_title);
        Button btnClose = (Button) connectingDialogView.findViewById(R.id.btn_close);
        LinearLayout ll_connect_server_content = (LinearLayout) connectingDialogView.findViewById(R.id.ll_dlg_content);
        LinearLayout ll_connect_server_bottom = (LinearLayout) connectingDialogView.findViewById(R.id.ll_dlg_bottom);
        // Typed as a plain View and optional: the layout need not contain this button.
        View btn_disconnect_spice = connectingDialogView.findViewById(R.id.btn_disconnect_spice);

        if(!curThemePackageName.isEmpty())
        {
            try
            {
                Context packageContext = ctx.createPackageContext(curThemePackageName, Context.CONTEXT_IGNORE_SECURITY);
                Resources res = packageContext.getResources();

                // Same five-view sequence as the other two dialogs, in the same order.
                rl_dlg_bg.setBackground(getResApkDrawable(res, "dlg_bg", curThemePackageName));
                rl_dlg_title.setBackground(getResApkDrawable(res, "dlg_title_bg", curThemePackageName));
                btnClose.setBackground(getResApkDrawable(res, "selector_btn_close_bg", curThemePackageName));
                ll_connect_server_content.setBackground(getResApkDrawable(res, "dlg_content_bg", curThemePackageName));
                ll_connect_server_bottom.setBackground(getResApkDrawable(res, "dlg_bottom_bg", curThemePackageName));
                Logger.d(TAG, "SetDisconnect");
                // Null check lets layouts without this button be skinned without reaching the
                // generic catch.
                if (null != btn_disconnect_spice) {
                    btn_disconnect_spice.setBackground(getResApkDrawable(res, "selector_dlg_btn_bg", curThemePackageName));
                }
                Logger.d(TAG, "SetDisconnect end");

            }
            catch (PackageManager.NameNotFoundException e)
            {
                // Skin package missing; all views keep their original backgrounds.
                Logger.e(TAG, "setActConnectServerTheme: createPackageContext has exception, packageName=" + curThemePackageName, e);
            }
            catch (Exception e)
            {
                // Other failures are logged; assignments made before the failure stay in place.
                Logger.e(TAG, "setActConnectServerTheme: has exception", e);
            }
        }



    }

}
