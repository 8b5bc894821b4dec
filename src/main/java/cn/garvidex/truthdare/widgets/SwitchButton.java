package cn.garvidex.truthdare.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import cn.garvidex.truthdare.R;
import cn.garvidex.truthdare.log.Logger;

/**
 * 自定义左右滑动的开关按钮
 */
public class SwitchButton extends CompoundButton {

	private static final String TAG = "SwitchButton";

	private Paint paint;
	private PorterDuffXfermode xfermode;
	private RectF bounds;

	private Bitmap frameBitmap;
	private Bitmap bgBitmap;
	private Bitmap maskBitmap;
	private Bitmap normalBitmap;
	private Bitmap pressedBitmap;
	private Bitmap currentBitmap;

	private int maskWidth;
	private int btnWidth;

	private int currentPos;
	private int initPos;
	private int maxScroll;
	private int step;

	private int downX;
	private int downY;

	private int topOffset;

	private final Handler handler = new SwitchHandler(this);

	OnValueChangeListener listener;

	boolean checked = true;

	public void setCheckedLeft(boolean isLeft) {
		checked = isLeft;
		currentPos = isLeft ? 0 : -maxScroll;
	}

	public int getCheckedValue() {
		return checked ? 0 : 1;
	}

	public void setOnValueChangeListener(OnValueChangeListener listener) {
		this.listener = listener;
	}

	public SwitchButton(Context context, AttributeSet attr) {
		super(context, attr);
		initAttributes(attr, context);
	}

	private void initAttributes(AttributeSet attr, Context context) {
		
		Resources res = context.getResources();
		TypedArray array = context.obtainStyledAttributes(attr, R.styleable.SwitchButton);
		
		int bgId = array.getResourceId(R.styleable.SwitchButton_switchBg, R.drawable.switch_bg);
		int frameId = array.getResourceId(R.styleable.SwitchButton_switchFrame, R.drawable.switch_frame);
		int pressedId = array.getResourceId(R.styleable.SwitchButton_switchBtnPressed, R.drawable.switch_btn_pressed);
		int normalId = array.getResourceId(R.styleable.SwitchButton_switchBtnNormal, R.drawable.switch_btn_normal);
		int maskId = array.getResourceId(R.styleable.SwitchButton_switchMask, R.drawable.switch_mask);
		array.recycle();

		bgBitmap = BitmapFactory.decodeResource(res, bgId);
		normalBitmap = BitmapFactory.decodeResource(res, normalId);
		pressedBitmap = BitmapFactory.decodeResource(res, pressedId);
		frameBitmap = BitmapFactory.decodeResource(res, frameId);
		maskBitmap = BitmapFactory.decodeResource(res, maskId);

		currentBitmap = normalBitmap;
		btnWidth = currentBitmap.getWidth();
		maskWidth = maskBitmap.getWidth();
		step = maskWidth / 20;

		maxScroll = btnWidth - maskWidth;
		currentPos = (checked ? 0 : -maxScroll);

		Logger.logInfo(TAG, "maskWidth=" + maskBitmap.getWidth() + ",btnWidth=" + btnWidth);

		float density = res.getDisplayMetrics().density;
		topOffset = (int) (10 * density + 0.5);
		paint = new Paint();
		paint.setAntiAlias(true);
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
		bounds = new RectF(0, topOffset, maskWidth, topOffset + maskBitmap.getHeight());

	}

	@Override
	protected void onDraw(Canvas canvas) {
		int layerId = canvas.saveLayerAlpha(bounds, 0xff, Canvas.ALL_SAVE_FLAG);

		canvas.drawBitmap(maskBitmap, 0, topOffset, paint);

		paint.setXfermode(xfermode);
		canvas.drawBitmap(bgBitmap, currentPos, topOffset, paint);
		paint.setXfermode(null);

		canvas.drawBitmap(frameBitmap, 0, topOffset, paint);

		canvas.drawBitmap(currentBitmap, currentPos, topOffset, paint);

		canvas.restoreToCount(layerId);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(maskBitmap.getWidth(), maskBitmap.getHeight() + topOffset * 2);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			currentBitmap = pressedBitmap;
			downX = (int) event.getX();
			downY = (int) event.getY();
			initPos = (checked ? 0 : -maxScroll);
			Logger.logInfo(TAG, "down...downX=" + downX + ",downY=" + downY + ",initPos=" + initPos);

			break;
		case MotionEvent.ACTION_MOVE:
			currentPos = (int) (initPos + event.getX() - downX);
			if (currentPos <= -maxScroll) {
				currentPos = -maxScroll;
			}
			if (currentPos >= 0) {
				currentPos = 0;
			}

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			currentBitmap = normalBitmap;
			if (currentPos >= -maxScroll / 2) {
				checked = true;
				startMoveAnimation(currentPos, 0);
			} else {
				checked = false;
				startMoveAnimation(currentPos, -maxScroll);
			}
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * 执行滑动动画
	 * 
	 * @param left
	 *            当前的left
	 * @param targetLeft
	 *            目标left
	 */
	void startMoveAnimation(int left, int targetLeft) {
		Logger.logInfo(TAG, "doMoveAnimation...");
		boolean arrived = false;
		if (left > targetLeft) {
			left = left - step;
			currentPos = left;
			if (currentPos <= targetLeft) {
				currentPos = targetLeft;
				arrived = true;
			}
		} else {
			left = left + step;
			currentPos = left;
			if (currentPos >= targetLeft) {
				currentPos = targetLeft;
				arrived = true;
			}
		}
		Message msg = new Message();
		msg.arg1 = left;
		msg.arg2 = targetLeft;
		if (arrived) {
			handler.sendEmptyMessageDelayed(102, 10);
		} else {
			msg.what = 101;
			handler.sendMessageDelayed(msg, 20);
		}
	}

	public interface OnValueChangeListener {
		void onValueChanged(SwitchButton switchButton, boolean checked);
	}

}
