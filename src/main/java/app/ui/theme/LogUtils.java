/*
 * Thin wrappers over android.util.Log that drop every message while the public static enabled flag
 * is false; the overloads without a tag use the tag "log".
 */
package app.ui.theme;

import android.util.Log;

/**
 * 日志输出控制
 *
 */
public class LogUtils {

    /**
     * 开关
     */
    public static boolean enabled = true;
    
    //---------------------- 普通提示输出 ----------------------------
    
    public static void logInfo(String tag, String msg) {
        // The flag is read on every call, so setting enabled to false from anywhere silences all
        // later calls at once.
        if (enabled) {
            Log.i(tag, msg);
        }
    }
    
    public static void logInfo(String msg) {
        logInfo("log", msg);
    }

    //---------------------- 调试级别DEBUG输出 ----------------------------
    
    public static void logDebug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
    
    //---------------------- 警告级别WARN输出 ----------------------------
    
    public static void logWarn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }
    
    /**
     * Logs the throwable with its stack trace and no message text.
     */
    public static void logWarn(String tag, Throwable e) {
        if (enabled) {
            Log.w(tag, e);
        }
    }
     
    
    //---------------------- 错误级别 ERROR输出 ----------------------------
    
    public static void logError(String msg) {
        // Delegates to the two-argument form, so the enabled check still applies.
        logError("log", msg);
    }
    
    public static void logError(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
     
}
