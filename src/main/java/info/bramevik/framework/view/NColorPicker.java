package info.bramevik.framework.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Square picker. Touches inside the wheel pick hue and saturation, and touches on the right half
 * of the ring pick value. The left half of the ring shows the current color.
 */
public class NColorPicker extends View {

	// Constant values
	private final int strokeWidthPx = 2;
	private final int touchSlop = 5;
	private final int markerLength = 10;
	private final int markerWidth = 4;

	// Unit values dependent on size of the view
	private int outerPadding;
	private int innerPadding;
	private int ringThickness;
	private int wheelPadding;
	private int wheelRadius;

	private int outerRadius;
	private int innerRadius;

	/**
	 * Hue is in 0..360, and saturation and value are in 0..1. The picker starts as white.
	 * onRestoreInstanceState replaces this array.
	 */
	private float[] hsv = new float[] { 0, 0, 1 };

	// Paints
	private Paint markerPaint;
	private Paint indicatorPaint;
	private Paint trianglePaint;
	private Paint wheelPaint;
	private Paint sweepPaint;
	private Paint colorPaint;

	// Other misc objects
	private RectF outerRect;
	private RectF innerRect;
	private RectF selectorRect;
	private Path colorPath;
	private Path sweepPath;
	private Path trianglePath;
	private Bitmap wheelBitmap;
	private Matrix rotationMatrix;

	public NColorPicker(Context context) {
		super(context);
		initPaints();
	}

	public NColorPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public NColorPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	/**
	 * Create the hue wheel bitmap from a sweep gradient composed with a
	 * radial gradient.
	 * 
	 * @param w
	 *            width of the bitmap
	 * @param h
	 *            height of the bitmap
	 * @return a Bitmap Object of the hue wheel.
	 */
	private Bitmap createHueWheel(int w, int h) {
		// w - width of bitmap
		// h - height of bitmap
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

		// Thirteen stops, 30° apart, start at hue 180 at sweep angle 0 (right). This matches
		// onTouchEvent, where atan2 of 0 gives hue 180. The last stop repeats the first, so the
		// 360° seam has no jump.
		int[] colors = new int[13];
		float[] hsv = new float[] { 0, 1, 1 };
		for (int i = 0; i < colors.length; i++) {
			hsv[0] = (180 + i * 30) % 360;
			colors[i] = Color.HSVToColor(hsv);
		}
		colors[12] = colors[0];

		Shader s1 = new SweepGradient(w / 2, h / 2, colors, null);
		// White fading to transparent towards the rim lowers saturation towards the center,
		// matching saturation = distance / wheelRadius.
		Shader s2 = new RadialGradient(w / 2, h / 2, wheelRadius, 0xFFFFFFFF,
				0x00FFFFFF, Shader.TileMode.CLAMP);
		ComposeShader shader = new ComposeShader(s1, s2, PorterDuff.Mode.SRC_OVER);
		wheelPaint.setShader(shader);
		new Canvas(bitmap).drawCircle(w / 2, h / 2, wheelRadius, wheelPaint);
		return bitmap;
	}

	/**
	 * Draw the triangular knob to be used for the picker.
	 * 
	 * @param canvas
	 *            where the picker is to be drawn
	 */
	private void drawTriangle(Canvas canvas) {
		int centerX = getWidth() / 2;
		int centerY = getHeight() / 2;

		// the tip lies on the outer radius, the base on the knob ring outside it
		int baseRadius = outerRadius + ringThickness;

		// obtain trigonometric values to be used for point location
		double angle = (hsv[2] - 0.5f) * Math.PI;
		double separation = 0.032724923474893676; // about π / 96
		double firstAngle = angle + separation;
		double secondAngle = angle - separation;

		// define points of interest for triangle
		double tipX = Math.cos(angle) * outerRadius;
		double tipY = Math.sin(angle) * outerRadius;
		double firstX = Math.cos(firstAngle) * baseRadius;
		double firstY = Math.sin(firstAngle) * baseRadius;
		double secondX = Math.cos(secondAngle) * baseRadius;
		double secondY = Math.sin(secondAngle) * baseRadius;

		// The path is reused on every draw, so it is reset first.
		trianglePath.reset();
		trianglePath.moveTo((float) tipX + centerX, (float) tipY + centerY);
		trianglePath.lineTo((float) firstX + centerX, (float) firstY + centerY);
		trianglePath.lineTo((float) secondX + centerX, (float) secondY + centerY);
		trianglePath.lineTo((float) tipX + centerX, (float) tipY + centerY);

		trianglePaint.setColor(Color.HSVToColor(hsv));
		trianglePaint.setStyle(Paint.Style.FILL);
		canvas.drawPath(trianglePath, trianglePaint);

		// draw black outlines on triangle
		trianglePaint.setStyle(Paint.Style.STROKE);
		trianglePaint.setStrokeJoin(Paint.Join.ROUND);
		trianglePaint.setColor(Color.BLACK);
		canvas.drawPath(trianglePath, trianglePaint);
	}

	/**
	 * Sets up all of the painting Objects to be used.
	 */
	private void initPaints() {
		indicatorPaint = new Paint();
		indicatorPaint.setStyle(Paint.Style.STROKE);
		indicatorPaint.setStrokeWidth(strokeWidthPx);
		indicatorPaint.setARGB(128, 0, 0, 0);

		markerPaint = new Paint();
		markerPaint.setStyle(Paint.Style.STROKE);
		markerPaint.setStrokeWidth(strokeWidthPx);

		trianglePaint = new Paint();

		wheelPaint = new Paint();
		wheelPaint.setAntiAlias(true);
		wheelPaint.setDither(true);

		sweepPaint = new Paint();
		sweepPaint.setAntiAlias(true);
		sweepPaint.setDither(true);

		colorPaint = new Paint();
		colorPaint.setAntiAlias(true);
		colorPath = new Path();
		sweepPath = new Path();
		trianglePath = new Path();
		outerRect = new RectF();
		innerRect = new RectF();
		selectorRect = new RectF();
	}

	public int getColor() {
		return Color.HSVToColor(hsv);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// Draw the hue wheel
		canvas.drawBitmap(wheelBitmap, w / 2 - wheelRadius, h / 2 - wheelRadius,
				null);

		// Draw the region filled with the selected color
		colorPaint.setColor(Color.HSVToColor(hsv));
		canvas.drawPath(colorPath, colorPaint);

		// Draw the sweep gradient region
		float[] hsv_ = new float[] { hsv[0], hsv[1], 1 };
		// This is rebuilt on every draw because the middle stop follows the current hue and
		// saturation. The stops sit at 0°, 180° and 360°. Rotating by 270° puts black at the top
		// and the full-value color at the bottom, so the right-half sweepPath runs from value 0 to
		// value 1.
		Shader s = new SweepGradient(w / 2, h / 2, new int[] { 0xFF000000,
				Color.HSVToColor(hsv_), 0xFFFFFFFF }, null);
		s.setLocalMatrix(rotationMatrix);
		sweepPaint.setShader(s);
		canvas.drawPath(sweepPath, sweepPaint);

		// Draw the hollow circle for the current color on the wheel
		float hue = (float) Math.toRadians(hsv[0]);
		// This is the inverse of onTouchEvent: negating cos and sin undoes its +180°. Example: hue
		// 180 with saturation 1 puts the circle wheelRadius to the right of center.
		int x = w / 2 + (int) (-Math.cos(hue) * hsv[1] * wheelRadius);
		int y = h / 2 + (int) (-Math.sin(hue) * hsv[1] * wheelRadius);

		// The selector diameter is 7.5% of the wheel radius, e.g. about 10.9 px for a radius of
		// 145.
		float halfWidth = wheelRadius * 0.075f * 0.5f;

		selectorRect.set((int) (x - halfWidth), (int) (y - halfWidth),
				(int) (x - halfWidth) + (wheelRadius * 0.075f),
				(int) (y - halfWidth) + (wheelRadius * 0.075f));
		canvas.drawOval(selectorRect, indicatorPaint);

		// Draw the value marker
		markerPaint.setColor(Color.HSVToColor(new float[] { 0, 0, 1
				- hsv[2] }));
		// Value 0 maps to −π/2 (top), 0.5 to 0 (right) and 1 to π/2 (bottom), since y grows
		// downwards. The marker's grey is 1 − value, so it contrasts with the ring under it.
		double angle = (hsv[2] - 0.5f) * Math.PI;

		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		canvas.drawLine(innerRadius * cos + w / 2, innerRadius * sin + h / 2,
				cos * outerRadius + w / 2, sin * outerRadius + h / 2, markerPaint);

		// Draw the triangle only when the knob ring has a thickness
		if (ringThickness > 0)
			drawTriangle(canvas);
	}

	/**
	 * Spec modes are ignored. onSizeChanged relies on this square shape and reads only w.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Keep the view square using the smaller of both sizes
		int size = Math.min(MeasureSpec.getSize(widthMeasureSpec),
				MeasureSpec.getSize(heightMeasureSpec));
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			// The keys must match those written in onSaveInstanceState.
			float[] s = bundle.getFloatArray("color");
			hsv = s;
			super.onRestoreInstanceState(bundle.getParcelable("super"));
		} else {
			super.onRestoreInstanceState(state);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// The super state is nested under "super" so that onRestoreInstanceState can hand it back.
		Bundle bundle = new Bundle();
		bundle.putFloatArray("color", hsv);
		bundle.putParcelable("super", super.onSaveInstanceState());
		return bundle;
	}

	/*
	 * Recomputes the dimensions, the hue wheel bitmap and the ring paths for
	 * the new size.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Every size scales with w alone. Example, w = 500: paddings 25, 10 and 50 and a ring of
		// 20 give outerRadius 220, innerRadius 170 and wheelRadius 145. Integer division makes
		// ringThickness 0 when w < 25, which onDraw checks.
		int center_x0 = w / 2;
		int center_y0 = h / 2;

		// gap between the hue wheel and the value ring
		wheelPadding = w * 5 / 100;
		// padding at the edge of the view
		outerPadding = w * 2 / 100;
		// thickness of the ring where the knob lies
		ringThickness = w * 4 / 100;
		// width of the value ring
		innerPadding = w * 10 / 100;

		// radii of the value ring and the hue wheel
		outerRadius = center_x0 - outerPadding - ringThickness;
		innerRadius = outerRadius - innerPadding;
		wheelRadius = innerRadius - wheelPadding;

		// Rectangle for both inner and outer ring
		outerRect.set(center_x0 - outerRadius, center_y0 - outerRadius,
				center_x0 + outerRadius, center_y0 + outerRadius);
		innerRect.set(center_x0 - innerRadius, center_y0 - innerRadius,
				center_x0 + innerRadius, center_y0 + innerRadius);

		// Create appropriately sized hue wheel bitmap
		wheelBitmap = createHueWheel(wheelRadius * 2, wheelRadius * 2);

		// Matrix to rotate the sweep gradient shader
		rotationMatrix = new Matrix();
		// The pivot is the view center, which is also the sweep shader's center in onDraw.
		rotationMatrix.preRotate(270, center_x0, center_y0);

		// colorPath covers the left half of the ring, sweepPath the right half
		colorPath.reset();
		colorPath.arcTo(outerRect, 270, -180);
		colorPath.arcTo(innerRect, 90, 180);

		sweepPath.reset();
		sweepPath.arcTo(outerRect, 270, 180);
		sweepPath.arcTo(innerRect, 90, -180);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Ignore all touch events but the first and the drag.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			break;
		default:
			return super.onTouchEvent(event);
		}

		// Convert touch event to coordinates relative to center of view,
		// which is also the center of the color wheel.
		int touchX = (int) event.getX();
		int touchY = (int) event.getY();
		int x = touchX - getWidth() / 2;
		int y = touchY - getHeight() / 2;
		double distance = Math.sqrt(x * x + y * y);

		if (distance <= wheelRadius) {
			// Inside the hue wheel: the angle sets the hue, the distance from
			// the center the saturation.
			double angle = Math.toDegrees(Math.atan2(y, x));
			// atan2 gives −180..180°, so the hue lands in 0..360.
			hsv[0] = (float) (angle + 180);
			// The clamp keeps saturation within 0..1.
			hsv[1] = Math.max(0, Math.min(1, (float) (distance / wheelRadius)));
			invalidate();
		} else if (touchX >= getWidth() / 2 && distance >= innerRadius) {
			// Within the right half of the value ring
			double angle = (double) 0.5f + Math.atan2(y, x) / Math.PI;
			hsv[2] = (float) Math.max(0, Math.min(1, angle));
			invalidate();
		}

		// Returning true for ACTION_DOWN makes the view receive the following ACTION_MOVE events,
		// even for touches outside both areas.
		return true;
	}

	/**
	 * This writes into the existing hsv array in place.
	 */
	public void setColor(int color) {
		Color.colorToHSV(color, hsv);
	}
}
