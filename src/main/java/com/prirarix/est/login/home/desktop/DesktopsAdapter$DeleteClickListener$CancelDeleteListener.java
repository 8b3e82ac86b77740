/*
 * Runs when the cancel button of the delete dialog is pressed. It returns the recorded edit row
 * and this row's entity to view type 0, refreshes the list, and then records this row's position
 * as the current edit position.
 */
package com.prirarix.est.login.home.desktop;

import android.view.View;

import com.prirarix.est.login.entity.DesktopEntity;

class DesktopsAdapter$DeleteClickListener$CancelDeleteListener implements View.OnClickListener {
  final DesktopsAdapter$DeleteClickListener deleteListener;

  DesktopsAdapter$DeleteClickListener$CancelDeleteListener(
      DesktopsAdapter$DeleteClickListener deleteListener) {
    this.deleteListener = deleteListener;
  }

  @Override
  public void onClick(View v) {
    DesktopEntity desktop = deleteListener.adapter.desktops.get(deleteListener.position);
    deleteListener.adapter.resetCurrentEditView(deleteListener.adapter.currentEditPosition);
    deleteListener.entity.setEditType(0);
    deleteListener.adapter.notifyDataSetChanged();
    deleteListener.adapter.setCurrentEditPosition(deleteListener.position);
  }
}
