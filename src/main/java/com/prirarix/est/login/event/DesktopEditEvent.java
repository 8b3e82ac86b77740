/*
 * Carries an edit mode, a source key and a DesktopEntity, all set once in the constructor and read
 * through getters. The entity is stored by reference, so later changes to that object show through
 * getDesktopEntity.
 */
package com.prirarix.est.login.event;

import com.prirarix.est.login.entity.DesktopEntity;

public class DesktopEditEvent {

    private int editMode;

    private String sourceKey;

    private DesktopEntity desktopEntity;

    public DesktopEditEvent(int editMode, String sourceHashKey, DesktopEntity desktopEntity) {
        this.editMode = editMode;
        this.sourceKey = sourceHashKey;
        this.desktopEntity = desktopEntity;
    }

    public DesktopEntity getDesktopEntity() {
        return desktopEntity;
    }

    public int getEditMode() {
        return editMode;
    }

    public String getSourceKey() {
        return sourceKey;
    }
}
