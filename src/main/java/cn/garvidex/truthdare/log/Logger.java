/*
 * Static logging helper: it builds a log folder path on external storage and holds time and date
 * formats, while logInfo and logError take a tag and message but have empty bodies, so calling
 * them has no effect.
 */
package cn.garvidex.truthdare.log;

import android.os.Environment;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日志工具类
 * 
 *
 */

public class Logger {
	/**
	 * Computed once when the class loads, so the external storage root is read the first time any
	 * member of Logger is touched.
	 */
	private static final String baseDir = Environment
			.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	private static final String logDir = baseDir + "td_logger";
	
	private static DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss",
			Locale.CHINA);
	public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
			Locale.CHINA);

	// 日志输出已关闭
	public static void logInfo(String tag, String log) {
	}

	public static void logError(String tag, String log) {
	}
}
