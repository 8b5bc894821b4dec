/*
 * Rotates a view about the Y axis from fromDegrees to toDegrees around a pivot while moving it
 * along the camera's Z axis by up to depth. initialize creates the Camera that applyTransformation
 * uses on every frame. When a FlipListener is set, each frame can move a phase counter one step
 * from 0 to 3, calling onFlipStart, onFlipMiddle and onFlipEnd once each.
 */
package cn.garvidex.truthdare.log;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 沿y轴翻转动画
 * 
 */

public class Rotate3dAnimation extends Animation {
	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final float depth;
	private final boolean reverse;
	private Camera camera;
	private FlipListener listener;

	/**
	 * Only moves forward and is never reset, so each callback fires at most once per instance,
	 * even if the animation is started again.
	 */
	private int phase = 0;

	public Rotate3dAnimation(float fromDegrees, float toDegrees,
			float centerX, float centerY, float depth, boolean reverse) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depth = depth;
		this.reverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (listener != null) {
			// Only one phase advances per frame. A frame past 0.75 while still in phase 1 fires
			// only onFlipMiddle, and onFlipEnd waits for the next frame.
			switch (phase) {
			case 0:
				if (interpolatedTime < 0.25) {
					phase = 1;
					listener.onFlipStart();
				}
				break;
			case 1:
				if (interpolatedTime > 0.25) {
					phase = 2;
					listener.onFlipMiddle();
				}
				break;
			case 2:
				if (interpolatedTime > 0.75) {
					phase = 3;
					listener.onFlipEnd();
				}
				break;
			}
		}

		final float fromDegrees = this.fromDegrees;
		// Linear interpolation, for example from 0 to 90 at time 0.5 gives 45 degrees.
		float degrees = fromDegrees
				+ ((toDegrees - fromDegrees) * interpolatedTime);

		final float centerX = this.centerX;
		final float centerY = this.centerY;
		final Camera camera = this.camera;

		final Matrix matrix = t.getMatrix();

		// save and restore keep each frame's translate and rotate from adding onto the previous
		// frame's camera state.
		camera.save();
		// With reverse, the Z offset grows from 0 to depth, and without it, it shrinks from depth
		// to 0. For example, depth 300 at time 0.25 gives 75 or 225.
		if (reverse) {
			camera.translate(0.0f, 0.0f, (depth * interpolatedTime));
		} else {
			camera.translate(0.0f, 0.0f, (depth * (1.0f - interpolatedTime)));
		}
        camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// Moves the pivot to the origin before the camera transform and back after it, so the
		// rotation turns about (centerX, centerY) rather than the view's top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	public void setListener(FlipListener listener) {
		this.listener = listener;
	}

	public interface FlipListener {
		public void onFlipStart();

		public void onFlipMiddle();

		public void onFlipEnd();
	}
}
