/*
 * Tests QuesLibActivity against the shipped story.db under Robolectric. setUp copies the database,
 * stores level mask 1, clears the unlock value and turns music on, then opens the activity.
 * Helpers query the database directly and compare the results with the rows the list shows. One or
 * two stars store levels 1 or 2, and three stars store level 4, which is listed only while the
 * unlock value is 209295.
 */
package cn.garvidex.truthdare.activitys;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garvidex.truthdare.R;
import cn.garvidex.truthdare.log.Prefs;
import cn.garvidex.truthdare.log.StoryDbHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuesLibActivityTest {
	private Context ctx;
	private Prefs prefs;
	private QuesLibActivity a;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		// The copy runs before the activity opens, so the activity reads the shipped questions.
		StoryDbHelper.copyDatabase(ctx);
		prefs = Prefs.getInstance(ctx);
		prefs.setLevel(1);
		prefs.setUnlockLevel(0);
		prefs.setMusicOn(true);
		a = open();
	}

	private QuesLibActivity open() {
		// Reassigns a, so every helper reads the most recently opened activity.
		return a = Robolectric.buildActivity(QuesLibActivity.class).setup().get();
	}

	private List<String> db(String sql) {
		// Flag 0 opens the database read-write; column 0 is read as text, so a count comes back as
		// a string such as "18".
		SQLiteDatabase d = SQLiteDatabase.openDatabase(ctx.getDatabasePath("story.db").getPath(), null, 0);
		List<String> out = new ArrayList<>();
		try (Cursor c = d.rawQuery(sql, null)) {
			while (c.moveToNext())
				out.add(c.getString(0));
		}
		d.close();
		return out;
	}

	private ListView list() {
		ListView l = a.findViewById(R.id.lib_list);
		// A forced 480 by 4000 px layout makes the ListView build a child for each row so they can
		// be read.
		l.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
		l.layout(0, 0, 480, 4000);
		return l;
	}

	private List<String> shown() {
		ListView l = list();
		List<String> out = new ArrayList<>();
		for (int i = 0; i < l.getChildCount(); i++)
			out.add(((TextView) l.getChildAt(i).findViewById(R.id.ques_content)).getText().toString());
		// Fails if the height was too small to give every adapter row a child view.
		assertEquals(l.getCount(), out.size());
		return out;
	}

	private static List<String> sorted(List<String> l) {
		// Sorts in place in natural order, to match the ORDER BY content of the database queries.
		l.sort(null);
		return l;
	}

	private View row(String text) {
		ListView l = list();
		for (int i = 0; i < l.getChildCount(); i++)
			if (((TextView) l.getChildAt(i).findViewById(R.id.ques_content)).getText().toString().equals(text))
				return l.getChildAt(i);
		return null;
	}

	private boolean bg(View row, int id, int res) {
		// Equal constant states mean the background was built from that drawable resource.
		return row.findViewById(id).getBackground().getConstantState() == ctx.getDrawable(res).getConstantState();
	}

	private void add(String text, int stars) {
		((EditText) a.findViewById(R.id.new_item)).setText(text);
		// Opens the star panel; stars are clicked in sequence, and one star keeps the default
		// level.
		a.findViewById(R.id.set_level).performClick();
		if (stars > 1)
			a.findViewById(R.id.level2).performClick();
		if (stars > 2)
			a.findViewById(R.id.level3).performClick();
		a.findViewById(R.id.add_data).performClick();
	}

	private String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.content_tv)).getText().toString();
	}

	@Test
	public void tabsListTheirTableAndLevel4OnlyWhenUnlocked() {
		// While locked, the list shows levels 1 and 2 even though the stored mask is 1; once
		// unlocked, it shows every row.
		assertEquals(db("select content from truth where level in (1,2) order by content"), sorted(shown()));
		a.findViewById(R.id.dare_tab).performClick();
		assertEquals(db("select content from dare where level in (1,2) order by content"), sorted(shown()));
		prefs.setUnlockLevel(209295);
		// The unlock is read when the activity is created, so the test reopens it.
		open();
		assertEquals(db("select content from truth order by content"), sorted(shown()));
		a.findViewById(R.id.dare_tab).performClick();
		assertEquals(db("select content from dare order by content"), sorted(shown()));
	}

	@Test
	public void addedQuestionShowsWithItsLevelAndStays() {
		add("mine", 2);
		assertEquals("添加成功", toast());
		assertEquals(View.GONE, a.findViewById(R.id.popstar_layout).getVisibility());
		assertEquals("", ((EditText) a.findViewById(R.id.new_item)).getText().toString());
		assertTrue(bg(row("mine"), R.id.tag_img, R.drawable.level2));
		// After an add, the star choice resets, so the second star shows star_off.
		assertSame(((ImageView) a.findViewById(R.id.level2)).getDrawable().getConstantState(),
				ctx.getDrawable(R.drawable.star_off).getConstantState());
		((EditText) a.findViewById(R.id.new_item)).setText("plain");
		a.findViewById(R.id.add_data).performClick();
		assertTrue(bg(row("plain"), R.id.tag_img, R.drawable.level1));
		// Reopening shows that the added row and its level were stored, not only added to the
		// list.
		open();
		assertTrue(bg(row("mine"), R.id.tag_img, R.drawable.level2));
		assertEquals(db("select level from truth where content='mine'"), List.of("2"));
	}

	@Test
	public void threeStarQuestionGoesToDareAtLevel4ShownOnceUnlocked() {
		a.findViewById(R.id.dare_tab).performClick();
		add("wild", 3);
		assertTrue(bg(row("wild"), R.id.tag_img, R.drawable.level3));
		// The open tab picks the table, so the question lands in dare with stored level 4.
		assertEquals(db("select level from dare where content='wild'"), List.of("4"));
		assertTrue(db("select content from truth where content='wild'").isEmpty());
		open().findViewById(R.id.dare_tab).performClick();
		assertNull(row("wild"));
		prefs.setUnlockLevel(209295);
		open().findViewById(R.id.dare_tab).performClick();
		assertTrue(bg(row("wild"), R.id.tag_img, R.drawable.level3));
	}

	@Test
	public void emptyQuestionIsRefused() {
		int before = shown().size();
		a.findViewById(R.id.add_data).performClick();
		assertEquals("内容不能为空", toast());
		assertEquals(before, shown().size());
		assertEquals(List.of("18"), db("select count(*) from truth"));
	}

	@Test
	public void ownQuestionIsDeletedThroughItsMark() {
		add("gone", 1);
		add("kept", 1);
		View shipped = row(shown().get(0));
		// Shipped questions show trans_big and have no click listener on their mark, so only the
		// user's own questions can be deleted.
		assertFalse(shipped.findViewById(R.id.myques_select_img).hasOnClickListeners());
		assertSame(((ImageView) shipped.findViewById(R.id.myques_select_img)).getDrawable().getConstantState(),
				ctx.getDrawable(R.drawable.trans_big).getConstantState());
		assertEquals(View.GONE, row("gone").findViewById(R.id.delete_ques).getVisibility());
		row("gone").findViewById(R.id.myques_select_img).performClick();
		View del = row("gone").findViewById(R.id.delete_ques);
		assertEquals(View.VISIBLE, del.getVisibility());
		del.performClick();
		assertEquals("删除成功", toast());
		assertNull(row("gone"));
		// Tapping one row's mark shows only that row's delete button.
		assertEquals(View.GONE, row("kept").findViewById(R.id.delete_ques).getVisibility());
		assertTrue(db("select id from truth where content='gone'").isEmpty());
	}

	@Test
	public void backClosesTheStarPanelFirst() {
		a.findViewById(R.id.set_level).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.popstar_layout).getVisibility());
		// The first back press hides the open star panel without finishing; the second finishes.
		a.onBackPressed();
		assertEquals(View.GONE, a.findViewById(R.id.popstar_layout).getVisibility());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}
}
