/*
 * Robolectric tests of TruthDareActivity, the game screen. setUp copies the question database and
 * resets Prefs; start() launches a new activity with players A (sex 1) and B (sex 2). Tests spin
 * the wheel with synthetic swipes, then advance the paused main looper so the spin can finish.
 * They check that the shown truth or dare text is one StoryDbHelper returns for the enabled levels
 * and the current player's sex. Other tests cover shakes sent as accelerometer events, sounds
 * through the SoundPool shadow, passing the turn, and the banner slot.
 */
package cn.garvidex.truthdare.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garvidex.truthdare.R;
import cn.garvidex.truthdare.beans.Player;
import cn.garvidex.truthdare.beans.Question;
import cn.garvidex.truthdare.beans.WheelView;
import cn.garvidex.truthdare.log.Prefs;
import cn.garvidex.truthdare.log.SoundPlayer;
import cn.garvidex.truthdare.log.StoryDbHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TruthDareActivityTest {
	private Context ctx;
	private Prefs prefs;
	private ActivityController<TruthDareActivity> ctl;
	private TruthDareActivity act;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		StoryDbHelper.copyDatabase(ctx);
		prefs = Prefs.getInstance(ctx);
		prefs.setLevel(1);
		prefs.setPlayType(0);
		prefs.setSensorOn(true);
		prefs.setMusicOn(false);
		prefs.setUnlockAd(0);
	}

	private void start() {
		ArrayList<Player> players = new ArrayList<>();
		players.add(new Player("A", 1));
		players.add(new Player("B", 2));
		ctl = Robolectric.buildActivity(TruthDareActivity.class,
				new Intent(ctx, TruthDareActivity.class).putParcelableArrayListExtra("player_list", players)).setup();
		act = ctl.get();
	}

	private void fling(boolean up) {
		swipe(up);
		// Thirty seconds of looper time is what the tests allow for the spin to stop and the
		// result to appear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
	}

	private void swipe(boolean up) {
		View w = act.findViewById(R.id.wheel_view);
		assertTrue(w.getHeight() > 0);
		long t = SystemClock.uptimeMillis();
		// Example with height 500 and a downward swipe: dy=100 and y=250-150=100, so the finger
		// moves 100→200→300→400, centred on the middle; an upward swipe gives dy=-100 and moves
		// from 400 to 100.
		int x = w.getWidth() * 3 / 4, dy = (up ? -1 : 1) * (w.getHeight() / 5), y = w.getHeight() / 2 - dy * 3 / 2;
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Two moves then a release, 10 ms apart, give the gesture a velocity at release.
		for (int k = 1; k <= 3; k++)
			w.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k,
					k < 3 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x, y + dy * k, 0));
	}

	private void shake() {
		SensorManager sm = (SensorManager) act.getSystemService(Context.SENSOR_SERVICE);
		// One x value of 1 followed by four of 20; the tests rely on this jump counting as a
		// shake.
		for (float v : new float[] { 1, 20, 20, 20, 20 })
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { v, 0, 0 }).build());
	}

	private boolean truth() {
		return act.findViewById(R.id.truth_layout).getVisibility() == View.VISIBLE;
	}

	private TextView question() {
		// Exactly one of the truth and dare layouts must be visible.
		assertNotEquals(truth(), act.findViewById(R.id.dare_layout).getVisibility() == View.VISIBLE);
		return (TextView) act.findViewById(truth() ? R.id.truth_question : R.id.dare_question);
	}

	private int questionVisibility() {
		return act.findViewById(R.id.question_layout).getVisibility();
	}

	private String name() {
		return ((TextView) act.findViewById(R.id.game_player_name)).getText().toString();
	}

	private List<String> allowed(String table, int sex) {
		StoryDbHelper db = new StoryDbHelper(ctx);
		List<String> ok = new ArrayList<>();
		// The shift visits 1, 2 and 4, the bits of the level mask; level 6 queries levels two and
		// three only.
		for (int level = 1; level <= 4; level <<= 1)
			if ((prefs.getLevel() & level) != 0)
				for (Object q : db.getQuestionsByLevelAndSex(table, level, sex))
					ok.add(((Question) q).getContent());
		return ok;
	}

	private void assertShownFromDb(int sex) {
		assertEquals(View.VISIBLE, questionVisibility());
		String text = question().getText().toString();
		List<String> ok = allowed(truth() ? "truth" : "dare", sex);
		assertTrue(text + " not in " + ok, ok.contains(text));
	}

	private void assertSpinsDraw(String table, int sex) {
		List<String> ok = allowed(table, sex);
		Set<String> seen = new HashSet<>();
		for (int i = 0; i < 30; i++) {
			fling(false);
			assertEquals(View.VISIBLE, questionVisibility());
			seen.add(question().getText().toString());
		}
		// All 30 draws must be allowed, and they must cover more than half of the allowed list,
		// which checks both the source and the spread of the draws.
		assertTrue(seen + " vs " + ok, ok.containsAll(seen) && seen.size() > ok.size() / 2);
	}

	@Test
	public void flingSpinsWheelToQuestionWithKindFromDirection() {
		start();
		fling(false);
		boolean down = truth();
		assertShownFromDb(1);
		start();
		fling(true);
		// With play type 0, an upward spin must give the other kind than a downward one.
		assertNotEquals(down, truth());
		assertShownFromDb(1);
	}

	@Test
	public void flingDuringSpinStartsOverAndReportsOnce() {
		start();
		int[] results = new int[1];
		((WheelView) act.findViewById(R.id.wheel_view)).setWheelResultListener(new WheelView.WheelResultListener() {
			public void onResult(int result, boolean reverse) {
				results[0]++;
			}

			public void onSpinStopping() {
			}

			public void onSpinStarted() {
			}
		});
		swipe(false);
		// Half a second in, the first spin is still running when the second fling arrives, and
		// only one result may be reported.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		fling(true);
		assertEquals(1, results[0]);
	}

	@Test
	public void playTypeForcesKindAndQuestionsComeFromEnabledLevels() {
		// Mask 6 enables levels two and three; play type 1 forces truth.
		prefs.setLevel(6);
		prefs.setPlayType(1);
		start();
		assertSpinsDraw("truth", 1);
		// Changed without restarting, so the next spin must read the play type afresh; type 2
		// forces dare.
		prefs.setPlayType(2);
		fling(false);
		assertFalse(truth());
		assertShownFromDb(1);
	}

	@Test
	public void nextPassesTurnToNextPlayersSexHidesQuestionAndWraps() {
		prefs.setPlayType(2);
		start();
		assertEquals("A", name());
		// No question is shown before the first spin.
		assertEquals(View.INVISIBLE, questionVisibility());
		fling(false);
		act.findViewById(R.id.next_btn).performClick();
		assertEquals("B", name());
		assertEquals(View.INVISIBLE, questionVisibility());
		// B is sex 2, so the dare draws are checked against sex 2 questions.
		assertSpinsDraw("dare", 2);
		act.findViewById(R.id.next_btn).performClick();
		assertEquals("A", name());
	}

	@Test
	public void shakeRedrawsShownQuestionAtMostEveryTwoSecondsWhenSensorOn() throws Exception {
		start();
		fling(false);
		boolean kind = truth();
		// The marker shows whether a shake replaced the text.
		question().setText("marker");
		shake();
		assertEquals(kind, truth());
		assertShownFromDb(1);
		question().setText("marker");
		// A second shake straight after the first must leave the text alone.
		shake();
		assertEquals("marker", question().getText().toString());
		act.findViewById(R.id.next_btn).performClick();
		// Real time passes here, beyond the two-second gap, rather than looper time.
		Thread.sleep(2100);
		shake();
		// After next the question is hidden, and a shake must not bring it back.
		assertEquals(View.INVISIBLE, questionVisibility());
		SensorManager sm = (SensorManager) act.getSystemService(Context.SENSOR_SERVICE);
		// Pausing must unregister the listener, and resuming with shake off must not register it
		// again.
		ctl.pause();
		assertTrue(shadowOf(sm).getListeners().isEmpty());
		prefs.setSensorOn(false);
		ctl.resume();
		assertTrue(shadowOf(sm).getListeners().isEmpty());
	}

	@Test
	public void musicOnPlaysSpinResultAndNextSounds() throws Exception {
		prefs.setMusicOn(true);
		start();
		// Reflection reaches SoundPlayer's private soundPool to get its shadow.
		Field f = SoundPlayer.class.getDeclaredField("soundPool");
		f.setAccessible(true);
		ShadowSoundPool pool = shadowOf((SoundPool) f.get(act.soundPlayer));
		fling(false);
		assertTrue(pool.wasResourcePlayed(R.raw.roll));
		assertTrue(pool.wasResourcePlayed(R.raw.result));
		// Roll and result play during a spin; next plays only on the next button.
		assertFalse(pool.wasResourcePlayed(R.raw.next));
		act.findViewById(R.id.next_btn).performClick();
		assertTrue(pool.wasResourcePlayed(R.raw.next));
	}

	@Test
	public void shakeTipShowsToast() {
		start();
		act.findViewById(R.id.shake_img).performClick();
		assertEquals("摇一摇，换一题", ((TextView) ShadowToast.getLatestToast().getView()
				.findViewById(R.id.content_tv)).getText().toString());
	}

	@Test
	public void bannerClosesToDefaultBackgroundAndIsHiddenWhenUnlocked() {
		start();
		LinearLayout slot = act.findViewById(R.id.layout_container);
		assertEquals(2, slot.getChildCount());
		// The second child is the close control; closing empties the slot and leaves ad_default as
		// its background.
		slot.getChildAt(1).performClick();
		assertEquals(0, slot.getChildCount());
		assertEquals(R.drawable.ad_default, shadowOf(slot.getBackground()).getCreatedFromResId());
		// With the ad unlocked, a new activity leaves the slot empty.
		prefs.setUnlockAd(1);
		start();
		assertEquals(0, ((LinearLayout) act.findViewById(R.id.layout_container)).getChildCount());
	}
}
