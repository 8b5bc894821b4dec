/*
 * Gives access to question tables in a SQLite file, story.db, that ships as an app asset.
 * copyDatabase copies that asset over the app's database file unless the file exists and the
 * stored version is at least 12, and it records version 15 after a full copy. onCreate and
 * onUpgrade are empty, so the tables exist only through that copy. Each read query turns rows into
 * Question objects through cursorToQuestion, and inserts and deletes act on a table whose name the
 * caller passes in.
 */
package cn.garvidex.truthdare.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.garvidex.truthdare.beans.Question;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class StoryDbHelper extends SQLiteOpenHelper {
	private final static String TAG = StoryDbHelper.class.getSimpleName();

	private Context appContext;

	// 数据库版本
	private static final int DB_VERSION = 1;

	private static final String DB_NAME = "story.db";

	private final static String DB_PATH = "data/data/cn.garvidex.truthdare/databases/";

	public StoryDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		appContext = context;
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
			final int newVersion) {
	}

    /**
     * 拷贝数据库到data
     */
    public static void copyDatabase(Context context){
        // Creates the databases folder first, because FileOutputStream cannot make missing parent
        // folders.
        File file=context.getDatabasePath(DB_NAME).getParentFile();
        if(!file.exists()) file.mkdirs();

        file = context.getDatabasePath(DB_NAME);
        int version = Prefs.getInstance(context).getVersion();
        // A fresh install reads the default 10, so it copies. Once 15 is stored, later calls
        // return here as long as the file still exists.
        if(file.exists() && version >= 12) return ;
        //否则进行拷贝数据库
        Logger.logInfo(TAG, "start to copy db to data");
		// The version is stored only after a whole copy, so a failed copy is done again next time.
        try(InputStream input=context.getAssets().open(DB_NAME);
            OutputStream output=new FileOutputStream(file)){
            // Copies in 1 KB chunks; read returns -1 at the end of the stream, which ends the
            // loop.
            byte[] buffer=new byte[1024];
            int length;
            while ((length=input.read(buffer))>0){
                output.write(buffer,0,length);
            }
            output.flush();
            output.close();
            input.close();
            Prefs.getInstance(context).setVersion(15);
            Logger.logInfo(TAG, "copy db success");
        }catch(IOException e){
            e.printStackTrace();
            Logger.logInfo(TAG, "copy db failed");
        }
    }

	/**
	 * Each column goes to the field of its name (user_defined to userDefined). insertQuestion writes
	 * level back to the same column.
	 */
	private Question cursorToQuestion(final Cursor cursor) {
		Question question = new Question();
		question.setId(cursor.getInt(cursor.getColumnIndex("id")));
		question.setContent(cursor.getString(cursor.getColumnIndex("content")));
		question.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
		question.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
		question.setUserDefined(cursor.getInt(cursor.getColumnIndex("user_defined")));
		return question;
	}

	/**
	 * Ignores the question's id and sex, always storing sex 0 and user_defined 1. Returns the new
	 * row ID, or -1 when SQLiteDatabase.insert fails, and closes the database before returning.
	 */
	public long insertQuestion(String table, Question question) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("content", question.getContent());
		values.put("level", question.getLevel());
		values.put("sex", 0);
		values.put("user_defined", 1);

		long id = db.insert(table, null, values);
		db.close();
		return id;
	}

	/**
	 * Deletes the rows whose id equals questionId. Unlike the other methods here, it leaves the
	 * database open.
	 */
	public void deleteQuestion(final String table, final int questionId) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(table, "id=? ",
				new String[] { String.valueOf(questionId) });
	}

	/**
	 * Returns every row sorted by level, ascending. An empty table gives an empty list.
	 */
	public List getAllQuestions(String table) {
		List list = new ArrayList();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(table, null, null, null, null,
				null, "level");
		// moveToFirst returns false on an empty result, so the loop is skipped.
		if (cursor != null && cursor.moveToFirst()) {
			 cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				list.add(cursorToQuestion(cursor));
				cursor.moveToNext();
			}
		}
		db.close();
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return list;
	}

	/**
	 * Only rows at levels 1 and 2, ordered by level.
	 */
	public List getLowLevelQuestions(String table) {
		List list = new ArrayList();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(table, null, "level=? or level=? ",
				new String[] { String.valueOf(1), String.valueOf(2) }, null, null, "level");
		if (cursor != null && cursor.moveToFirst()) {
			 cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				list.add(cursorToQuestion(cursor));
				cursor.moveToNext();
			}
		}
		db.close();
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return list;
	}

	/**
	 * Rows at the given level whose sex matches or is 0, in no set order. For example, level 3 and
	 * sex 2 match rows with level 3 and sex 2 or 0.
	 */
	public List getQuestionsByLevelAndSex(String table, int level, int sex) {
		List list = new ArrayList();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(table, null, "level=? and (sex=? or sex=?)",
				new String[] { String.valueOf(level), String.valueOf(sex), String.valueOf(0) }, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			 cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				list.add(cursorToQuestion(cursor));
				cursor.moveToNext();
			}
		}
		db.close();
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return list;
	}
}
