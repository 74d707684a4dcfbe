/*
 * Pinch gestures reach the view through onTouchEvent, which passes every event to a
 * ScaleGestureDetector. On the first scale step the listener switches the view to matrix scaling.
 * From then on it multiplies each clamped step into one shared matrix, around the fingers' focus
 * point.
 */
package com.mobile.uk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that the user can pinch to zoom, from its fitted size up to four times that.
 */
@SuppressLint("AppCompatCustomView")
public class TouchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Total zoom relative to the fitted picture, kept between 1 and MAX_SCALE.
     */
    private float scale = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getScaleType() != ScaleType.MATRIX) {
                    // Zooming starts from the fitted picture the user sees.
                    zoomMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // Clamp the new total, then apply only the step from the old total. For example,
                // at scale 3.5 a factor of 1.5 would give 5.25, which is clamped to 4, so the
                // matrix is scaled by 4 / 3.5, about 1.14.
                float newScale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
                float factor = newScale / scale;
                scale = newScale;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ImageView's own touch handling is never called; returning true keeps the rest of each
        // gesture coming here.
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
