/*
 * Remote pointer view: listeners set its absolute position, then request a redraw.
 */
package com.prirarix.est.client.components.touch;

public interface RemotePointer {
    void reDrawRemotePointer();

    void setAbsXY(float xAbs, float yAbs);
}
