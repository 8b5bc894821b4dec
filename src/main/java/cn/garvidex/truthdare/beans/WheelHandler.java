/*
 * Drives the wheel spin as a chain of delayed messages to the WheelView's handler; each step adds
 * to angle and redraws. Message 0 accelerates, shrinking spinDelay by 5 until it reaches
 * finalDelay. Message 1 holds a steady pace for steadySteps steps. Messages 2 and 3 slow down by
 * growing spinDelay. Message 4 reports the final angle to the listener.
 */
package cn.garvidex.truthdare.beans;

import android.os.Handler;
import android.os.Message;

class WheelHandler extends Handler {
	final WheelView wheel;

	WheelHandler(WheelView wheelview) {
		wheel = wheelview;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // 加速
			wheel.angle += 8;
			wheel.invalidate();
			wheel.spinDelay -= 5;
			if (wheel.spinDelay > wheel.finalDelay)
				wheel.handler.sendEmptyMessageDelayed(0, wheel.spinDelay);
			else {
				// Example: a finalDelay of 12 gives 2*(20-12)=16 steady steps; a finalDelay of 20
				// or more gives zero or fewer, so case 1 passes straight to slowing.
				wheel.steadySteps = (int) (2 * (20 - wheel.finalDelay));
				wheel.handler.sendEmptyMessageDelayed(1, (long) wheel.finalDelay);
			}
			break;
		case 1: // 匀速
			wheel.angle += 9;
			wheel.invalidate();
			if (wheel.steadySteps > 0) { // 剩余的匀速步数
				wheel.steadySteps--;
				wheel.handler.sendEmptyMessageDelayed(1, (long) wheel.finalDelay);
			} else
				wheel.handler.sendEmptyMessageDelayed(2, (long) wheel.finalDelay);
			break;
		case 2: // 减速
			wheel.angle += 8;
			wheel.invalidate();
			wheel.spinDelay += 1;
			if (wheel.spinDelay < 90) {
				wheel.handler.sendEmptyMessageDelayed(2, wheel.spinDelay);
			} else {
				wheel.handler.sendEmptyMessageDelayed(3, wheel.spinDelay);
			}
			break;
		case 3: // 继续减速，停在非边界位置后回调结果
			wheel.angle += 8;
			wheel.invalidate();
			wheel.spinDelay += 5;
			if (wheel.spinDelay < 100) {
				wheel.handler.sendEmptyMessageDelayed(3, wheel.spinDelay);
			} else {
				int result = wheel.angle % 180;
				// Stops at 0, 1 or 179 modulo 180 are not reported; the wheel keeps stepping 8
				// degrees every 100 ms until it lands elsewhere.
				if (result == 0 || result == 1 || result == 179) {
					wheel.handler.sendEmptyMessageDelayed(3, 100);
					break;
				}
				Message message = new Message();
				message.what = 4;
				message.arg1 = result;
				wheel.resultListener.onSpinStopping();
				wheel.handler.sendMessageDelayed(message, 1000);
			}
			break;
		case 4:
			wheel.resultListener.onResult(msg.arg1, wheel.reverse);
			break;
		}
		super.handleMessage(msg);
	}
}
