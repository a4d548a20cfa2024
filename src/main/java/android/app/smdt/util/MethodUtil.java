package android.app.smdt.util;

import android.os.Build;

/**
 * AndroidSDK is read once when the class loads. Compare it with the AndroidSDK_* API levels; for
 * example, AndroidSDK >= AndroidSDK_9 (28) means Android 9 or newer.
 */
public class MethodUtil {
    /** 打印前缀 */
    public static  final String TAG = "SMDTAPI";
    /** service name */
    public static String SERVICENAME = "smdtserver";
    /** Debug level 0 */
    public static int DEBUG_LEVEL0 = 0;
    /** Debug level 1 */
    public static int DEBUG_LEVEL1 = 1;
    /** Debug level 2 */
    public static int DEBUG_LEVEL2 = 2;
    /** Debug level 3 */
    public static int DEBUG_LEVEL3 = 3;
    /** current version */
    public static int AndroidSDK = Build.VERSION.SDK_INT;
    /**version */
    public static int AndroidSDK_51 = 22;
    /**version */
    public static int AndroidSDK_71 = 25;
    /**version */
    public static int AndroidSDK_8 = 26;
    /**version */
    public static int AndroidSDK_9 = 28;
    /**version */
    public static int AndroidSDK_10 = 29;
    /**version */
    public static int AndroidSDK_11 = 30;

}
