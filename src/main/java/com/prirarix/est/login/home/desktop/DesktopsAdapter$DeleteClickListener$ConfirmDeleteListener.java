/*
 * Handles the confirm button of the delete dialog. It looks up the entry at the position captured
 * when the dialog opened, clears the recorded edit position, and posts a DesktopRemoveEvent with
 * the entry's key on the default EventBus.
 */
package com.prirarix.est.login.home.desktop;

import android.view.View;

import com.prirarix.est.login.entity.DesktopEntity;
import com.prirarix.est.login.event.DesktopRemoveEvent;

import org.greenrobot.eventbus.EventBus;

class DesktopsAdapter$DeleteClickListener$ConfirmDeleteListener implements View.OnClickListener {
  final DesktopsAdapter$DeleteClickListener deleteListener;

  DesktopsAdapter$DeleteClickListener$ConfirmDeleteListener(
      DesktopsAdapter$DeleteClickListener deleteListener) {
    this.deleteListener = deleteListener;
  }

  @Override
  public void onClick(View v) {
    DesktopEntity desktop = deleteListener.adapter.desktops.get(deleteListener.position);
    // A null entry at that position posts nothing and leaves the edit position as it was.
    if (desktop != null) {
      deleteListener.adapter.resetCurrentEditPosition();
      EventBus.getDefault().post(
          new DesktopRemoveEvent(desktop.generateKey()));
    }
  }
}
