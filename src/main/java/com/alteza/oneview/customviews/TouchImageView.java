/*
 * Keeps one Matrix as the whole transform. fitImage resets it to fit the view, pinches post-scale
 * it about the fingers, and one-finger moves post-translate it. After each change keepOnScreen
 * corrects the translation and applies the matrix. zoom tracks the scale relative to the fitted
 * size, so pinches stay between 1 and MAX_ZOOM.
 */
package com.alteza.oneview.customviews;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its image, zooms it with two fingers (up to MAX_ZOOM times) and pans it
 * with one, keeping the image on screen.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    private final Matrix imageMatrix = new Matrix();
    private final PointF lastTouch = new PointF();
    private final ScaleGestureDetector scaleDetector;
    /** Zoom over the fitted size. */
    private float zoom = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes ImageView draw with the matrix from setImageMatrix instead
        // of fitting the image itself.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the running zoom and then applies only the ratio: e.g. at zoom 3.5 a
                // pinch factor of 1.5 would give 5.25, which clamps to 4, so the matrix scales by
                // 4/3.5, about 1.14.
                float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                float factor = newZoom / zoom;
                zoom = newZoom;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepOnScreen();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image, or a new view size below, starts again from the fitted view with zoom 1.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Pans only with one finger and no pinch in progress, by the distance moved since the last
        // event.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
            imageMatrix.postTranslate(event.getX() - lastTouch.x, event.getY() - lastTouch.y);
            keepOnScreen();
        }
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // When a finger lifts, the other one carries on the pan from its own position instead
            // of jumping; with two fingers, lifting index 0 leaves index 1, and otherwise index 0
            // stays.
            int remaining = event.getActionIndex() == 0 ? 1 : 0;
            lastTouch.set(event.getX(remaining), event.getY(remaining));
        } else {
            lastTouch.set(event.getX(), event.getY());
        }
        return true;
    }

    /**
     * Shows the whole image centred. ImageView's constructor can set a drawable before this class's
     * fields exist, hence the null check.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        if (imageMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // The smaller ratio fits both sides, e.g. a 4000x3000 image in a 1080x1920 view gives
        // min(0.27, 0.64) = 0.27.
        float fit = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
        imageMatrix.setScale(fit, fit);
        zoom = 1f;
        keepOnScreen();
    }

    /**
     * Centres the image along a side where it is smaller than the view; elsewhere stops an edge
     * from coming inside the view.
     */
    private void keepOnScreen() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(bounds);
        imageMatrix.postTranslate(correction(bounds.left, bounds.right, getWidth()), correction(bounds.top, bounds.bottom, getHeight()));
        setImageMatrix(imageMatrix);
    }

    private static float correction(float start, float end, int viewSize) {
        // When the image is smaller than the view, the shift splits the gap evenly, e.g. size 500
        // starting at 100 in a 1000 view moves by 150 and starts at 250.
        if (end - start <= viewSize) {
            return (viewSize - (end - start)) / 2 - start;
        }
        // When the image is larger, a gap before start is closed by moving start to 0.
        if (start > 0) {
            return -start;
        }
        // Otherwise a gap after end is closed, e.g. end 900 in a 1000 view moves by 100; with no
        // gap the image doesn't move.
        return end < viewSize ? viewSize - end : 0;
    }
}
