/*
 * Robolectric tests of SettingActivity. Each test starts from the same Prefs values: level 1,
 * nothing unlocked, music and shake on, play type 0. It then opens the activity and spends the
 * balance it shows, so points start at zero. The tests drive the screen with clicks, synthetic
 * drags and dialog buttons, then check both the stored Prefs and what the views show. Many of them
 * reopen the activity, through the shared Prefs instance, to see that each choice is reloaded.
 */
package cn.garvidex.truthdare.activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garvidex.truthdare.R;
import cn.garvidex.truthdare.log.Prefs;
import cn.garvidex.truthdare.log.StoryDbHelper;
import cn.garvidex.truthdare.widgets.SwitchButton;
import cn.waps.AppConnect;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	/**
	 * Label the tests expect on a one-key dialog button only when the balance covers that unlock.
	 */
	private static final String UNLOCK = "一键解锁";
	private Context ctx;
	private Prefs prefs;
	private SettingActivity a;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		prefs = Prefs.getInstance(ctx);
		// Level is a bit mask (1 is level one, 2 is level two, 4 is level three), so 1 means only
		// level one is enabled.
		prefs.setLevel(1);
		prefs.setUnlockLevel(0);
		prefs.setUnlockAd(0);
		prefs.setMusicOn(true);
		prefs.setSensorOn(true);
		prefs.setPlayType(0);
		open();
		// Spending whatever the activity reports leaves a zero balance, which the later "150"
		// after an award of 150 relies on; idle lets the spend's callback reach the view.
		AppConnect.getInstance(ctx).spendPoints(a.points, a);
		idle();
	}

	private void open() {
		// setup() takes the activity through create, start and resume; the idle after it runs work
		// posted during those steps.
		a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		idle();
	}

	private static void idle() {
		// The main looper is paused under Robolectric, so this advances its clock by one second
		// and runs every task due by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private void click(int id) {
		a.findViewById(id).performClick();
	}

	private String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private boolean shows(int id, int res) {
		// Drawables loaded from the same resource share one ConstantState, so this matches by
		// resource rather than by drawable object.
		return ((ImageView) a.findViewById(id)).getDrawable().getConstantState() == ctx.getDrawable(res).getConstantState();
	}

	private void drag(int id, float toX) {
		View v = a.findViewById(id);
		long t = SystemClock.uptimeMillis();
		// Press at x=10, move 50 ms later to toX, release at 100 ms; -190 drags left of the start
		// and 210 to the right.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 10, 0));
		idle();
	}

	private String toast() {
		// Toasts here use a custom view whose text sits in content_tv.
		return text(ShadowToast.getLatestToast().getView(), R.id.content_tv);
	}

	private void assertOffersWallOpened() {
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Dismissed so a later latest-dialog check cannot see this one.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
	}

	@Test
	public void switchesDraggedAreSavedAndShown() {
		drag(R.id.music_btn, -190);
		assertFalse(prefs.isMusicOn());
		assertTrue(prefs.isSensorOn());
		open();
		// After reopening, the switch turned off reads 1 and the one still on reads 0.
		assertEquals(1, ((SwitchButton) a.findViewById(R.id.music_btn)).getCheckedValue());
		assertEquals(0, ((SwitchButton) a.findViewById(R.id.shake_btn)).getCheckedValue());
		drag(R.id.shake_btn, -190);
		assertFalse(prefs.isSensorOn());
		drag(R.id.music_btn, 210);
		assertTrue(prefs.isMusicOn());
	}

	@Test
	public void levelsOneAndTwoToggleAndPersist() {
		click(R.id.ques_btn);
		assertEquals(View.VISIBLE, a.findViewById(R.id.ques_layout).getVisibility());
		assertTrue(shows(R.id.check_level1, R.drawable.checkbox_selected));
		// Level three shows the lock while unlockLevel is 0.
		assertTrue(shows(R.id.check_level3, R.drawable.lock));
		// Mask 1 with level one toggled gives 0, then level two gives 2, then level one again
		// gives 3.
		click(R.id.level1_layout);
		assertEquals(0, prefs.getLevel());
		click(R.id.level2_layout);
		assertEquals(2, prefs.getLevel());
		click(R.id.level1_layout);
		assertEquals(3, prefs.getLevel());
		click(R.id.ques_btn);
		assertEquals(View.GONE, a.findViewById(R.id.ques_layout).getVisibility());
		open();
		click(R.id.ques_btn);
		assertTrue(shows(R.id.check_level1, R.drawable.checkbox_selected));
		assertTrue(shows(R.id.check_level2, R.drawable.checkbox_selected));
		assertEquals(3, prefs.getLevel());
	}

	@Test
	public void withoutPointsLevel3StaysLockedAndDialogsAskToEarn() {
		click(R.id.ques_btn);
		click(R.id.level3_layout);
		assertTrue(a.unlockDialog.isShowing());
		// With no points, OK opens the offers wall and closes the unlock dialog without storing
		// anything.
		a.unlockDialog.getContentView().findViewById(R.id.ok_btn).performClick();
		assertOffersWallOpened();
		assertFalse(a.unlockDialog.isShowing());
		assertEquals(0, prefs.getUnlockLevel());
		assertEquals(1, prefs.getLevel());
		assertTrue(shows(R.id.check_level3, R.drawable.lock));
		click(R.id.score);
		View d = a.oneKeyUnlockDialog.getContentView();
		// At zero points neither button offers the unlock label.
		assertNotEquals(UNLOCK, text(d, R.id.ad_unlock));
		assertNotEquals(UNLOCK, text(d, R.id.level_unlock));
	}

	@Test
	public void awardedPointsUnlockLevel3ForQuestionsToo() {
		AppConnect.getInstance(ctx).awardPoints(150, a);
		idle();
		assertEquals("150", text(a.getWindow().getDecorView(), R.id.score));
		click(R.id.ques_btn);
		click(R.id.level3_layout);
		a.unlockDialog.getContentView().findViewById(R.id.ok_btn).performClick();
		idle();
		assertEquals("解锁成功", toast());
		// 150 awarded minus the level unlock leaves the 50 checked below, so that unlock costs
		// 100.
		assertEquals(209295, prefs.getUnlockLevel());
		assertEquals("50", text(a.getWindow().getDecorView(), R.id.score));
		assertFalse(a.unlockDialog.isShowing());
		// Unlocked but not yet chosen; the click then adds bit 4 to mask 1, giving 5.
		assertTrue(shows(R.id.check_level3, R.drawable.checkbox_unselected));
		click(R.id.level3_layout);
		assertEquals(5, prefs.getLevel());
		assertTrue(shows(R.id.check_level3, R.drawable.checkbox_selected));
		// The question database must be in place before QuesLibActivity lists it.
		StoryDbHelper.copyDatabase(ctx);
		QuesLibActivity q = Robolectric.buildActivity(QuesLibActivity.class).setup().get();
		assertEquals(18, ((ListView) q.findViewById(R.id.lib_list)).getCount());
	}

	@Test
	public void oneKeyDialogSpendsOnlyWhatSuffices() {
		AppConnect.getInstance(ctx).awardPoints(150, a);
		idle();
		click(R.id.score);
		View d = a.oneKeyUnlockDialog.getContentView();
		// At 150 points only the level unlock is affordable, so the ad unlock costs more than 150.
		assertEquals(UNLOCK, text(d, R.id.level_unlock));
		assertNotEquals(UNLOCK, text(d, R.id.ad_unlock));
		d.findViewById(R.id.ad_unlock).performClick();
		assertOffersWallOpened();
		assertFalse(a.oneKeyUnlockDialog.isShowing());
		assertEquals(0, prefs.getUnlockAd());
		click(R.id.score);
		a.oneKeyUnlockDialog.getContentView().findViewById(R.id.level_unlock).performClick();
		idle();
		assertEquals(209295, prefs.getUnlockLevel());
		assertEquals("50", text(a.getWindow().getDecorView(), R.id.score));
		// Chooses which unlock the direct spend applies to; 200 against the 50 left must fail with
		// the "not enough points" toast.
		a.unlockTarget = 3;
		SettingActivity.spendPoints(a, 200);
		assertEquals("积分不足，请先赚取积分", toast());
		assertEquals(0, prefs.getUnlockAd());
		AppConnect.getInstance(ctx).awardPoints(150, a);
		idle();
		// 50 plus 150 gives 200, which the ad unlock then spends down to 0.
		assertEquals("200", text(a.getWindow().getDecorView(), R.id.score));
		click(R.id.score);
		a.oneKeyUnlockDialog.getContentView().findViewById(R.id.ad_unlock).performClick();
		idle();
		assertEquals(1, prefs.getUnlockAd());
		assertEquals("0", text(a.getWindow().getDecorView(), R.id.score));
	}

	@Test
	public void playModeIsChosenAndKept() {
		click(R.id.mode_btn);
		assertEquals(View.VISIBLE, a.findViewById(R.id.mode_layout).getVisibility());
		assertTrue(shows(R.id.radio_normal, R.drawable.radio_selected));
		click(R.id.dare_mode);
		// Dare is 2, normal 0, truth 1.
		assertEquals(2, prefs.getPlayType());
		click(R.id.normal_mode);
		assertEquals(0, prefs.getPlayType());
		click(R.id.truth_mode);
		assertEquals(1, prefs.getPlayType());
		assertTrue(shows(R.id.radio_normal, R.drawable.radio_unselected));
		open();
		click(R.id.mode_btn);
		assertTrue(shows(R.id.radio_truth, R.drawable.radio_selected));
		assertEquals(1, prefs.getPlayType());
	}
}
