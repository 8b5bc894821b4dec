/*
 * Reacts to the ad view being closed by logging the event and resetting the ad view's background
 * to the ad_default drawable.
 */
package cn.garvidex.truthdare.activitys;

import cn.garvidex.truthdare.R;
import cn.garvidex.truthdare.log.Logger;
import cn.waps.AdViewCloseListener;

class TruthDareAdCloseListener implements AdViewCloseListener {
	final TruthDareActivity truthDare;

	TruthDareAdCloseListener(TruthDareActivity truthdareactivity) {
		truthDare = truthdareactivity;
	}

	public void onAdViewClosed() {
		Logger.logInfo(TruthDareActivity.TAG, "onAdViewClosed...");
		truthDare.adView.setBackgroundResource(R.drawable.ad_default);
	}
}
