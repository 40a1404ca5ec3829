/*
 * Shows a loaded picture as a circle cut from its centre square, with an optional coloured ring.
 */
package com.gartavan.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows the loaded picture cut to a circle (its centre square) inside a ring of strokeColor,
 * strokeWidth pixels wide.
 */
public class CircleBitmapDisplayer implements BitmapDisplayer {

	private final int strokeColor;
	private final int strokeWidth;

	public CircleBitmapDisplayer(int strokeColor, int strokeWidth) {
		this.strokeColor = strokeColor;
		this.strokeWidth = strokeWidth;
	}

	@Override
	public Bitmap display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		// The side of the square is the shorter side: a 200x100 picture gives a 100x100 result.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(circle);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix matrix = new Matrix();
		// Shifts the shader by half the extra length, so that 200x100 picture is moved 50 pixels
		// left and its centre 100 pixels fill the circle.
		matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
		shader.setLocalMatrix(matrix);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(shader);
		float r = size / 2f;
		canvas.drawCircle(r, r, r, paint);
		if (strokeWidth > 0) {
			Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
			ring.setStyle(Paint.Style.STROKE);
			ring.setColor(strokeColor);
			ring.setStrokeWidth(strokeWidth);
			// The stroke is centred on the path, so the radius is pulled in by half the width to
			// keep the ring inside: with r 50 and width 4 the circle has radius 48 and the ring
			// covers 46 to 50.
			canvas.drawCircle(r, r, r - strokeWidth / 2f, ring);
		}
		imageAware.setImageBitmap(circle);
		return circle;
	}
}
