/*
 * Sets or clears the window's translucent-status flag, then tries to switch the status bar's icon
 * color through vendor extensions reached by reflection. setStatusBarDarkMode tries
 * setMeizuStatusBarDark first and calls setMiuiStatusBarDark only if that returns false. Each of
 * those returns false when its reflected members are missing or the call fails. The Activity
 * helpers only fetch the window and pass preset flag pairs.
 */
package app.ui.theme;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 修改状态栏(Status Bar)，支持MIUI、Flyme的状态栏黑色字体模式进行全屏适配。
 */
public class StatusBarHelper {
    /**
     * 修改状态栏为全屏或者半透明。需要4.4或者更高版本
     *
     * @param window
     * @param fitWindow true为添加半透明状态栏标志 false为清除该标志
     * @param darkText true为白色背景黑色字体 false为黑色背景白色字体
     */
    public static void setStatusBarDarkMode(Window window, boolean fitWindow,
                                            boolean darkText) {
        // Below API 19 the method does nothing, including the icon-color attempts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            if (fitWindow) {
                attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            } else {
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // Edits to the attributes object take effect only after they are passed back through
            // setAttributes.
            window.setAttributes(attrs);
            // 先尝试Flyme的状态栏字体实现方案
            if (!setMeizuStatusBarDark(window, darkText)) {
                // 针对Miui视图，设置状态栏亮色模式
                setMiuiStatusBarDark(window, darkText);
            }
        }
    }

    /**
     * 设置状态栏魅族darkMode
     */
    public static boolean setMeizuStatusBarDark(Window window, boolean dark) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Either lookup throws when the field is absent from this platform's LayoutParams,
            // which lands in the catch and returns false.
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The first field is static, hence the null receiver; the second is read from this
            // window's params.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                // Only this one bit is set or cleared, and all other bits in the value are kept.
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 设置状态栏miuiDarkMode
     */
    public static boolean setMiuiStatusBarDark(Window window, boolean dark) {
        Class<? extends Window> clazz = window.getClass();
        try {
            Class<?> layoutParams = Class
                    .forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams
                    .getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the argument passed to getInt is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            // getMethod searches the public methods of the window's runtime class and its
            // supertypes.
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class,
                    int.class);
            // The flag is always passed as the second argument, and the first argument is the flag
            // to turn dark mode on or 0 to turn it off.
            extraFlagField.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /*
     * 设置activity状态栏模式，当darkMode为true是设置字体为深色,为false设置字体为白色
     */
    public static void setActivityStatusBarDarkMode(Activity activity,
                                                    boolean fitWindow, boolean darkMode) {
        Window w = activity.getWindow();
        setStatusBarDarkMode(w, fitWindow, darkMode);
    }

    /**
     * Preset that adds the translucent status flag with darkText false.
     */
    public static void applyTranslucentStatusBar(Activity activity) {
        setActivityStatusBarDarkMode(activity, true, false);
    }

    /**
     * Preset that clears the translucent status flag with darkText true.
     */
    public static void applyDefaultStatusBar(Activity activity) {
        setActivityStatusBarDarkMode(activity, false, true);
    }

}
