/*
 * Draws a wheel bitmap under a fixed pointer and spins it on a fling. onFling picks the spin
 * direction and a target step delay from the fling speed, then starts the WheelHandler chain. Each
 * handler step advances angle and invalidates the view, and onDraw rotates the canvas by that
 * angle, negated when reverse is set. The result listener must be set before any fling, because
 * onFling calls it directly. A help tip is drawn with the wheel until the first fling clears the
 * first-enter preference.
 */
package cn.garvidex.truthdare.beans;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.garvidex.truthdare.R;
import cn.garvidex.truthdare.log.Prefs;

public class WheelView extends View implements GestureDetector.OnGestureListener {
	private static final String TAG = WheelView.class.getSimpleName();

	private Context context;

	private Bitmap wheelBitmap, helpTipBitmap, pointerBitmap;

	private int viewWidth, viewHeight, wheelWidth, wheelHeight, pointerWidth, pointerHeight;

	private Paint paint;

	private GestureDetector gestureDetector;

	private boolean showHelpTip;

	/**
	 * angle grows without bound during a spin, and WheelHandler reads it modulo 180; spinDelay is
	 * the current step delay in ms, and steadySteps counts the remaining steady steps.
	 */
	int angle = 0, spinDelay, steadySteps;

	/**
	 * Step delay in ms at which acceleration ends; faster flings give smaller values.
	 */
	double finalDelay;

	boolean reverse;

	WheelResultListener resultListener;

	Handler handler = new WheelHandler(this);

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		wheelBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.wheel);
		pointerBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.pointer);
		wheelWidth = wheelBitmap.getWidth();
		wheelHeight = wheelBitmap.getHeight();
		pointerWidth = pointerBitmap.getWidth();
		pointerHeight = pointerBitmap.getHeight();
		paint = new Paint();
		paint.setAntiAlias(true);
		gestureDetector = new GestureDetector(context, this);
		showHelpTip = Prefs.getInstance(context).isFirstEnter();
		if (showHelpTip)
			helpTipBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.help_tip3);
	}

	public void setWheelResultListener(WheelResultListener listener) {
		resultListener = listener;
	}

	/**
	 * Returns the wheel to angle 0 and redraws; spinDelay, reverse and any queued handler messages
	 * are left as they are.
	 */
	public void reset() {
		angle = 0;
		finalDelay = 0.0;
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (wheelBitmap != null && !wheelBitmap.isRecycled()) {
			wheelBitmap.recycle();
			wheelBitmap = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

		// The size is read from the view on the first draw with a nonzero size and then cached.
		if (viewWidth == 0 || viewHeight == 0) {
			viewWidth = getWidth();
			viewHeight = getHeight();
		}

		int pointerX = (viewWidth - pointerWidth) / 2;
		int wheelX = (viewWidth - wheelWidth) / 2, wheelY = (viewHeight - wheelHeight) / 2;

		canvas.save();

		// The rotation pivots on the view's horizontal center and the wheel bitmap's vertical
		// center, so the wheel turns in place; the pointer is drawn after restore, so it stays
		// fixed.
		if (reverse)
			canvas.rotate(-angle, viewWidth / 2, wheelY + wheelHeight / 2);
		else
			canvas.rotate(angle, viewWidth / 2, wheelY + wheelHeight / 2);
		canvas.drawBitmap(wheelBitmap, wheelX, wheelY, paint);
		if (showHelpTip && helpTipBitmap != null)
			canvas.drawBitmap(helpTipBitmap, viewWidth / 2, wheelY - 20, paint);

		canvas.restore();

		canvas.drawBitmap(pointerBitmap, pointerX, (viewHeight - pointerHeight) / 2, paint);

		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Returns true so the view keeps receiving the rest of the gesture, which the detector
		// needs to recognize a fling.
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (showHelpTip) {
			showHelpTip = false;
			Prefs.getInstance(context).setFirstEnter(false);
		}
		float touchX = e1.getX();
		// An upward fling on the right half or a downward fling on the left half sets reverse; the
		// other two cases clear it.
		if (velocityY < 0) {
			if (touchX > viewWidth / 2)
				reverse = true;
			else
				reverse = false;
		} else if (touchX < viewWidth / 2)
			reverse = true;
		else
			reverse = false;

		double distance = Math.sqrt(velocityX * velocityX + velocityY * velocityY);
		// Example: a wheelWidth of 450 and a fling speed of 3000 px/s give pi*450/3000*1000/45,
		// about 10.5 ms; a 1000 px/s fling gives about 31 ms.
		finalDelay = Math.PI * wheelWidth / distance * 1000 / 45;
		resultListener.onSpinStarted();
		// Acceleration starts from a 70 ms step and shrinks toward finalDelay. A fling during a
		// spin drops the running chain, so only the new spin steps the wheel and reports.
		spinDelay = 70;
		handler.removeCallbacksAndMessages(null);
		handler.sendEmptyMessage(0);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public interface WheelResultListener {
		public void onResult(int result, boolean reverse);

		public void onSpinStopping();
		
		public void onSpinStarted();
	}
}
