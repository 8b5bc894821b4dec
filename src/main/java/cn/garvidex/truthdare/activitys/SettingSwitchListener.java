package cn.garvidex.truthdare.activitys;

import cn.garvidex.truthdare.widgets.SwitchButton;

class SettingSwitchListener implements SwitchButton.OnValueChangeListener {
	final SettingActivity settings;

	SettingSwitchListener(SettingActivity settingactivity) {
		settings = settingactivity;
	}

	@Override
	public void onValueChanged(SwitchButton switchbutton, boolean flag) {
		// Persists the new value of the sound or shake switch; other switches are ignored.
		if (switchbutton == settings.soundSwitch)
			settings.prefs.setMusicOn(flag);
		else if (switchbutton == settings.shakeSwitch)
			settings.prefs.setSensorOn(flag);
	}
}
