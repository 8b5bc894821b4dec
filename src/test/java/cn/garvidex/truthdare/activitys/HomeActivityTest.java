/*
 * Drives HomeActivity through its real views under Robolectric. The tests cover adding players,
 * the sex switch, deleting, shuffling, starting a game, the back key, the other buttons, sharing,
 * the launcher flow and the database copy. setUp gives each test a fresh resumed activity. The
 * helpers advance the paused main looper so that work posted after a click has run before the
 * asserts. Toasts are read from their custom content view, and the started intent is read from the
 * activity's shadow.
 */
package cn.garvidex.truthdare.activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.garvidex.truthdare.R;
import cn.garvidex.truthdare.beans.Player;
import cn.garvidex.truthdare.log.Prefs;
import cn.garvidex.truthdare.wxapi.WXEntryActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	private HomeActivity home;
	private GridView grid;

	@Before
	public void setUp() {
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		grid = home.findViewById(R.id.gridview_players);
	}

	/**
	 * Moves the looper clock forward by ms and runs every task that falls due in that window.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
	}

	private void add(String name) {
		((TextView) home.findViewById(R.id.name_edit)).setText(name);
		home.findViewById(R.id.name_plus_btn).performClick();
		// Gives posted work after the add click 600 ms to finish before the grid is inspected.
		idle(600);
	}

	private void drag(int dx) {
		View sw = home.findViewById(R.id.switch_sex);
		long t = SystemClock.uptimeMillis();
		// The start x keeps the whole drag at x of 10 or more: dx = -200 starts at 210 and ends at
		// 10, and dx = 200 starts at 10 and ends at 210.
		int x = dx < 0 ? 10 - dx : 10;
		sw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		sw.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, 10, 0));
		sw.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, 10, 0));
		idle(1000);
	}

	private View tile(int i) {
		// A child index matches the adapter position only while the grid is scrolled to the top,
		// which holds for these few players.
		return grid.getChildAt(i);
	}

	private String toast() {
		// Works only for toasts built with the layout containing content_tv.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.content_tv)).getText().toString();
	}

	private Intent started() {
		return shadowOf(home).getNextStartedActivity();
	}

	private static List<Player> players(Intent intent) {
		// Sends the intent through a Parcel so that each Player is rebuilt by its CREATOR, which
		// checks that writeToParcel and PlayerCreator use the same field order.
		Parcel p = Parcel.obtain();
		intent.writeToParcel(p, 0);
		p.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(p);
		// Without Player's class loader the extras could not unparcel the Player objects.
		copy.setExtrasClassLoader(Player.class.getClassLoader());
		return copy.getParcelableArrayListExtra("player_list");
	}

	@Test
	public void launcherShowsWelcomeThenHome() {
		Context ctx = RuntimeEnvironment.getApplication();
		Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		View content = ((ViewGroup) welcome.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.welcome_bg, shadowOf(content.getBackground()).getCreatedFromResId());
		// At 1500 ms the 2000 ms delay has not run, so nothing is started yet; the further 1000 ms
		// passes it.
		idle(1500);
		assertNull(shadowOf(welcome).getNextStartedActivity());
		idle(1000);
		assertEquals(HomeActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void failedDatabaseCopyIsDoneAgainAtNextStart() throws Exception {
		File db = home.getDatabasePath("story.db");
		// Replacing the database file with a directory makes the first copy fail.
		db.delete();
		db.mkdir();
		Prefs.getInstance(home).setVersion(10);
		Robolectric.buildActivity(HomeActivity.class).setup();
		db.delete();
		// A short 100-byte file must be replaced on the next start; the check is that its length
		// then equals the shipped asset's length.
		Files.write(db.toPath(), new byte[100]);
		Robolectric.buildActivity(HomeActivity.class).setup();
		assertEquals(new File("src/main/assets/story.db").length(), db.length());
	}

	@Test
	public void addPlayersWithNameDefaultAndSexSwitchThenStartPassesThem() {
		add("张三");
		// A blank name gets a default name that carries the player's 1-based position, as the
		// expected names show for players 2 to 4.
		add("");
		// Dragging left switches the next player to sex 2, and dragging right switches back to 1,
		// giving the sexes 1, 1, 2, 1.
		drag(-200);
		add("");
		drag(200);
		add("");
		String[] names = {"张三", "玩家2", "玩家3", "玩家4"};
		int[] sexes = {1, 1, 2, 1};
		for (int i = 0; i < 4; i++) {
			assertEquals(names[i], ((TextView) tile(i).findViewById(R.id.tv_name)).getText().toString());
			// Tile colour follows sex: 1 uses the blue drawable and 2 the red one.
			assertEquals(sexes[i] == 1 ? R.drawable.blue : R.drawable.red,
					shadowOf(tile(i).findViewById(R.id.item_view).getBackground()).getCreatedFromResId());
		}
		home.findViewById(R.id.start_btn).performClick();
		Intent intent = started();
		assertEquals(TruthDareActivity.class.getName(), intent.getComponent().getClassName());
		List<Player> passed = players(intent);
		assertEquals(4, passed.size());
		for (int i = 0; i < 4; i++) {
			assertEquals(names[i], passed.get(i).getName());
			assertEquals(sexes[i], passed.get(i).getSex());
		}
	}

	@Test
	public void deleteMarkRemovesItsPlayer() {
		add("甲");
		add("乙");
		add("丙");
		// Deleting the middle tile must keep the order of the two remaining players.
		tile(1).findViewById(R.id.img_delete).performClick();
		idle(600);
		assertEquals(2, grid.getChildCount());
		assertEquals("甲", ((TextView) tile(0).findViewById(R.id.tv_name)).getText().toString());
		assertEquals("丙", ((TextView) tile(1).findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void randomFlipShufflesAndStartTakesNewOrder() {
		for (String n : new String[] {"甲", "乙", "丙", "丁"})
			add(n);
		List<?> before = home.players;
		home.findViewById(R.id.name_random_btn).performClick();
		idle(3000);
		// The shuffle must leave a new list object in home.players, which HomeHandler takes from
		// the adapter on message 0.
		assertNotSame(before, home.players);
		home.findViewById(R.id.start_btn).performClick();
		List<Player> passed = players(started());
		HashSet<String> names = new HashSet<>();
		for (int i = 0; i < passed.size(); i++) {
			names.add(passed.get(i).getName());
			// Each adapter item must be the same object as the activity's entry, so the grid and
			// the started game share one order.
			assertSame(grid.getAdapter().getItem(i), home.players.get(i));
			TextView tv = tile(i).findViewById(R.id.tv_name);
			assertEquals(View.VISIBLE, tv.getVisibility());
			assertEquals(passed.get(i).getName(), tv.getText().toString());
		}
		assertEquals(4, passed.size());
		// Four distinct names show that the shuffle neither dropped nor duplicated anyone.
		assertEquals(4, names.size());
	}

	@Test
	public void startWithoutPlayersOnlyToasts() {
		home.findViewById(R.id.start_btn).performClick();
		assertEquals("木有人啊", toast());
		assertNull(started());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		home.onBackPressed();
		assertEquals("再按一次退出", toast());
		assertFalse(home.isFinishing());
		// After 2100 ms the two-second window has passed, so the next press toasts again instead
		// of exiting.
		idle(2100);
		home.onBackPressed();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(home.isFinishing());
		idle(1500);
		// This press comes 1500 ms after the previous one, inside the window, so the activity
		// finishes.
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void settingAndLibraryButtonsOpenTheirScreens() {
		home.findViewById(R.id.setting_btn).performClick();
		assertEquals(SettingActivity.class.getName(), started().getComponent().getClassName());
		home.findViewById(R.id.queslib_btn).performClick();
		assertEquals(QuesLibActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void shareOpensChooserWithTextUrlAndLogo() {
		home.findViewById(R.id.share_btn).performClick();
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains(home.getString(R.string.share_content)));
		assertTrue(text, text.contains("http://app.xiaomi.com/detail/9325"));
		Uri logo = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The logo is written to a file whose path ends in /truthdare/logo.jpg, and it must not be
		// empty.
		assertTrue(logo.getPath(), logo.getPath().endsWith("/truthdare/logo.jpg"));
		assertTrue(new File(logo.getPath()).length() > 0);
	}

	@Test
	public void wechatCallbackIsDeclaredExportedAndFinishes() throws Exception {
		// The exported flag is read from the declared manifest entry; started with an arbitrary
		// action, the activity must finish at once.
		assertTrue(home.getPackageManager().getActivityInfo(new ComponentName(home, WXEntryActivity.class), 0).exported);
		Activity wx = Robolectric.buildActivity(WXEntryActivity.class, new Intent("x")).setup().get();
		assertTrue(wx.isFinishing());
	}
}
