/*
 * Handles a click on the delete icon of a row in edit mode. It keeps the adapter, row position and
 * entity that the two nested listeners read back, and on click it shows a confirmation dialog
 * whose confirm and cancel buttons are those listeners.
 */
package com.prirarix.est.login.home.desktop;

import android.view.View;

import com.prirarix.commonview.dialogs.EstConfirmDialog;
import com.prirarix.est.login.R;
import com.prirarix.est.login.entity.DesktopEntity;

class DesktopsAdapter$DeleteClickListener implements View.OnClickListener {
  /**
   * This is the position captured at bind time, and the nested listeners index desktops with it.
   * It must still match the entity when a dialog button is pressed.
   */
  final int position;
  final DesktopEntity entity;
  final DesktopsAdapter adapter;

  DesktopsAdapter$DeleteClickListener(DesktopsAdapter adapter, int position, DesktopEntity entity) {
    this.adapter = adapter;
    this.position = position;
    this.entity = entity;
  }

  @Override
  public void onClick(View v) {
    EstConfirmDialog dialog = EstConfirmDialog.newBuilder(adapter.context)
        .setMessage(R.string.est_dialog_need_delete_desktop)
        .setCanceledOnTouchOutside(false)
        .setCancelable(false)
        .setPositiveButton(R.string.est_dialog_confirm, new DesktopsAdapter$DeleteClickListener$ConfirmDeleteListener(this))
        .setNegativeButton(R.string.est_dialog_cancel, new DesktopsAdapter$DeleteClickListener$CancelDeleteListener(this))
        .build();
    dialog.show();
  }
}
