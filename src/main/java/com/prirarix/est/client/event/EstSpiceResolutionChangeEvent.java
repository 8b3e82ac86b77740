/*
 * An unchanging event holding the remote desktop's reported width and height, which can also be
 * read as a Point.
 */
package com.prirarix.est.client.event;

import android.graphics.Point;

/**
 * Posted when the remote desktop reports its size.
 */
public class EstSpiceResolutionChangeEvent {
    private final int width;
    private final int height;

    public EstSpiceResolutionChangeEvent(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Point getPoint() {
        // A new Point is built on each call, so a caller may change it without touching the event.
        return new Point(width, height);
    }

    @Override
    public String toString() {
        // For example, 1920 by 1080 prints as EstSpiceResolutionChangeEvent{1920x1080}.
        return "EstSpiceResolutionChangeEvent{" + width + "x" + height + '}';
    }
}
