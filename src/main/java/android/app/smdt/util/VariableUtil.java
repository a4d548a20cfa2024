package android.app.smdt.util;

/**
 * STATUS_BAR and NAVIGATION_BAR get their values through method calls, so unlike the final keys
 * below they are not compile-time constants and are never inlined into callers.
 */
public class VariableUtil {

    /**status bar visibility key*/
    public static String STATUS_BAR = getStatusBar();
    private static String getStatusBar(){
        return "smdt_status_bar_show";
    }
    /**navigation bar visibility key*/
    public static String NAVIGATION_BAR = getNavigationBar();
    private static String getNavigationBar(){
        return "smdt_navigation_bar_show";
    }
    /**screen brightness key*/
    public static final String SCREEN_BRIGHTNESS = "screen_brightness";
    /**second screen brightness key*/
    public static final String SCREEN_BRIGHTNESS_1 = "screen_brightness_1";
    /**root of the board's device nodes, "" on the board*/
    public static String DEVICE_ROOT = "";
}
