/*
 * Draws the drawable through a single Matrix that every gesture edits in place. onSizeChanged
 * rebuilds that matrix as a centred fit and sets zoom back to 1. onScale then scales around the
 * pinch focus, and single-finger moves translate the image. After each change keepInside re-clamps
 * the matrix and applies it with setImageMatrix. lastX and lastY carry the previous finger
 * position between events, and canScrollHorizontally reads the mapped image bounds, so an
 * enclosing pager can tell whether a sideways drag still belongs to the image.
 */
package com.galratec.makeup;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * One page of the image pager: the image starts fitted to the page, a two-finger pinch zooms it
 * (never below the fitted size) and a one-finger drag moves a zoomed image within its edges.
 */
public class TouchImage_Activity extends ImageView {

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /** The zoom relative to the fitted size. */
    private float zoom = 1;
    private float lastX, lastY;

    public TouchImage_Activity(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Caps shrinking so that zoom never falls below 1. For example, at zoom 2 a pinch
                // factor of 0.3 becomes 1/2 = 0.5, which brings zoom back to exactly 1.
                float factor = Math.max(detector.getScaleFactor(), 1 / zoom);
                zoom *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RectF image = drawableRect();
        // A missing drawable, or one with no positive size, leaves the matrix unchanged.
        if (image == null || image.isEmpty())
            return;
        // Replaces any earlier pan and zoom with an aspect-preserving fit centred in the view,
        // which is why zoom resets to 1.
        matrix.setRectToRect(image, new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        zoom = 1;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the detector first so it sees whole pointer sequences. A drag is
        // applied only when one finger is down and no pinch is running.
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            keepInside();
        }
        // After a finger lifts, follow one that stays down.
        int keep = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        // The last position is updated on every event, DOWN included, so the next MOVE's delta
        // starts at the finger's current spot.
        lastX = event.getX(keep);
        lastY = event.getY(keep);
        // Consuming every event, DOWN included, keeps the rest of the gesture coming to this view.
        return true;
    }

    /** True while the zoomed image can still move to show more of itself in that direction. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF image = imageRect();
        if (image == null)
            return false;
        // Half a pixel of slack absorbs rounding. An image whose left edge sits at -0.2 counts as
        // already at its edge, so the pager may turn the page.
        return direction < 0 ? image.left < -0.5f : image.right > getWidth() + 0.5f;
    }

    /** The drawable's own bounds, before the matrix; null without a drawable. */
    private RectF drawableRect() {
        Drawable d = getDrawable();
        return d == null ? null : new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
    }

    /** Where the image is drawn on the page; null without a drawable. */
    private RectF imageRect() {
        RectF image = drawableRect();
        // mapRect overwrites the rectangle with its mapped bounds.
        if (image != null)
            matrix.mapRect(image);
        return image;
    }

    /** Centres an image smaller than the page and keeps a larger one covering it. */
    private void keepInside() {
        RectF image = imageRect();
        if (image != null)
            matrix.postTranslate(shift(image.left, image.right, getWidth()), shift(image.top, image.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    /**
     * Returns the offset along one axis. With size 100, an image at 20..60 (smaller than the view)
     * gets (100-20-60)/2 = 10 and moves to 30..70. An image at 10..210 gets -10 to close the gap
     * at its start. An image at -150..50 gets 100-50 = 50 to close the gap at its end. Any other
     * position gets 0.
     */
    private static float shift(float start, float end, int size) {
        if (end - start <= size)
            return (size - start - end) / 2;
        if (start > 0)
            return -start;
        return end < size ? size - end : 0;
    }
}
