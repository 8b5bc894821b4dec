/*
 * Shows the saved settings and changes them through Prefs, and gets and spends points through
 * AppConnect. onCreate reads the switch states and attaches one shared click listener and one
 * shared switch listener to the views. These listeners call back into the package-visible fields
 * and methods here. Each onResume asks AppConnect for the point total, and getUpdatePoints stores
 * it and posts SettingRefreshRunnable through the activity's handler. The two unlock dialogs pick
 * their button labels from that total. Their listeners set unlockTarget before calling
 * spendPoints, which stores the unlock that unlockTarget names.
 */
package cn.garvidex.truthdare.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.garvidex.truthdare.R;
import cn.garvidex.truthdare.log.Prefs;
import cn.garvidex.truthdare.log.SoundPlayer;
import cn.garvidex.truthdare.log.Utils;
import cn.garvidex.truthdare.widgets.SwitchButton;
import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

/**
 * Settings: music and shake switches, the question levels, the play mode, and the points that
 * unlock level 3 (100) and remove the ads (200).
 */
public class SettingActivity extends Activity implements UpdatePointsNotifier {
	/** The unlock value that QuesLibActivity checks for level 3. */
	private static final int LEVEL_UNLOCKED = 209295;
	/**
	 * Label for a button that spends points; SettingPointsUnlockListener compares the button text
	 * against the same literal, so the two must be changed together or that listener always takes
	 * the earn path.
	 */
	private static final String UNLOCK_LABEL = "\u4E00\u952E\u89E3\u9501";
	/**
	 * Label for a button whose click opens the offers screen instead of spending.
	 */
	private static final String EARN_LABEL = "\u8D5A\u53D6\u79EF\u5206";
	/**
	 * Copied from the music preference in each onStart; click sounds play only while it is true.
	 */
	boolean soundEnabled;
	/**
	 * Built only when music is on at onStart, so it can stay null; every play call here checks
	 * both soundEnabled and null.
	 */
	SoundPlayer soundPlayer;
	Prefs prefs;
	SwitchButton soundSwitch;
	SwitchButton shakeSwitch;
	ImageView levelToggleBtn;
	View levelPanel;
	boolean levelPanelOpen;
	View firstLevelBtn;
	View secondLevelBtn;
	View thirdLevelBtn;
	/**
	 * Each state holds its masked bit (0 or 1, 0 or 2, 0 or 4) rather than a boolean, so OR-ing
	 * the three rebuilds the saved mask directly.
	 */
	int firstLevelState;
	int secondLevelState;
	int thirdLevelState;
	boolean thirdLevelUnlocked;
	ImageView modeToggleBtn;
	View modePanel;
	boolean modePanelOpen;
	View firstModeBtn;
	View secondModeBtn;
	View thirdModeBtn;
	/**
	 * Index into the three mode radios: 0 normal, 1 truth only, 2 dare only.
	 */
	int selectedMode;
	View earnPointsBtn;
	TextView pointsView;
	/**
	 * Last total reported by AppConnect; 0 until the first getUpdatePoints callback arrives.
	 */
	int points;
	/**
	 * Set by a dialog listener just before spendPoints: 2 stores the level-3 unlock, 3 stores the
	 * ad unlock.
	 */
	int unlockTarget;
	/**
	 * Null until its dialog is first shown; closeDialog accepts null.
	 */
	PopupWindow unlockDialog;
	PopupWindow oneKeyUnlockDialog;
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		prefs = Prefs.getInstance(this);
		View.OnClickListener clickListener = new SettingClickListener(this);
		SettingSwitchListener switchListener = new SettingSwitchListener(this);
		soundSwitch = (SwitchButton) findViewById(R.id.music_btn);
		soundSwitch.setCheckedLeft(prefs.isMusicOn());
		soundSwitch.setOnValueChangeListener(switchListener);
		shakeSwitch = (SwitchButton) findViewById(R.id.shake_btn);
		shakeSwitch.setCheckedLeft(prefs.isSensorOn());
		shakeSwitch.setOnValueChangeListener(switchListener);
		levelToggleBtn = (ImageView) findViewById(R.id.ques_btn);
		levelPanel = findViewById(R.id.ques_layout);
		firstLevelBtn = findViewById(R.id.level1_layout);
		secondLevelBtn = findViewById(R.id.level2_layout);
		thirdLevelBtn = findViewById(R.id.level3_layout);
		modeToggleBtn = (ImageView) findViewById(R.id.mode_btn);
		modePanel = findViewById(R.id.mode_layout);
		firstModeBtn = findViewById(R.id.normal_mode);
		secondModeBtn = findViewById(R.id.truth_mode);
		thirdModeBtn = findViewById(R.id.dare_mode);
		earnPointsBtn = findViewById(R.id.get_ads_btn);
		pointsView = (TextView) findViewById(R.id.score);
		// pointsView is clickable too, so it goes to the same shared listener as the buttons.
		View[] buttons = { levelToggleBtn, firstLevelBtn, secondLevelBtn, thirdLevelBtn, modeToggleBtn,
				firstModeBtn, secondModeBtn, thirdModeBtn, earnPointsBtn, pointsView };
		for (View button : buttons)
			button.setOnClickListener(clickListener);
		// Both panels start hidden, which matches levelPanelOpen and modePanelOpen starting false.
		levelPanel.setVisibility(View.GONE);
		modePanel.setVisibility(View.GONE);
	}

	@Override
	protected void onStart() {
		soundEnabled = prefs.isMusicOn();
		// Re-read at every start, so a music change made elsewhere applies on return; an older
		// player stays allocated but is silenced by soundEnabled.
		if (soundEnabled)
			soundPlayer = new SoundPlayer(this);
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The total is requested again on each resume, so points earned in the offers screen show
		// up when the user comes back; the answer arrives in getUpdatePoints or
		// getUpdatePointsFailed.
		AppConnect.getInstance(this).getPoints(this);
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		points = pointTotal;
		// The view refresh is posted through the handler made with the activity instead of running
		// inside the callback.
		handler.post(new SettingRefreshRunnable(this));
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		Utils.showToast(this, error, true);
	}

	void loadLevels() {
		int level = prefs.getLevel();
		// Splits the mask into its bits; for example, a stored level of 5 gives states 1, 0 and 4.
		firstLevelState = level & 1;
		secondLevelState = level & 2;
		thirdLevelState = level & 4;
		// Only an exact match unlocks; 0 or any other stored value leaves level 3 locked.
		thirdLevelUnlocked = prefs.getUnlockLevel() == LEVEL_UNLOCKED;
	}

	/** Shows the three level flags, level 3 as a lock while it is locked, and saves them. */
	void refreshLevels() {
		showCheck(R.id.check_level1, firstLevelState);
		showCheck(R.id.check_level2, secondLevelState);
		if (thirdLevelUnlocked)
			showCheck(R.id.check_level3, thirdLevelState);
		else
			((ImageView) findViewById(R.id.check_level3)).setImageResource(R.drawable.lock);
		// Saves the whole mask even while level 3 is locked, so a set bit 4 survives; for example,
		// 1|0|4 stores 5.
		prefs.setLevel(firstLevelState | secondLevelState | thirdLevelState);
	}

	private void showCheck(int id, int state) {
		((ImageView) findViewById(id)).setImageResource(
				state != 0 ? R.drawable.checkbox_selected : R.drawable.checkbox_unselected);
	}

	/**
	 * Flips one flag: toggleFlag(0, 2) returns 2 and toggleFlag(2, 2) returns 0; any nonzero state
	 * counts as on.
	 */
	int toggleFlag(int state, int flag) {
		return state == 0 ? flag : 0;
	}

	void loadModes() {
		selectedMode = prefs.getPlayType();
	}

	/** Marks the chosen mode (0 normal, 1 truth only, 2 dare only) and saves it. */
	void refreshModes() {
		int[] radios = { R.id.radio_normal, R.id.radio_truth, R.id.radio_dare };
		// The radio index equals the mode value. A stored mode outside 0..2 marks no radio and is
		// saved back unchanged.
		for (int i = 0; i < radios.length; i++)
			((ImageView) findViewById(radios[i])).setImageResource(
					i == selectedMode ? R.drawable.radio_selected : R.drawable.radio_unselected);
		prefs.setPlayType(selectedMode);
	}

	void earnPoints() {
		AppConnect.getInstance(this).showOffers(this);
	}

	/** The unlock dialog for level 3: it spends 100 points when they suffice, else earns. */
	static void showUnlockDialog(SettingActivity settings, View anchor) {
		// The point total and the labels are fixed when the dialog opens. A later points callback
		// does not relabel an open dialog.
		View layout = LayoutInflater.from(settings).inflate(R.layout.popup_level_layout, null);
		((TextView) layout.findViewById(R.id.curscore_tv)).setText(String.valueOf(settings.points));
		TextView okBtn = (TextView) layout.findViewById(R.id.ok_btn);
		// The threshold equals the 100 that SettingLevelUnlockListener spends: 100 points shows
		// UNLOCK_LABEL and 99 shows EARN_LABEL.
		if (settings.points >= 100) {
			okBtn.setText(UNLOCK_LABEL);
			okBtn.setOnClickListener(new SettingLevelUnlockListener(settings));
		} else {
			okBtn.setText(EARN_LABEL);
			okBtn.setOnClickListener(new SettingEarnPointsListener(settings));
		}
		layout.findViewById(R.id.close_btn).setOnClickListener(new SettingUnlockCloseListener(settings));
		settings.unlockDialog = Utils.createPopupWindow(layout);
		settings.unlockDialog.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	/** The one-key unlock dialog: the ads for 200 points and level 3 for 100. */
	static void showPointsDialog(SettingActivity settings, View anchor) {
		View layout = LayoutInflater.from(settings).inflate(R.layout.popup_score_layout, null);
		((TextView) layout.findViewById(R.id.score_tv)).setText(String.valueOf(settings.points));
		TextView adUnlock = (TextView) layout.findViewById(R.id.ad_unlock);
		TextView levelUnlock = (TextView) layout.findViewById(R.id.level_unlock);
		// Each label is chosen on its own; with 150 points the ad button earns while the level
		// button unlocks.
		adUnlock.setText(settings.points >= 200 ? UNLOCK_LABEL : EARN_LABEL);
		levelUnlock.setText(settings.points >= 100 ? UNLOCK_LABEL : EARN_LABEL);
		// One listener serves both buttons; it tells them apart by view identity and acts on their
		// current label text.
		View.OnClickListener toggleListener = new SettingPointsUnlockListener(settings, adUnlock, levelUnlock);
		adUnlock.setOnClickListener(toggleListener);
		levelUnlock.setOnClickListener(toggleListener);
		layout.findViewById(R.id.layout_bg).setOnClickListener(new SettingPointsCloseListener(settings));
		settings.oneKeyUnlockDialog = Utils.createPopupWindow(layout);
		settings.oneKeyUnlockDialog.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	/**
	 * Closing is skipped when the dialog is null or already hidden, so repeated calls do nothing.
	 */
	static void closeDialog(SettingActivity settings, PopupWindow dialog) {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	/**
	 * Spends the points and stores the unlock that unlockTarget names: 2 level 3, 3 the ads. With
	 * too few points nothing is taken or stored.
	 */
	static void spendPoints(SettingActivity settings, int amount) {
		// Checks the cached total from the last callback before any request is sent.
		if (settings.points < amount) {
			Utils.showToast(settings, "\u79EF\u5206\u4E0D\u8DB3\uFF0C\u8BF7\u5148\u8D5A\u53D6\u79EF\u5206", true);
			return;
		}
		// The activity is passed as the UpdatePointsNotifier, and the unlock below is stored right
		// after this request without waiting for its result.
		AppConnect.getInstance(settings).spendPoints(amount, settings);
		// If unlockTarget is neither 2 nor 3, the points are still requested but no unlock is
		// stored.
		if (settings.unlockTarget == 2) {
			settings.prefs.setUnlockLevel(LEVEL_UNLOCKED);
			// Reloading before refreshing turns the level-3 lock icon into a checkbox, and
			// refreshLevels saves the mask again.
			settings.loadLevels();
			settings.refreshLevels();
		} else if (settings.unlockTarget == 3) {
			settings.prefs.setUnlockAd(1);
		}
		if (settings.soundEnabled && settings.soundPlayer != null)
			settings.soundPlayer.play(2);
		Utils.showToast(settings, "\u89E3\u9501\u6210\u529F", false);
	}
}
