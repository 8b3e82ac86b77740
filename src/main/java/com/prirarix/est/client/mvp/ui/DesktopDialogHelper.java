/*
 * Owns the desktop statistics panel and shows the two desktop dialogs. The panel is inflated
 * lazily from a ViewStub. The item dialog saves each statistics switch to FloatSpSetting and, if
 * the panel exists, calls its reInit so the change takes effect at once. The exit dialog only
 * wires the caller's confirm and cancel listeners.
 */
package com.prirarix.est.client.mvp.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.prirarix.commonview.dialogs.EstConfirmDialog;
import com.prirarix.commonview.dialogs.EstDialogItemBean;
import com.prirarix.commonview.dialogs.EstListSwitchDialog;
import com.prirarix.est.client.R;
import com.prirarix.est.client.widget.EstDesktopStatisticsView;

import java.util.ArrayList;

import unnamed.LogHelper;
import unnamed.ResourceUtils;
import unnamed.FloatSpSetting;

/**
 * 桌面对话框及统计面板辅助类
 */
public class DesktopDialogHelper {
  private Context context;

  /**
   * Null until initStatisticsPanel inflates the stub.
   */
  private EstDesktopStatisticsView statisticsView = null;

  public DesktopDialogHelper(Context context) {
    this.context = context;
  }

  /**
   * 初始化统计信息
   *
   * @param viewStub view 存根
   */
  public void initStatisticsPanel(ViewStub viewStub) {
    // A ViewStub can be inflated only once, so later calls return early and keep the first panel.
    if (statisticsView != null) {
      return;
    }
    statisticsView = (EstDesktopStatisticsView) viewStub.inflate();
    statisticsView.reInit();
  }

  /**
   * 弹出统计项对话框
   *
   * @param dismissListener 取消监听器
   */
  public void popItemDialog(EstListSwitchDialog.OnDismissListener dismissListener) {
    // Each item carries its current saved switch state and a number from 1 to 4, which the
    // checked-change listener below matches to decide which setting to write.
    ArrayList<EstDialogItemBean> dataList = new ArrayList<>(4);
    LogHelper.debug("est_client", "statisticsEntities init");
    dataList.add(new EstDialogItemBean(
        ResourceUtils.getString(context, R.string.est_setting_real_time_frame_rate), 1,
        FloatSpSetting.getInstance().getTimeFrameRate()));
    dataList.add(new EstDialogItemBean(
        ResourceUtils.getString(context, R.string.est_setting_round_trip), 2,
        FloatSpSetting.getInstance().getRoundTrip()));
    dataList.add(new EstDialogItemBean(
        ResourceUtils.getString(context, R.string.est_setting_recv_send_packages), 3,
        FloatSpSetting.getInstance().getRecSendPackets()));
    dataList.add(new EstDialogItemBean(
        ResourceUtils.getString(context, R.string.est_setting_real_time_bandwidth), 4,
        FloatSpSetting.getInstance().getTimeBandwidth()));
    EstListSwitchDialog.newBuilder(context).setCanceledOnTouchOutside(true)
        .setCheckedChangeListener(itemBean -> {
          switch ((int) itemBean.getValue()) {
            case 1:
              FloatSpSetting.getInstance().putTimeFrameRate(itemBean.isSelected());
              break;
            case 2:
              FloatSpSetting.getInstance().putRoundTrip(itemBean.isSelected());
              break;
            case 3:
              FloatSpSetting.getInstance().putRecSendPackets(itemBean.isSelected());
              break;
            case 4:
              FloatSpSetting.getInstance().putTimeBandwidth(itemBean.isSelected());
              break;
            default:
              break;
          }
          // The panel may not be inflated yet; the setting is still saved and is picked up by
          // reInit when initStatisticsPanel runs.
          if (statisticsView != null) {
            statisticsView.reInit();
          }
        }).setDismissListener(dismissListener).setCancelable(true).setDatas(dataList).show();
  }

  /**
   * 将要退出桌面，弹出确认对话框
   *
   * @param context 上下文
   * @param confirmClickListener 确认监听器
   * @param cancelClickListener 取消监听器
   */
  public void showConfirmExitDialog(Context context, View.OnClickListener confirmClickListener,
      View.OnClickListener cancelClickListener) {
    // Uses the context parameter, not the field; with both cancel options off, back presses and
    // outside touches do not dismiss it.
    EstConfirmDialog.newBuilder(context).setCanceledOnTouchOutside(false).setCancelable(false)
        .setMessage(R.string.est_dialog_need_exit_desktop)
        .setPositiveButton(R.string.est_dialog_confirm, confirmClickListener)
        .setNegativeButton(R.string.est_dialog_cancel, cancelClickListener).build().show();
  }
}
