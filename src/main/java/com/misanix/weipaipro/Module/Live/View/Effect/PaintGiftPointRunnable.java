/*
 * A delayed step of CustomPaintEffect's drawing chain: when run, it calls addPoint with the point
 * to add and the lists of pending points and durations. The lists are stored by reference, so
 * addPoint keeps consuming the same lists that scheduleNextPoint took from.
 */
package com.misanix.weipaipro.Module.Live.View.Effect;

import android.graphics.PointF;

import java.util.List;

final class PaintGiftPointRunnable implements Runnable {
    private final CustomPaintEffect owner;
    private final PointF point;
    /**
     * Raw List types; addPoint treats them as lists of PointF and Long.
     */
    private final List pendingPoints;
    private final List pendingDurations;
    private PaintGiftPointRunnable(CustomPaintEffect owner, PointF point, List pendingPoints,
                                   List pendingDurations
    ) {
        this.owner = owner;
        this.point = point;
        this.pendingPoints = pendingPoints;
        this.pendingDurations = pendingDurations;
    }
    public static Runnable of(CustomPaintEffect owner, PointF point, List pendingPoints,
                              List pendingDurations
    ) {
        return new PaintGiftPointRunnable(owner, point, pendingPoints, pendingDurations);
    }
    @Override
    public void run() {
        owner.addPoint(point, pendingPoints, pendingDurations);
    }
}
