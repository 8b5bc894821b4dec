// Stand-in for the ShareSDK statistics client piece (social share SDK, not available from a registry),
// written from the calls in compro/a/c.java.
package cn.sharesdk.framework.compro.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/** The event cache: a small SQLite table of event texts, read back as packs. */
public class f {
	private static class Db extends SQLiteOpenHelper {
		Db(Context context) {
			super(context, "sharesdk_statistics.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, content TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/** Adds an event. */
	public static synchronized void a(Context context, String content, long time) {
		Db helper = new Db(context);
		try {
			ContentValues v = new ContentValues();
			v.put("time", time);
			v.put("content", content);
			helper.getWritableDatabase().insert("events", null, v);
		} finally {
			helper.close();
		}
	}

	/** Drops the events with these ids. */
	public static synchronized void a(Context context, ArrayList<Long> ids) {
		Db helper = new Db(context);
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			for (Long id : ids) db.delete("events", "_id = ?", new String[] { String.valueOf(id) });
		} finally {
			helper.close();
		}
	}

	/** The oldest events (at most limit, null: all) as packs of perPack (null: 50) events, newline-joined. */
	public static synchronized ArrayList<e> a(Context context, Integer limit, Integer perPack) {
		int per = perPack == null ? 50 : perPack;
		ArrayList<e> packs = new ArrayList<e>();
		Db helper = new Db(context);
		try {
			Cursor cur = helper.getReadableDatabase().query("events", new String[] { "_id", "content" }, null, null,
					null, null, "time, _id", limit == null ? null : String.valueOf(limit));
			try {
				e pack = null;
				while (cur.moveToNext()) {
					if (pack == null || pack.b.size() >= per) {
						pack = new e();
						packs.add(pack);
					}
					pack.a = pack.a == null ? cur.getString(1) : pack.a + "\n" + cur.getString(1);
					pack.b.add(cur.getLong(0));
				}
			} finally {
				cur.close();
			}
		} finally {
			helper.close();
		}
		return packs;
	}

	/** Fewer events, for a mobile network: the oldest 10, as one pack. */
	public static ArrayList<e> a(Context context) {
		return a(context, 10, null);
	}
}
