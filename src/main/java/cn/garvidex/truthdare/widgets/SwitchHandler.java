package cn.garvidex.truthdare.widgets;

import android.os.Handler;
import android.os.Message;

/**开关动画效果处理器*/
class SwitchHandler extends Handler {
	final SwitchButton owner;

	SwitchHandler(SwitchButton owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 101) {
			owner.startMoveAnimation(msg.arg1, msg.arg2);
		} else if (msg.what == 102 && owner.listener != null) {
			owner.listener.onValueChanged(owner, owner.checked);
		}
		owner.postInvalidate();
	}

}
