/*
 * Event carrying an edit mode, a source key and the affected DesktopEntity. All three are fixed by
 * the constructor and have only getters. The entity is stored by reference, so receivers see any
 * changes made to it.
 */
package com.prirarix.est.and.event;

import com.prirarix.est.and.entity.DesktopEntity;

public class DesktopEditEvent {

    private int mEditMode;

    private String mSourceKey;

    private DesktopEntity mDesktopEntity;

    public DesktopEditEvent(int editMode, String mSourceKey, DesktopEntity desktopEntity) {
        this.mEditMode = editMode;
        this.mSourceKey = mSourceKey;
        this.mDesktopEntity = desktopEntity;
    }

    public DesktopEntity getDesktopEntity() {
        return mDesktopEntity;
    }

    public int getEditMode() {
        return mEditMode;
    }

    public String getSourceKey() {
        return mSourceKey;
    }
}
