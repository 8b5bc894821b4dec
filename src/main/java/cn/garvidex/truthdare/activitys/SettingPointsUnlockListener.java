/*
 * Serves the two action labels in the one-key unlock dialog. A click compares the clicked label's
 * current text with one fixed string. On a match, the first label sets unlockTarget 3 and spends
 * 200 points, and the second sets 2 and spends 100. Without a match, either label calls
 * earnPoints. In every case the dialog then closes. A view that is neither label does nothing.
 */
package cn.garvidex.truthdare.activitys;

import android.view.View;
import android.widget.TextView;

class SettingPointsUnlockListener implements View.OnClickListener {
	final SettingActivity settings;

	private final TextView adUnlockView;

	private final TextView levelUnlockView;

	SettingPointsUnlockListener(SettingActivity settingactivity, TextView adUnlock, TextView levelUnlock) {
		settings = settingactivity;
		adUnlockView = adUnlock;
		levelUnlockView = levelUnlock;
	}

	public void onClick(View view) {
		if (view == adUnlockView)
			if (adUnlockView.getText().toString().equals("\u4E00\u952E\u89E3\u9501")) {
				settings.unlockTarget = 3;
				SettingActivity.spendPoints(settings, 200);
				SettingActivity.closeDialog(settings, settings.oneKeyUnlockDialog);
			} else {
				settings.earnPoints();
				SettingActivity.closeDialog(settings, settings.oneKeyUnlockDialog);
			}
		else if (view == levelUnlockView)
			if (levelUnlockView.getText().toString().equals("\u4E00\u952E\u89E3\u9501")) {
				settings.unlockTarget = 2;
				SettingActivity.spendPoints(settings, 100);
				SettingActivity.closeDialog(settings, settings.oneKeyUnlockDialog);
			} else {
				settings.earnPoints();
				SettingActivity.closeDialog(settings, settings.oneKeyUnlockDialog);
			}
	}
}
