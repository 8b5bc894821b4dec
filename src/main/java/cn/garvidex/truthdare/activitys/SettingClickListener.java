/*
 * Handles clicks on SettingActivity's controls. It plays a click sound when sound is enabled and a
 * player exists, then branches on the clicked view. The two toggle buttons open or close the mode
 * and level panels, loading and redrawing their contents only when opening. The mode buttons set
 * selectedMode to 0, 1 or 2. The level buttons pass 1, 2 or 4 to toggleFlag and then redraw. The
 * earn-points button and the points view hand off to SettingActivity.
 */
package cn.garvidex.truthdare.activitys;

import android.view.View;

import cn.garvidex.truthdare.R;

class SettingClickListener implements View.OnClickListener {
	final SettingActivity settings;

	SettingClickListener(SettingActivity settingactivity) {
		settings = settingactivity;
	}

	public void onClick(View view) {
		if (settings.soundEnabled && settings.soundPlayer != null)
			settings.soundPlayer.play(4);
		if (view != settings.levelToggleBtn) {
			if (view == settings.modeToggleBtn) {
				if (settings.modePanelOpen) {
					settings.modePanel.setVisibility(View.GONE);
					settings.modeToggleBtn.setImageResource(R.drawable.open_btn);
				} else {
					settings.modePanel.setVisibility(View.VISIBLE);
					settings.modeToggleBtn.setImageResource(R.drawable.down_btn);
					// Modes are loaded before refreshModes draws the current selection.
					settings.loadModes();
					settings.refreshModes();
				}
				// The flag flips after either branch, so successive clicks alternate between open
				// and closed.
				settings.modePanelOpen = !settings.modePanelOpen;
			} else if (view == settings.firstModeBtn) {
				settings.selectedMode = 0;
				settings.refreshModes();
			} else if (view == settings.secondModeBtn) {
				settings.selectedMode = 1;
				settings.refreshModes();
			} else if (view == settings.thirdModeBtn) {
				settings.selectedMode = 2;
				settings.refreshModes();
			} else if (view == settings.firstLevelBtn) {
				settings.firstLevelState = settings.toggleFlag(settings.firstLevelState, 1);
				settings.refreshLevels();
			} else if (view == settings.secondLevelBtn) {
				settings.secondLevelState = settings.toggleFlag(settings.secondLevelState, 2);
				settings.refreshLevels();
			} else if (view == settings.thirdLevelBtn) {
				// While thirdLevelUnlocked is false, thirdLevelState is left untouched and the
				// unlock dialog opens instead.
				if (settings.thirdLevelUnlocked) {
					settings.thirdLevelState = settings.toggleFlag(settings.thirdLevelState, 4);
					settings.refreshLevels();
				} else {
					SettingActivity.showUnlockDialog(settings, view);
				}
			} else if (view == settings.earnPointsBtn) {
				settings.earnPoints();
			} else if (view == settings.pointsView) {
				SettingActivity.showPointsDialog(settings, view);
			}
		} else {
			if (settings.levelPanelOpen) {
				settings.levelPanel.setVisibility(View.GONE);
				settings.levelToggleBtn.setImageResource(R.drawable.open_btn);
			} else {
				settings.levelPanel.setVisibility(View.VISIBLE);
				settings.levelToggleBtn.setImageResource(R.drawable.down_btn);
				settings.loadLevels();
				settings.refreshLevels();
			}
			settings.levelPanelOpen = !settings.levelPanelOpen;
		}
	}
}
