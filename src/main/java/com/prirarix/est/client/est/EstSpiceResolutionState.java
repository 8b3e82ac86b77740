/*
 * Tracks the virtual desktop resolution: the requested size, whether a request is in flight, and
 * whether one has been applied.
 */
package com.prirarix.est.client.est;

import android.graphics.Point;

import com.bradetro.frame.noproguard.NoProguardInterface;

public class EstSpiceResolutionState implements NoProguardInterface {
    private boolean hasResolutionSet = false;
    private Point virPoint = new Point(0, 0);
    private boolean reqResolutionIng = false;

    public Point getVirPoint() {
        return virPoint;
    }

    public boolean hasResolutionSet() {
        return hasResolutionSet;
    }

    public boolean isReqResolutionIng() {
        return reqResolutionIng;
    }

    /**
     * Returns to the initial state of a 0x0 point with both flags false; a new Point is assigned,
     * so the old object is not altered.
     */
    public void reset() {
        virPoint = new Point(0, 0);
        reqResolutionIng = false;
        hasResolutionSet = false;
    }

    public void setHasResolutionSet(boolean hasResolutionSet) {
        this.hasResolutionSet = hasResolutionSet;
    }

    public void setReqResolutionIng(boolean reqResolutionIng) {
        this.reqResolutionIng = reqResolutionIng;
    }

    public void setVirPoint(Point virPoint) {
        this.virPoint = virPoint;
    }
}
