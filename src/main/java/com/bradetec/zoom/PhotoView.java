/*
 * An ImageView drawn through its own matrix. The picture is first fitted and centred in the view,
 * then the user's zoom and drag, kept in zoomMatrix, are applied on top. Pinch and double tap go
 * through zoom() and a drag becomes a translation. Every change ends in update(), which rebuilds
 * drawMatrix and corrects zoomMatrix so that no gap opens at an edge the picture overflows.
 */
package com.bradetec.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：双指缩放，双击放大或还原，放大后可拖动
 */
public class PhotoView extends ImageView {

	private static final float MAX_ZOOM = 3f;
	private static final float DOUBLE_TAP_ZOOM = 2f;

	/** The user's zoom and drag, applied after the image is fitted into the view. */
	private Matrix zoomMatrix = new Matrix();
	/**
	 * Rebuilt from the start by every update(). rect and values are scratch buffers reused on each
	 * call.
	 */
	private Matrix drawMatrix = new Matrix();
	private RectF rect = new RectF();
	private float[] values = new float[9];
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public PhotoView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// While a pinch is running, finger movement belongs to the scale, so the drag is
				// ignored.
				if (scaleDetector.isInProgress()) {
					return false;
				}
				// Scroll distances are the previous position minus the current one, so negating
				// them moves the picture with the finger.
				zoomMatrix.postTranslate(-dx, -dy);
				update();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float zoom = getZoom();
				// Zoomed in, the factor undoes the current zoom: at 2.5, 1/2.5 = 0.4 brings it
				// back to 1. At 1, it doubles.
				zoom(zoom > 1f ? 1f / zoom : DOUBLE_TAP_ZOOM, e.getX(), e.getY());
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// A zoomed image keeps the drag, so the pager it sits in does not turn the page.
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(getZoom() > 1f);
		}
		return true;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The null check covers a call made before this class's field initialisers have run, as
		// from a superclass constructor. A new picture always starts unzoomed and undragged.
		if (zoomMatrix != null) {
			zoomMatrix.reset();
			update();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		update();
	}

	private float getZoom() {
		zoomMatrix.getValues(values);
		// Only the x scale is read. Every scale goes through postScale with equal factors, so it
		// matches the y scale.
		return values[Matrix.MSCALE_X];
	}

	/** Zooms by factor around the focus, keeping the zoom between 1 and MAX_ZOOM. */
	private void zoom(float factor, float focusX, float focusY) {
		float zoom = getZoom();
		// For example, at zoom 2.5 a factor of 1.5 is cut to 3/2.5 = 1.2, giving exactly 3. A
		// factor of 0.2 is raised to 1/2.5 = 0.4, giving exactly 1.
		factor = Math.max(1f / zoom, Math.min(factor, MAX_ZOOM / zoom));
		zoomMatrix.postScale(factor, factor, focusX, focusY);
		update();
	}

	/**
	 * Fits the image into the view, applies the zoom, and moves it back so that it covers the view
	 * along each side where it is larger and stays centred where it is smaller.
	 */
	private void update() {
		Drawable drawable = getDrawable();
		// Before layout, or with no drawable, there is nothing to fit. onSizeChanged and
		// setImageDrawable call this again later.
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawMatrix.setRectToRect(rect, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		// postConcat applies the zoom after the fit, so zoom and drag are measured in view pixels.
		drawMatrix.postConcat(zoomMatrix);
		drawMatrix.mapRect(rect);
		float dx = offset(rect.left, rect.right, getWidth());
		float dy = offset(rect.top, rect.bottom, getHeight());
		// The correction also goes into zoomMatrix, so the clamp sticks and the next drag starts
		// from the corrected position.
		zoomMatrix.postTranslate(dx, dy);
		drawMatrix.postTranslate(dx, dy);
		setImageMatrix(drawMatrix);
	}

	private static float offset(float start, float end, int size) {
		if (end - start <= size) {
			// A side that fits is centred. For example, a span of 10..70 in 100 gives
			// (100-70-10)/2 = 10, moving it to 20..80. A larger side is pulled back to cover the
			// view: a span of 20..220 in 100 gets -20, giving 0..200.
			return (size - end - start) / 2f;
		}
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}
}
