/*
 * Draws a bitmap scaled to fill its bounds with rounded corners. The constructor puts a clamped
 * BitmapShader on the paint, setRadius stores the radius and asks for a redraw, and draw maps the
 * shader onto the bounds each time.
 */
package com.dravatec.tools.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

/**
 * Draws its bitmap stretched over its bounds, with corners rounded to the radius set.
 */
public class RoundDrawable extends BitmapDrawable {

	private final BitmapShader mShader;
	private float mRadius;

	public RoundDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
		mShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		getPaint().setShader(mShader);
	}

	public void setRadius(float radius) {
		mRadius = radius;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		Matrix matrix = new Matrix();
		// Scales the bitmap to the bounds, then moves it to their corner. A 40x20 bitmap in 80x80
		// bounds at (10,10) scales by 2 and 4 and starts at (10,10).
		matrix.setScale(bounds.width() / (float) getBitmap().getWidth(), bounds.height() / (float) getBitmap().getHeight());
		matrix.postTranslate(bounds.left, bounds.top);
		mShader.setLocalMatrix(matrix);
		canvas.drawRoundRect(new RectF(bounds), mRadius, mRadius, getPaint());
	}
}
