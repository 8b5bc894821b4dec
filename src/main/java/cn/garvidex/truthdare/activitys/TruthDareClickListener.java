/*
 * Routes clicks in TruthDareActivity. The next button plays a sound when sound is enabled and a
 * player exists, then calls nextQuestion. The shake tip button only shows a toast.
 */
package cn.garvidex.truthdare.activitys;

import android.view.View;

import cn.garvidex.truthdare.log.Utils;

class TruthDareClickListener implements View.OnClickListener {
	final TruthDareActivity truthDare;

	TruthDareClickListener(TruthDareActivity truthdareactivity) {
		truthDare = truthdareactivity;
	}

	public void onClick(View view) {
		if (view == truthDare.nextBtn) {
			if (truthDare.soundEnabled && truthDare.soundPlayer != null)
				truthDare.soundPlayer.play(1);
			truthDare.nextQuestion();
		} else if (view == truthDare.shakeTipBtn)
			Utils.showToast(truthDare, "\u6447\u4E00\u6447\uFF0C\u6362\u4E00\u9898", false);
	}
}
