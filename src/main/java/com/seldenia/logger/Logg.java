/*
 * Front end for logging. Each level method (d, e, i, v, w) first checks the static DEBUG switch.
 * It then sends the message to Android's Log with a "[DEBUG]" prefix when IS_PRINT is on, and
 * appends it to the file through LogFile when IS_SAVE_FILE is on. The overloads that take a
 * Throwable pass it to Log and write the message and the stack trace to the file as two separate
 * entries. All switches, the path and the size limit are static, so each setter affects every
 * later call in the process.
 */
package com.seldenia.logger;

import android.os.Environment;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 日志类
 */
public class Logg {

	/**
	 * 是否输出Log
	 */
	private static boolean DEBUG = true;
	
	/**
	 * 是否输出到控制台
	 */
	private static boolean IS_PRINT = true;

	/**
	 * 是否输出到日志文件
	 */
	private static boolean IS_SAVE_FILE = true;

	/**
	 * 日志文件的路径，默认为【外部存储/data/mobileportal/log.txt】，即/sdcard/data/mobileportal/log.txt
	 */
	protected static String FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/data/mobileportal/log.txt";

	/**
	 * Size limit in bytes, checked by LogFile before each append: 1024 * 1024 * 10 = 10,485,760.
	 */
	protected static int FILE_MAX_LENGTH = 1024 * 1024 * 10;

	/**
	 * The console line carries the "[DEBUG]" prefix whatever the level, while the file entry has
	 * no prefix and is marked only by the tag and a timestamp.
	 */
	public static void d(String tag, String message) {
		if (DEBUG) {
			if (IS_PRINT) {
				Log.d(tag, String.format("[DEBUG] %s", message));
			}
			if (IS_SAVE_FILE) {
				LogFile.writeLogAppend(tag, message);
			}
		}
	}

	/**
	 * <p>
	 * <b>Description</b>：输出日志并保存throwable异常数据至文件</p>
	 * 
	 * @param tag
	 *            标记
	 * @param message
	 *            日志内容
	 * @param throwable
	 *            异常对象
	 */
	public static void d(String tag, String message, Throwable throwable) {
		if (DEBUG) {
			if (IS_PRINT) {
				Log.d(tag, String.format("[DEBUG] %s", message), throwable);
			}
			if (IS_SAVE_FILE) {
				LogFile.writeLogAppend(tag, message);
				// The stack trace becomes a second entry with its own timestamp. The size check
				// runs before each of the two writes, so the file may be emptied between the
				// message and its trace.
				LogFile.writeLogAppend(tag, getErrorInfo(throwable));
			}
		}
	}

	/**
	 * Same flow as d, but the console line is logged at error level.
	 */
	public static void e(String tag, String message) {
		if (DEBUG) {
			if (IS_PRINT) {
				Log.e(tag, String.format("[DEBUG] %s", message));
			}
			if (IS_SAVE_FILE) {
				LogFile.writeLogAppend(tag, message);
			}
		}
	}

	/**
	 * <p>
	 * <b>Description</b>：输出日志并保存throwable异常数据至文件</p>
	 * 
	 * @param tag
	 *            标记
	 * @param message
	 *            日志内容
	 * @param throwable
	 *            异常对象
	 */
	public static void e(String tag, String message, Throwable throwable) {
		if (DEBUG) {
			if (IS_PRINT) {
				Log.e(tag, String.format("[DEBUG] %s", message), throwable);
			}
			if (IS_SAVE_FILE) {
				LogFile.writeLogAppend(tag, message);
				LogFile.writeLogAppend(tag, getErrorInfo(throwable));
			}
		}
	}

	/**
	 * Renders the full stack trace into a string. tr must not be null, because printStackTrace is
	 * called on it directly.
	 */
	private static String getErrorInfo(Throwable tr) {
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		tr.printStackTrace(printWriter);
		printWriter.close();
		return writer.toString();
	}

	/**
	 * Same flow as d, but at info level.
	 */
	public static void i(String tag, String message) {
		if (DEBUG) {
			if (IS_PRINT) {
				Log.i(tag, String.format("[DEBUG] %s", message));
			}
			if (IS_SAVE_FILE) {
				LogFile.writeLogAppend(tag, message);
			}
		}
	}

	/**
	 * <p>
	 * <b>Description</b>：输出日志并保存throwable异常数据至文件</p>
	 * 
	 * @param tag
	 *            标记
	 * @param message
	 *            日志内容
	 * @param throwable
	 *            异常对象
	 */
	public static void i(String tag, String message, Throwable throwable) {
		if (DEBUG) {
			if (IS_PRINT) {
				Log.i(tag, String.format("[DEBUG] %s", message), throwable);
			}
			if (IS_SAVE_FILE) {
				LogFile.writeLogAppend(tag, message);
				LogFile.writeLogAppend(tag, getErrorInfo(throwable));
			}
		}

	}

	/**
	 * <p>
	 * <b>Description</b>：设置是否输出日志</p>
	 */
	public static void setDebug(boolean isDebug) {
		// Turning DEBUG off suppresses both console and file output, whatever the other two
		// switches say.
		DEBUG = isDebug;
	}

	/**
	 * <p>
	 * <b>Description</b>：设置日志输出到文件的路径</p>
	 */
	public static void setLogFilePath(String path) {
		// LogFile reads this path on every write, so the change applies from the next entry. The
		// folder is taken as the part of the path before its last '/'.
		FILE_PATH = path;
	}

	/**
	 * <p>
	 * <b>Description</b>：设置日志文件的最大设置长度</p>
	 * 
	 * @param maxLength
	 *            最大长度
	 */
	public static void setMaxLogFileLength(int maxLength) {
		// The limit is compared with the file's byte length before each append. For example, a
		// value of 0 empties any non-empty file on every write, so only the newest entry remains.
		FILE_MAX_LENGTH = maxLength;
	}

	/**
	 * <p>
	 * <b>Description</b>：设置是否输出到控制台</p>
	 */
	public static void setPrint(boolean print) {
		// Controls only console output; file output is controlled separately by setPrintFile.
		IS_PRINT = print;
	}

	/**
	 * 设置日志是否输出到文件中
	 * 
	 * @param isSave
	 *            true：保存至文件，false：不保存至文件
	 */
	public static void setPrintFile(boolean isSave) {
		IS_SAVE_FILE = isSave;
	}

	/**
	 * Same flow as d, but at verbose level.
	 */
	public static void v(String tag, String message) {
		if (DEBUG) {
			if (IS_PRINT) {
				Log.v(tag, String.format("[DEBUG] %s", message));
			}
			if (IS_SAVE_FILE) {
				LogFile.writeLogAppend(tag, message);
			}
		}
	}

	/**
	 * <p>
	 * <b>Description</b>：输出日志并保存throwable异常数据至文件</p>
	 * 
	 * @param tag
	 *            标记
	 * @param message
	 *            日志内容
	 * @param throwable
	 *            异常对象
	 */
	public static void v(String tag, String message, Throwable throwable) {
		if (DEBUG) {
			if (IS_PRINT) {
				Log.v(tag, String.format("[DEBUG] %s", message), throwable);
			}
			if (IS_SAVE_FILE) {
				LogFile.writeLogAppend(tag, message);
				LogFile.writeLogAppend(tag, getErrorInfo(throwable));
			}
		}
	}

	/**
	 * Same flow as d, but at warn level.
	 */
	public static void w(String tag, String message) {
		if (DEBUG) {
			if (IS_PRINT) {
				Log.w(tag, String.format("[DEBUG] %s", message));
			}
			if (IS_SAVE_FILE) {
				LogFile.writeLogAppend(tag, message);
			}
		}
	}

	/**
	 * <p>
	 * <b>Description</b>：输出日志并保存throwable异常数据至文件</p>
	 * 
	 * @param tag
	 *            标记
	 * @param message
	 *            日志内容
	 * @param throwable
	 *            异常对象
	 */
	public static void w(String tag, String message, Throwable throwable) {
		if (DEBUG) {
			if (IS_PRINT) {
				Log.w(tag, String.format("[DEBUG] %s", message), throwable);
			}
			if (IS_SAVE_FILE) {
				LogFile.writeLogAppend(tag, message);
				LogFile.writeLogAppend(tag, getErrorInfo(throwable));
			}
		}
	}
}
