/*
 * ImageView that draws its picture clipped to a circle and, when a border thickness is set, draws
 * two concentric rings around it. The thickness and both colours are read from XML attributes
 * once, in the constructor. onDraw clips, lets ImageView draw, then strokes the rings.
 */
package com.box.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.box.R;

/**
 * 圆形图片（头像），可带内外两圈边框
 */
public class RoundImageView extends ImageView {

	private int borderThickness;
	private int borderInsideColor;
	private int borderOutsideColor;
	private Path clipPath = new Path();
	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		// Defaults to 0, which draws no rings; both colours default to 0, which is fully
		// transparent.
		borderThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
		borderInsideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0);
		borderOutsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0);
		a.recycle();
		// A stroke is centred on the circle's radius, so onDraw places each ring half a thickness
		// inside its outer edge.
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderThickness);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Uses the shorter half-side, so a non-square view still gets a whole circle centred in
		// it.
		float radius = Math.min(cx, cy);
		// The image fills the circle left inside the two border rings.
		clipPath.reset();
		// With radius 50 and thickness 4, the image circle has radius 42, leaving 8 pixels for two
		// 4-pixel rings.
		clipPath.addCircle(cx, cy, radius - 2 * borderThickness, Path.Direction.CW);
		// save and restore limit the clip to the image, so the rings drawn afterwards are not cut
		// off.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
		if (borderThickness > 0) {
			borderPaint.setColor(borderOutsideColor);
			// The outer ring is centred at 48 in that example and covers 46 to 50.
			canvas.drawCircle(cx, cy, radius - borderThickness / 2f, borderPaint);
			borderPaint.setColor(borderInsideColor);
			// The inner ring is centred at 44 and covers 42 to 46, meeting the image edge exactly.
			canvas.drawCircle(cx, cy, radius - borderThickness * 1.5f, borderPaint);
		}
	}
}
