/*
 * Exposes device control as one flat API over four kinds of back end: Android Settings tables, the
 * class's own comma-joined records kept under smdt_-prefixed Global keys, sysfs and /dev nodes
 * reached through node(), and platform services. Int-returning methods report RET_API_OK or an
 * ErrorCode value, and every error passes through fail(), which logs with a stack trace once the
 * debug level is above DEBUG_LEVEL0. io() and run() catch exceptions from the work they wrap and
 * turn them into a fallback value or RET_API_ERR_EXCEPTION. UART, I2C, SPI and CAN handles live in
 * fields between the dev_open* and dev_close* calls, and the send and read methods need the open
 * call first. File copy, logcat, UART receive and Wiegand reading run on their own threads, and
 * installs and uninstalls finish later; all of these report through the nested callback
 * interfaces.
 */
package android.app.smdt;

import static android.app.smdt.util.ErrorCode.*;
import static android.app.smdt.util.MethodUtil.*;
import static android.app.smdt.util.VariableUtil.*;
import static android.media.AudioManager.*;

import android.app.*;
import android.bluetooth.BluetoothAdapter;
import android.content.*;
import android.content.pm.*;
import android.content.pm.PackageInstaller.*;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.*;
import android.net.wifi.*;
import android.os.*;
import android.os.storage.*;
import android.provider.Settings;
import android.provider.Settings.Global;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.*;
import android.view.Display;
import android.view.inputmethod.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.regex.*;
import java.util.stream.*;

public class SmdtManagerNew implements ISmdtManageNew {

    /**
     * Each result int comes from the same code set the int methods return; BackUpCallback also
     * gets the backup path, or null when the copy failed.
     */
    public interface CopyCallback { void onCopyResult(int result); }
    public interface InstallCallback { void onInstallResult(int result); }
    public interface DeleteCallback { void onDeleteResult(int result); }
    public interface BackUpCallback { void onBackUpResult(int result, String apkPath); }
    public interface RecoveryCallback { void onRecoveryResult(int result); }
    public interface LogCallback { void onLog(String line); }
    public interface DataCallback { void onDataReceived(byte[] data); }
    public interface WiegandCallback { void onWiegandData(String cardNo); }

    /**
     * Every one of these prefixes is resolved through node() and so sits under DEVICE_ROOT;
     * THERMAL takes a zone number then "/temp", GPIO and EXGPIO take a group number, WATCHDOG and
     * RELAY take an attribute name.
     */
    private static final String THERMAL = "/sys/class/thermal/thermal_zone", MEDIA = "/oem/media/", ETH_FLAGS = "/sys/class/net/eth0/flags", GPIO = "/sys/class/gpio/gpio",
            EXGPIO = "/sys/class/exgpio/gpio", WATCHDOG = "/sys/class/watchdog/", RELAY = "/sys/class/relay/", HDMI_OUT = "/sys/class/drm/card0-HDMI-A-1/status", PARTITION = "/dev/block/by-name/";

    private final Context mContext;
    private final ContentResolver mResolver;
    /**
     * Gates fail(): at DEBUG_LEVEL0 errors are returned silently, above it each one is also logged
     * with a stack trace.
     */
    private int mDebugLevel = DEBUG_LEVEL0;
    /**
     * Open serial ports keyed by the exact path string passed to dev_openUart; send and receive
     * look the port up by that same string, so another spelling of the same device is not found.
     */
    private final Map<String, RandomAccessFile> mUarts = new HashMap<>();
    /**
     * Set by dev_openI2c and cleared by dev_closeI2c; the read and write methods report failure
     * while it is null.
     */
    private RandomAccessFile mI2c;
    /**
     * SPI and CAN each keep an input and an output stream on the same path; only the input field
     * is tested and cleared, so it alone marks the device as open.
     */
    private FileInputStream mSpiIn;
    private FileOutputStream mSpiOut;
    private BufferedReader mCanIn;
    private FileWriter mCanOut;
    /**
     * Identifies the current Wiegand reader thread; the reader loops only while this field still
     * points to itself, and volatile makes the null written by custom_releaseWiegandRead visible
     * to that thread.
     */
    private volatile Thread mWiegand;

    public SmdtManagerNew(Context context) {
        mContext = context;
        mResolver = context.getContentResolver();
    }
    public String info_getApiVersion() { return "1.0"; }
    public String info_getBoardType() { return Build.BOARD; }
    /**
     * A stored override under smdt_model wins and the Build value is the fallback; the setter
     * changes only the stored record, and the factory and software version pairs below work the
     * same way.
     */
    public String info_getModel() { return get("model", Build.MODEL); }
    public int info_setModel(String model) { return put("model", model); }
    public String info_getSerialNumber() { return Build.getSerial(); }
    public String info_getFactoryCompany() { return get("factory_company", Build.MANUFACTURER); }
    public int info_setFactoryCompany(String fc) { return put("factory_company", fc); }
    public String info_getAndroidVersion() { return Build.VERSION.RELEASE; }
    public String info_getSoftwareVersion() { return get("software_version", Build.DISPLAY); }
    public int info_setSoftwareVersion(String version) { return put("software_version", version); }
    public String info_getHardwareVersion() { return Build.HARDWARE; }
    /**
     * Read straight from /proc with new File, so DEVICE_ROOT is not applied here, unlike the MCU
     * and NPU reads that go through read().
     */
    public String info_getKernelVersion() { return text(new File("/proc/version")); }
    public String info_getMCUVersion() { return read("/sys/class/mcu/version"); }
    public String info_getSecurityVersion() { return Build.VERSION.SECURITY_PATCH; }
    /**
     * Returns 1 when the NPU version node exists and 0 otherwise; the node's contents are not
     * read.
     */
    public int info_getFaceDetectSupport() { return bit(node("/sys/class/npu/version").exists()); }
    public String info_getNPUVersion() { return read("/sys/class/npu/version"); }
    /**
     * meminfo reports kB and size() scales to bytes before formatting, e.g. "MemTotal: 2048000 kB"
     * becomes 2097152000 bytes.
     */
    public String info_getTotalMemory() { return size("/proc/meminfo", "MemTotal"); }
    public String info_getAvailMemory() { return size("/proc/meminfo", "MemAvailable"); }
    public String info_getTotalStorage() { return Formatter.formatFileSize(mContext, data().getTotalBytes()); }
    public String info_getAvailStorage() { return Formatter.formatFileSize(mContext, data().getAvailableBytes()); }
    /**
     * The zone reports millidegrees, so 45000 becomes "45.0"; any negative value from readInt,
     * such as an error code, yields null.
     */
    public String info_getCpuTemperature() { int milli = readInt(THERMAL + "0/temp"); return milli < 0 ? null : String.valueOf(milli / 1000f); }
    /**
     * scaling_cur_freq is in kHz and integer division gives MHz, e.g. 1800000 becomes "1800".
     */
    public String info_getCpuFrequency() { int khz = readInt("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"); return khz < 0 ? null : String.valueOf(khz / 1000); }

    /**
     * Samples /proc/stat twice 100 ms apart and reports the share of elapsed ticks that were
     * neither idle nor iowait; e.g. total grows by 200 and idle plus iowait by 150, giving 100 *
     * (200 - 150) / 200 = 25.
     */
    public String info_getCpuUsage() { long[] before = cpuTimes(), after = io(null, () -> { Thread.sleep(100); return cpuTimes(); }); return "" + 100 * (after[0] - before[0] - after[1] + before[1]) / (after[0] - before[0]); }
    public String info_getAppUsedMemory(int pid) { return size("/proc/" + pid + "/status", "VmRSS"); }
    /**
     * Same millidegree scaling as the CPU reading but from zone 1, and a negative readInt result
     * is returned as is rather than as null.
     */
    public float info_getDeviceTemperature() { int milli = readInt(THERMAL + "1/temp"); return milli < 0 ? milli : milli / 1000f; }

    /**
     * The JSON is parsed only to validate it; a parse exception makes io return null and the call
     * fails with a parameter error, otherwise the raw string is stored unchanged.
     */
    public int disp_setDispParams(String dispJsonObject) { return io(null, () -> new org.json.JSONObject(dispJsonObject)) == null ? para() : put("disp_params", dispJsonObject); }
    public String disp_getDispParams() { return get("disp_params"); }
    public int disp_getScreenModel() { return readInt("/sys/class/display/screen_model"); }

    public int disp_setLcdBackLight(int screenIndex, int brightness, int minValue, boolean changeBrightnessMode) {
        // The switch to manual mode runs before the range check. Brightness must be 0..255 and is
        // then raised to minValue, e.g. brightness 10 with minValue 30 stores 30; any screen index
        // other than 0 uses the second key.
        if (changeBrightnessMode) system(Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        return outside(brightness, 255) ? para() : system(screenIndex == 0 ? SCREEN_BRIGHTNESS : SCREEN_BRIGHTNESS_1, Math.max(brightness, minValue));
    }
    /**
     * Any screen index other than 0 reads the second brightness key; an unset key reads 0.
     */
    public int disp_getLcdBackLight(int screenIndex) { return system(screenIndex == 0 ? SCREEN_BRIGHTNESS : SCREEN_BRIGHTNESS_1); }
    public int disp_getLcdPwmFrequency(int screenIndex) { return readInt("/sys/class/backlight/backlight" + screenIndex + "/pwm_frequency"); }
    /**
     * setValue selects "max" or "min" and anything else is a parameter error; the screen index
     * does not take part.
     */
    public int disp_getLcdBackLightMaxMin(int screenIndex, String setValue) { return maxMin(setValue, power().getMaximumScreenBrightnessSetting(), power().getMinimumScreenBrightnessSetting()); }
    /**
     * Stored as "manufacturer,mode"; disp_getDisplayOverScan returns only the mode, field 1, in a
     * one-element array, or null when nothing is stored.
     */
    public int disp_setDisplayOverScan(int screenIndex, String manufacturer, int mode) { return put("overscan_" + screenIndex, manufacturer, mode); }
    public int[] disp_getDisplayOverScan(int screenIndex) { return get("overscan_" + screenIndex) == null ? null : new int[]{num("overscan_" + screenIndex, 1)}; }
    public int disp_setDisplayDensity(int dp) { return secure("display_density_forced", dp); }
    /**
     * Falls back to display 0's real density when no forced density is set.
     */
    public int disp_getDisplayDensity() { return Secure.getInt(mResolver, "display_density_forced", metrics(0).densityDpi); }
    /**
     * The index must name an existing display, counted from 0 in the order DisplayManager returns
     * them.
     */
    public int disp_getScreenWidth(int screenIndex) { return display(screenIndex) == null ? para() : metrics(screenIndex).widthPixels; }
    public int disp_getScreenHeight(int screenIndex) { return display(screenIndex) == null ? para() : metrics(screenIndex).heightPixels; }

    /**
     * Reads width × height × 4 bytes from the start of the framebuffer and copies them as
     * ARGB_8888, e.g. 1920 × 1080 needs 8294400 bytes; a missing node or short read makes pixels
     * null and the result null.
     */
    public Bitmap disp_getScreenShotBitmap() {
        DisplayMetrics m = metrics(0);
        byte[] pixels = bytes(node("/dev/graphics/fb0"), 0, m.widthPixels * m.heightPixels * 4);
        Bitmap bitmap = pixels == null ? null : Bitmap.createBitmap(m.widthPixels, m.heightPixels, Bitmap.Config.ARGB_8888);
        if (bitmap != null) bitmap.copyPixelsFromBuffer(java.nio.ByteBuffer.wrap(pixels));
        return bitmap;
    }

    /**
     * PNG is lossless and ignores the quality argument; a write error comes back as the exception
     * code from run.
     */
    public int disp_getScreenShot(String name) {
        Bitmap bitmap = disp_getScreenShotBitmap();
        return bitmap == null ? para() : run(() -> { try (FileOutputStream out = new FileOutputStream(name)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); } });
    }

    public int disp_setDisplayRotation(int screenIndex, int rotation) {
        // Only 0, 90, 180 and 270 are accepted; angle() turns them into the index 0..3 that the
        // settings key stores, e.g. 180 becomes 2.
        if (angle(rotation) < 0 || display(screenIndex) == null) return para();
        // Auto-rotation is turned off first so the sensor does not override the fixed user
        // rotation.
        system(Settings.System.ACCELEROMETER_ROTATION, 0);
        return system(rotationKey(screenIndex), angle(rotation));
    }
    /**
     * Turns the stored index back into degrees, e.g. 3 returns 270; an unset key reads 0.
     */
    public int disp_getDisplayRotation(int screenIndex) { return system(rotationKey(screenIndex)) * 90; }
    /**
     * Boot media are copied into fixed names under MEDIA; the getters return those paths only
     * while the file exists, else null.
     */
    public int disp_setBootLogo(String path) { return copy(path, node(MEDIA + "logo.bmp").getPath()); }
    public String disp_getBootLogo() { return existing(MEDIA + "logo.bmp"); }
    public int disp_setBootAnimation(String path) { return copy(path, node(MEDIA + "bootanimation.zip").getPath()); }
    public String disp_getBootAnimation() { return existing(MEDIA + "bootanimation.zip"); }
    public int disp_setStatusBar(boolean status) { return system(STATUS_BAR, bit(status)); }
    public int disp_getStatusBar() { return Settings.System.getInt(mResolver, STATUS_BAR, 1); }
    public int disp_setNavigationBar(boolean navigation) { return system(NAVIGATION_BAR, bit(navigation)); }
    public int disp_getNavigationBar() { return Settings.System.getInt(mResolver, NAVIGATION_BAR, 1); }
    /**
     * Only recorded under the smdt_status_bar_drag Global key; nothing else is changed here.
     */
    public int disp_setStatusBarDrag(boolean status) { return put("status_bar_drag", bit(status)); }
    public int disp_getStatusBarDrag() { return num("status_bar_drag", 0); }
    /**
     * Writes navigation_mode 2 for on and 0 for off; the getter reports 1 only for 2, so any other
     * stored mode reads as off.
     */
    public int disp_setGestureBar(boolean status) { return secure("navigation_mode", status ? 2 : 0); }
    public int disp_getGestureBar() { return bit(secure("navigation_mode") == 2); }
    /**
     * Enabling stores the full-immersive policy for every app and disabling writes null; the
     * getter compares against that exact string.
     */
    public int disp_setSystemUIMode(boolean status) { return ok(Global.putString(mResolver, "policy_control", status ? "immersive.full=*" : null)); }
    public int disp_getSystemUIMode() { return bit("immersive.full=*".equals(Global.getString(mResolver, "policy_control"))); }
    /**
     * The hide list is a comma-joined record; adding a name already present fails with
     * RET_API_ERR_PROPERTIES_EXISTS and deleting an absent one with RET_API_ERR_NG.
     */
    public int disp_addAppLauncherHideList(String pName) { return addList("launcher_hide_list", pName); }
    public List<String> disp_getAppLauncherHideList() { return list("launcher_hide_list"); }
    public int disp_delAppLauncherHideList(String pName) { return delList("launcher_hide_list", pName); }
    /**
     * state() maps the node text "on", "connected" or "out" to 1 and any other text to 0.
     */
    public int disp_getHdmiInStatus() { return state("/sys/class/hdmirx/status"); }
    public int disp_setHdmiInAudio(boolean enable) { return put("hdmiin_audio", bit(enable)); }
    public int disp_getHdmiInAudio() { return num("hdmiin_audio", 0); }
    public int disp_setHdminInNoSignalBitmap(String path) { return copy(path, node(MEDIA + "hdmiin_nosignal.png").getPath()); }
    /**
     * HDMI output is switched by writing "on" or "off" to the connector status node, which must
     * already exist.
     */
    public int disp_setHdmiOutStatus(boolean status) { return write(HDMI_OUT, status ? "on" : "off"); }
    public int disp_getHdmiOutStatus() { return state(HDMI_OUT); }
    /**
     * Only "eth" and "wifi" map to an interface; any other type logs a parameter error and the
     * read of the resulting path gives null.
     */
    public String net_getMacAddress(String netType) { return read("/sys/class/net/" + iface(netType) + "/address"); }

    /**
     * Any active network that is neither Wi-Fi nor Ethernet is reported as "mobile"; no active
     * network gives null.
     */
    public String net_getCurrentNetType() { NetworkInfo info = service(ConnectivityManager.class).getActiveNetworkInfo(); return info == null ? null : info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getType() == ConnectivityManager.TYPE_ETHERNET ? "eth" : "mobile"; }

    public int net_setNetWork(String netType, boolean netStatus) {
        // Mobile data is toggled through TelephonyManager and Wi-Fi through WifiManager. For "eth"
        // the interface flags are read and bit 0, the Linux up flag, is set or cleared and written
        // back in hex, e.g. 0x1003 turned off becomes 0x1002; unknown types fail in ethFlags with
        // a parameter error.
        if ("mobile".equals(netType)) service(TelephonyManager.class).setDataEnabled(netStatus);
        int flags = "wifi".equals(netType) ? ok(wifi().setWifiEnabled(netStatus)) : "mobile".equals(netType) ? RET_API_OK : ethFlags(netType);
        return flags < 0 || !"eth".equals(netType) ? flags : write(ETH_FLAGS, String.format("0x%x", netStatus ? flags | 1 : flags & ~1));
    }

    /**
     * Each branch yields a value whose bit 0 is the on state: 0 or 1 for Wi-Fi and mobile, the up
     * flag for Ethernet; negative readInt results pass through as errors.
     */
    public int net_getNetWork(String netType) {
        int flags = "wifi".equals(netType) ? bit(wifi().isWifiEnabled()) : "mobile".equals(netType) ? bit(service(TelephonyManager.class).isDataEnabled()) : ethFlags(netType);
        return flags < 0 ? flags : flags & 1;
    }

    public int net_setNetWorkModel(String netType, int modeValue, String ip, String mask, String gateway, String dns1, String dns2) {
        // Mode 0 skips address checks; mode 1 needs all five strings to match Patterns.IP_ADDRESS,
        // and a null one becomes "null" and fails.
        boolean valid = modeValue == 0 || Stream.of(ip, mask, gateway, dns1, dns2).allMatch(address -> Patterns.IP_ADDRESS.matcher(String.valueOf(address)).matches());
        // For mode 1 the addresses are saved as "ip,mask,gateway,dns1,dns2" under
        // net_static_<type> before the mode is stored; mode 0 leaves any earlier static record in
        // place.
        int result = iface(netType) == null || outside(modeValue, 1) || !valid ? para() : modeValue == 0 ? RET_API_OK : put("net_static_" + netType, ip, mask, gateway, dns1, dns2);
        return result < 0 ? result : put("net_mode_" + netType, modeValue);
    }
    public int net_getNetWorkModel(String netType) { return num("net_mode_" + netType, 0); }
    /**
     * Rebuilds the five fields in the order net_setNetWorkModel stored them; null when no static
     * record exists.
     */
    public NetworkInfoData net_getNetWorkInf(String netType) { List<String> s = list("net_static_" + netType); return s == null ? null : new NetworkInfoData(s.get(0), s.get(1), s.get(2), s.get(3), s.get(4)); }

    public int net_setWifiConnect(String ssid, String password, int type, int timeoutMills, NetworkInfoData networkInfoData) {
        NetworkInfoData n = networkInfoData;
        // A supplied NetworkInfoData is first stored as the static Wi-Fi setting with mode 1; an
        // empty SSID or a rejected address stops the call before any network is added.
        int result = empty(ssid) ? para() : n == null ? RET_API_OK : net_setNetWorkModel("wifi", 1, n.ip, n.mask, n.gateway, n.dns1, n.dns2);
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects a text SSID in quotes, and the quoted form is also what the
        // connection info is compared against below.
        config.SSID = '"' + ssid + '"';
        // Type 2 selects WPA-PSK and any other type open key management; type 0 leaves both key
        // fields null, otherwise the quoted password goes into both the WEP slot and the
        // pre-shared key.
        config.allowedKeyManagement.set(type == 2 ? WifiConfiguration.KeyMgmt.WPA_PSK : WifiConfiguration.KeyMgmt.NONE);
        config.wepKeys[0] = config.preSharedKey = type == 0 ? null : '"' + password + '"';
        if (result < 0 || !wifi().enableNetwork(wifi().addNetwork(config), true)) return result < 0 ? result : ok(false);
        // Polls every 100 ms until the connected SSID matches; with timeoutMills 1000 the SSID is
        // checked 11 times, at 0 through 1000 ms, before failing, and a timeout of 0 fails unless
        // already connected.
        for (int waited = 0; !config.SSID.equals(wifi().getConnectionInfo().getSSID()); waited += 100, SystemClock.sleep(100)) if (waited >= timeoutMills) return ok(false);
        return RET_API_OK;
    }
    public int net_setWifiDefaultPassword(String ssid, String password, int type) { return put("wifi_default_password", ssid, password, type); }
    public String net_getWifiDefaultPassword() { return get("wifi_default_password"); }
    /**
     * A positive messageLevelNo buckets the RSSI into that many levels, 0 to messageLevelNo - 1;
     * zero or less returns the raw dBm value.
     */
    public int net_getWifiRssi(int messageLevelNo) { int rssi = wifi().getConnectionInfo().getRssi(); return messageLevelNo > 0 ? WifiManager.calculateSignalLevel(rssi, messageLevelNo) : rssi; }
    public int net_setWifiAp(boolean enabled) { return put("wifi_ap", bit(enabled)); }
    public int net_getWifiAp() { return num("wifi_ap", 0); }
    /**
     * Stored as "enable,mode,interval,url,ip,ipType,ping"; the enable getter reads field 0 and the
     * config getter returns the remaining six fields.
     */
    public int net_setNetworkProtect(boolean status, int modeType, long intervalMills, String url, String ip, String ipType, boolean ping) { return put("network_protect", bit(status), modeType, intervalMills, url, ip, ipType, bit(ping)); }
    public int net_getNetworkProtectEnable() { return num("network_protect", 0); }
    public List<String> net_getNetworkProtectConfig() { List<String> protect = list("network_protect"); return protect == null ? null : protect.subList(1, protect.size()); }

    /**
     * The result only reports whether the adapter accepted the request.
     */
    public int sys_setBluetooth(boolean bluetoothEnabled) { return ok(bluetoothEnabled ? bluetooth().enable() : bluetooth().disable()); }
    public int sys_getBluetooth() { return bit(bluetooth().isEnabled()); }
    public int sys_setHwStack(boolean stackEnabled) { return put("hw_stack", bit(stackEnabled)); }
    public int sys_getHwStack() { return num("hw_stack", 0); }
    /**
     * The airplane broadcast is sent before the Global setting is written.
     */
    public int sys_setAirPlane(boolean enable) { mContext.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", enable)); return global(Global.AIRPLANE_MODE_ON, bit(enable)); }
    public int sys_getAirPlane() { return global(Global.AIRPLANE_MODE_ON); }
    /**
     * Location mode must be 0..3.
     */
    public int sys_setLocation(int locationMode) { return outside(locationMode, 3) ? para() : secure(Secure.LOCATION_MODE, locationMode); }
    public int sys_getLocation() { return secure(Secure.LOCATION_MODE); }
    public int sys_setNtpServer(String server) { return ok(Global.putString(mResolver, "ntp_server", server)); }
    public String sys_getNtpServer() { return Global.getString(mResolver, "ntp_server"); }
    public int sys_setSoftKeyboard(boolean softKeyboardEnabled) { return secure("show_ime_with_hard_keyboard", bit(softKeyboardEnabled)); }
    public int sys_getSoftKeyboard() { return secure("show_ime_with_hard_keyboard"); }
    public int sys_setKeyReport(boolean keyReport) { return put("key_report", bit(keyReport)); }
    public int sys_getKeyReport() { return num("key_report", 0); }
    public int sys_setTouchReport(boolean touchReport) { return system("show_touches", bit(touchReport)); }
    public int sys_getTouchReport() { return system("show_touches"); }
    public int sys_setPointerLoction(boolean pointerMode) { return system("pointer_location", bit(pointerMode)); }
    public int sys_getPointerLoction() { return system("pointer_location"); }
    /**
     * The copy runs on a new thread and the callback is invoked on that thread, not the caller's.
     */
    public void sys_copyFile(String sourceFolder, String destFolder, CopyCallback copyCallback) { new Thread(() -> copyCallback.onCopyResult(copy(sourceFolder, destFolder))).start(); }
    /**
     * Builds a BCP 47 tag, e.g. language "en" and country "US" give "en-US"; the getter falls back
     * to the default locale's tag when nothing is stored.
     */
    public int sys_setNationallanguage(String country, String language) { return empty(country) || empty(language) ? para() : ok(Settings.System.putString(mResolver, "system_locales", new Locale(language, country).toLanguageTag())); }
    public String sys_getNationallanguage() { return Objects.requireNonNullElse(Settings.System.getString(mResolver, "system_locales"), Locale.getDefault().toLanguageTag()); }
    /**
     * Only an ID present in the installed input-method list is accepted.
     */
    public int sys_setDefInputMethod(String value) { String[] ids = sys_getDefInputMethodList(); return ids == null || !Arrays.asList(ids).contains(value) ? para() : ok(Secure.putString(mResolver, Secure.DEFAULT_INPUT_METHOD, value)); }
    public String sys_getDefInputMethod() { return Secure.getString(mResolver, Secure.DEFAULT_INPUT_METHOD); }
    /**
     * An empty list is reported as null rather than as an empty array.
     */
    public String[] sys_getDefInputMethodList() { String[] ids = service(InputMethodManager.class).getInputMethodList().stream().map(InputMethodInfo::getId).toArray(String[]::new); return ids.length == 0 ? null : ids; }

    /**
     * The ID must be one of TimeZone's available IDs.
     */
    public int sys_setTimeZone(String value) { if (!Arrays.asList(TimeZone.getAvailableIDs()).contains(value)) return para(); service(AlarmManager.class).setTimeZone(value); return RET_API_OK; }
    public String sys_getTimeZone() { return TimeZone.getDefault().getID(); }
    /**
     * Only the literal strings "12" and "24" are accepted; the getter reads the effective
     * 12/24-hour format rather than this setting directly.
     */
    public int sys_setTimeFormat(String value) { return !"12".equals(value) && !"24".equals(value) ? para() : ok(Settings.System.putString(mResolver, Settings.System.TIME_12_24, value)); }
    public String sys_getTimeFormat() { return android.text.format.DateFormat.is24HourFormat(mContext) ? "24" : "12"; }
    public int sys_setTime(long timing) { return ok(SystemClock.setCurrentTimeMillis(timing)); }
    public int sys_setSystemFontSize(float size) { return ok(Settings.System.putFloat(mResolver, Settings.System.FONT_SCALE, size)); }
    public float sys_getSystemFontSize() { return Settings.System.getFloat(mResolver, Settings.System.FONT_SCALE, 1f); }
    public int sys_setNetworkTimeSync(boolean isAutoSync) { return global(Global.AUTO_TIME, bit(isAutoSync)); }
    public int sys_getNetworkTimeSync() { return global(Global.AUTO_TIME); }

    public int sys_setDefaultLauncher(String packageName) {
        PackageManager pm = mContext.getPackageManager();
        // Collects every HOME activity; when packageName owns one, that component becomes the
        // preferred home with the full set as alternatives, the first match winning if the package
        // has several. A package with no HOME activity is a parameter error.
        ComponentName[] homes = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0).stream()
                .map(home -> new ComponentName(home.activityInfo.packageName, home.activityInfo.name)).toArray(ComponentName[]::new);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (ComponentName home : homes) if (home.getPackageName().equals(packageName)) return run(() -> pm.replacePreferredActivity(filter, IntentFilter.MATCH_CATEGORY_EMPTY, homes, home));
        return para();
    }

    public String sys_getDefaultLauncher() {
        List<IntentFilter> filters = new ArrayList<>();
        List<ComponentName> activities = new ArrayList<>();
        mContext.getPackageManager().getPreferredActivities(filters, activities, null);
        // getPreferredActivities fills two parallel lists, so filter i belongs to component i; the
        // first preferred filter with the HOME category decides.
        for (int i = 0; i < filters.size(); i++) if (filters.get(i).hasCategory(Intent.CATEGORY_HOME)) return activities.get(i).getPackageName();
        return null;
    }
    public int sys_setSystemBootApp(String value) { return put("boot_app", value); }
    public String sys_getSystemBootApp() { return get("boot_app"); }
    public int sys_setDaemonsActivity(String packageName, long intervalMills, boolean installNeed) { return put("daemons_activity", packageName, intervalMills, bit(installNeed)); }
    /**
     * Returns only the package name, field 0 of "package,interval,installNeed".
     */
    public String sys_getDaemonsActivity() { List<String> daemons = list("daemons_activity"); return daemons == null ? null : daemons.get(0); }
    /**
     * The result arrives through the callback, at once on a failed precheck or later from
     * install's session callback.
     */
    public void sys_doSilentInstallApp(String appPath, InstallCallback installCallback) { install(appPath, installCallback::onInstallResult); }

    public void sys_doSilentUninstallApp(String packageName, DeleteCallback deleteCallback) {
        // The action carries the package name, so uninstalls of different packages get separate
        // receivers.
        String action = "android.app.smdt.UNINSTALL." + packageName;
        // The receiver is registered before uninstall is called so it is in place when the status
        // broadcast arrives, and it unregisters itself on its first result.
        mContext.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                context.unregisterReceiver(this);
                // A missing EXTRA_STATUS defaults to -1, which is not STATUS_SUCCESS and so
                // reports failure.
                deleteCallback.onDeleteResult(ok(intent.getIntExtra(PackageInstaller.EXTRA_STATUS, -1) == PackageInstaller.STATUS_SUCCESS));
            }
        }, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        mContext.getPackageManager().getPackageInstaller().uninstall(packageName, sender(action));
    }
    /**
     * Each type and errorType pair keeps its own list, e.g. type 1 with errorType 0 uses
     * black_white_list_1_0.
     */
    public int sys_addBlackWhiteList(String packageName, int type, int errorType) { return addList("black_white_list_" + type + "_" + errorType, packageName); }
    public List<String> sys_getBlackWhiteList(int type, int errorType) { return list("black_white_list_" + type + "_" + errorType); }
    public int sys_delBlackWhiteList(String packageName, int type, int errorType) { return delList("black_white_list_" + type + "_" + errorType, packageName); }

    public void sys_backupApplication(String packageName, BackUpCallback backUpCallback) {
        // The APK comes from the installed package's sourceDir; an unknown package makes the
        // lookup throw, io return null and the call fail with a parameter error. The callback runs
        // on the caller's thread before this method returns.
        String backup = Environment.getExternalStorageDirectory() + "/backup/" + packageName + ".apk", apk = io(null, () -> mContext.getPackageManager().getApplicationInfo(packageName, 0).sourceDir);
        int result = apk == null ? para() : copy(apk, backup);
        backUpCallback.onBackUpResult(result, result < 0 ? null : backup);
    }
    public void sys_recoveryApplication(String apkPath, RecoveryCallback recoveryCallback) { install(apkPath, recoveryCallback::onRecoveryResult); }
    public int sys_setAutoInstallEnable(boolean isOpen) { return put("auto_install", bit(isOpen)); }
    public int sys_getAutoInstallEnable() { return num("auto_install", 0); }
    /**
     * Entries are stored as "dirPath/apkName", so deleting needs the same two strings.
     */
    public int sys_addAutoInstallAppList(String apkName, String dirPath) { return addList("auto_install_list", dirPath + "/" + apkName); }
    public List<String> sys_getAutoInstallAppList() { return list("auto_install_list"); }
    public int sys_delAutoInstallAppList(String apkName, String dirPath) { return delList("auto_install_list", dirPath + "/" + apkName); }

    /**
     * Values outside the stream's min..max are rejected; flag 0 means no volume UI is shown.
     */
    public int sys_setVolume(int value) { if (value < sys_getVolumeMaxMin("min") || value > sys_getVolumeMaxMin("max")) return para(); audio().setStreamVolume(STREAM_MUSIC, value, 0); return RET_API_OK; }
    public int sys_getVolume() { return audio().getStreamVolume(STREAM_MUSIC); }
    /**
     * The minimum comes from getStreamMinVolume only when AndroidSDK >= AndroidSDK_9, otherwise it
     * is 0.
     */
    public int sys_getVolumeMaxMin(String value) { return maxMin(value, audio().getStreamMaxVolume(STREAM_MUSIC), AndroidSDK >= AndroidSDK_9 ? audio().getStreamMinVolume(STREAM_MUSIC) : 0); }
    public int sys_setVolumeMute(boolean mute) { audio().adjustStreamVolume(STREAM_MUSIC, mute ? ADJUST_MUTE : ADJUST_UNMUTE, 0); return RET_API_OK; }
    public int sys_getVolumeMute() { return bit(audio().isStreamMute(STREAM_MUSIC)); }
    /**
     * Output volume is only recorded per screen; AudioManager is not called here.
     */
    public int sys_setOutVolume(int screenIndex, int volumeValue) { return put("out_volume_" + screenIndex, volumeValue); }
    public int sys_getOutVolume(int screenIndex) { return num("out_volume_" + screenIndex, 0); }
    /**
     * The microphone mute is device-wide, so screenIndex does not take part.
     */
    public int sys_setInVolume(int screenIndex, boolean mute) { audio().setMicrophoneMute(mute); return RET_API_OK; }
    public int sys_getInVolume(int screenIndex) { return bit(audio().isMicrophoneMute()); }
    /**
     * The audio output selector must be 0..3.
     */
    public int sys_setAudioOutput(int sound) { return outside(sound, 3) ? para() : put("audio_output", sound); }
    public int sys_getAudioOutput() { return num("audio_output", 0); }
    /**
     * See gpio(): direction 1 writes "out" and then the value, direction 0 writes "in" only.
     */
    public int sys_setGpioDirection(int controlGroup, int controlGpio, int controlGpioValue) { return gpio(GPIO + controlGroup, controlGpio, controlGpioValue); }
    /**
     * Returns 1 when the direction node reads "out" and 0 for "in".
     */
    public int sys_getGpioDirection(int controlGroup) { return state(GPIO + controlGroup + "/direction"); }
    public int sys_getGpioValue(int controlGroup) { return readInt(GPIO + controlGroup + "/value"); }
    public int sys_setExGpioDirection(int controlGroup, int controlGpio, int controlGpioValue) { return gpio(EXGPIO + controlGroup, controlGpio, controlGpioValue); }
    public int sys_getExGpioDirection(int controlGroup) { return state(EXGPIO + controlGroup + "/direction"); }
    public int sys_getExGpioValue(int controlGroup) { return readInt(EXGPIO + controlGroup + "/value"); }
    public int sys_setControl(int controlIndex, boolean controlValue) { return write("/sys/class/control/control" + controlIndex, bit(controlValue)); }
    public int sys_getControl(int controlIndex) { return readInt("/sys/class/control/control" + controlIndex); }
    /**
     * The timeout is written before the enable flag, and a failed timeout write leaves the enable
     * flag untouched.
     */
    public int sys_setWatchDog(boolean enable, int timeOut) { int result = write(WATCHDOG + "timeout", timeOut); return result < 0 ? result : write(WATCHDOG + "enable", bit(enable)); }
    public int sys_getWatchDog() { return readInt(WATCHDOG + "enable"); }
    /**
     * Any write to the watchdog device counts as a feed; the node must exist.
     */
    public int sys_setWatchDogFeed() { return write("/dev/watchdog", 1); }
    public int sys_getWatchDogShutDownTime() { return readInt(WATCHDOG + "timeout"); }

    public int sys_setAutoPowerOnOff(boolean isOpen, int[] repeat, int onHour, int onMinute, int offHour, int offMinute) {
        // repeat must have exactly seven entries and the times must be valid 24-hour values. The
        // record becomes "enable,HH:MM,HH:MM,repeat", e.g. true, {1,1,1,1,1,0,0}, 7:30 on and
        // 22:00 off store "1,07:30,22:00,1 1 1 1 1 0 0".
        if (repeat == null || repeat.length != 7 || outside(onHour, 23) || outside(offHour, 23) || outside(onMinute, 59) || outside(offMinute, 59)) return para();
        return put("auto_power", bit(isOpen), String.format(Locale.US, "%02d:%02d", onHour, onMinute), String.format(Locale.US, "%02d:%02d", offHour, offMinute), words(repeat));
    }
    public int sys_getAutoPowerOnOffEnable() { return num("auto_power", 0); }
    /**
     * Index 0 returns the on time, field 1, and index 1 the off time, field 2; any other index
     * gives null.
     */
    public String sys_getAutoPowerOnOff(int index) { List<String> power = list("auto_power"); return power == null || outside(index, 1) ? null : power.get(index + 1); }
    /**
     * Field 3 holds the repeat entries joined by spaces, which are split back into ints.
     */
    public int[] sys_getAutoPowerOnOffRepeat() { List<String> power = list("auto_power"); return power == null ? null : Stream.of(power.get(3).split(" ")).mapToInt(Integer::parseInt).toArray(); }
    /**
     * Starts the shutdown request as an activity in a new task and reports success once it is
     * started.
     */
    public int sys_setPowerOff() { return start(new Intent(Intent.ACTION_REQUEST_SHUTDOWN)); }
    public int sys_setReboot() { power().reboot(null); return RET_API_OK; }
    public int sys_setDeveloperOptions(boolean dev) { return global(Global.DEVELOPMENT_SETTINGS_ENABLED, bit(dev)); }
    public int sys_getDeveloperOptions() { return global(Global.DEVELOPMENT_SETTINGS_ENABLED); }

    public int sys_doUpdatePackage(int updateWay, String updateFilePath) {
        // The recovery directory is created before the update file is checked. A path that is not
        // an existing file, including null, stops the call before the command
        // "--update_package=<path>" is written; otherwise the device reboots into recovery, and
        // updateWay does not take part.
        File command = node("/cache/recovery/command");
        command.getParentFile().mkdirs();
        int result = !new File(String.valueOf(updateFilePath)).isFile() ? missing() : run(() -> Files.write(command.toPath(), ("--update_package=" + updateFilePath).getBytes()));
        return result < 0 ? result : sys_rebootRecovery();
    }
    public int sys_rebootRecovery() { power().reboot(PowerManager.REBOOT_RECOVERY); return RET_API_OK; }
    /**
     * Stored as "bootEnable,logPath,logSize,newEnable,logSort"; sys_getSystemLog returns field 0
     * and sys_getProcessAnrLog uses field 1 as its destination directory.
     */
    public int sys_setSystemLog(boolean bootEnable, int[] logSort, String logPath, long logSize, boolean newEnable) { return put("system_log", bit(bootEnable), logPath, logSize, bit(newEnable), words(logSort)); }
    public int sys_getSystemLog() { return num("system_log", 0); }

    public void sys_getProcessLogcat(LogCallback logCallback) {
        // Dumps the current logcat buffer once ("-d") on a new thread, passing each line to the
        // callback until the process output ends.
        new Thread(() -> run(() -> new BufferedReader(new InputStreamReader(new ProcessBuilder("logcat", "-d").start().getInputStream())).lines().forEach(logCallback::onLog))).start();
    }

    public int sys_getProcessAnrLog(String packageName) {
        // Needs a stored system_log record for its destination. Every ANR trace whose text
        // contains the package name is copied into the log path and the result is that of the last
        // copy; when no trace matched it stays RET_API_ERR_NG and is logged.
        List<String> log = list("system_log");
        if (packageName == null || log == null) return para();
        File[] traces = node("/data/anr").listFiles();
        if (traces == null) return missing();
        int result = RET_API_ERR_NG;
        for (File trace : traces) if (String.valueOf(text(trace)).contains(packageName)) result = copy(trace.getPath(), log.get(1) + "/" + trace.getName());
        return result == RET_API_ERR_NG ? fail(result) : result;
    }
    /**
     * Accepts 0 through DEBUG_LEVEL3; see fail() for what a raised level does.
     */
    public int sys_setApiDebugLevel(int debugLevel) { if (outside(debugLevel, DEBUG_LEVEL3)) return para(); mDebugLevel = debugLevel; return RET_API_OK; }
    public int sys_getApiDebugLevel() { return mDebugLevel; }

    /**
     * Unknown codes map to null.
     */
    public String sys_getErrorDescription(int errorCodes) {
        int e = errorCodes;
        return e == RET_API_OK ? "OK" : e == RET_API_ERR_NG ? "Failed" : e == RET_API_ERR_PARA ? "Bad parameter" : e == RET_API_ERR_FILE_EXISTS ? "No file"
                : e == RET_API_ERR_PERMISSION_DENIED ? "No permission" : e == RET_API_ERR_EXCEPTION ? "Exception" : e == RET_API_ERR_PROPERTIES_EXISTS ? "Exists"
                : e == RET_API_ERR_METHOD ? "Unsupported" : null;
    }
    /**
     * adbSet 0 selects USB debugging; any other value selects the wireless debugging key, and the
     * getter reads the same way.
     */
    public int sys_setAdbDebug(int adbSet, boolean adbEnable) { return global(adbSet == 0 ? Global.ADB_ENABLED : "adb_wifi_enabled", bit(adbEnable)); }
    public int sys_getAdbDebug(int adbType) { return global(adbType == 0 ? Global.ADB_ENABLED : "adb_wifi_enabled"); }
    public int sys_setOTGMode(int otgMode) { return write("/sys/class/usb_otg/mode", otgMode); }
    public int sys_getOTGMode() { return readInt("/sys/class/usb_otg/mode"); }
    public int sys_setFloatBall(boolean floatBall) { return put("float_ball", bit(floatBall)); }
    public int sys_getFloatBall() { return num("float_ball", 0); }

    /**
     * The first mounted removable volume whose description lacks "USB"; null when there is none.
     */
    public String dev_getSDcardPath() { List<String> paths = volumes(false); return paths == null ? null : paths.get(0); }
    public List<String> dev_getUdiskPath() { return volumes(true); }

    /**
     * Matches the volume whose directory string equals unmountPath exactly; the two boolean flags
     * do not take part.
     */
    public int dev_unmountExternalStorage(String unmountPath, boolean Android7_1, boolean lazySwitch) {
        StorageManager sm = service(StorageManager.class);
        for (StorageVolume volume : sm.getStorageVolumes()) if (String.valueOf(volume.getDirectory()).equals(unmountPath)) return run(() -> sm.unmount(volume.getId()));
        return para();
    }
    /**
     * Size in KiB, truncated to int; sector and count do not take part.
     */
    public int dev_getPublicPartitionSize(int sector, int count) { File partition = node(PARTITION + "public"); return partition.exists() ? (int) (partition.length() / 1024) : missing(); }
    /**
     * The byte offset is sector × 512 + position, computed as long so large sectors cannot
     * overflow int, e.g. sector 4, position 10 starts at byte 2058; count is a byte count, and a
     * short read returns null. The write and the other partitions work the same way.
     */
    public byte[] dev_readPublicPartition(int readType, int sector, int count, int position, int paramTail) { return bytes(node(PARTITION + "public"), sector * 512L + position, count); }
    public int dev_writePublicPartition(int writeType, int sector, int count, int position, int paramTail, byte[] data) { return writeAt(node(PARTITION + "public"), sector * 512L + position, data); }
    public byte[] dev_readPrivatePartition(int readType, int sector, int count, int position, int paramTail) { return bytes(node(PARTITION + "private"), sector * 512L + position, count); }
    public int dev_writePrivatePartition(int writeType, int sector, int count, int position, int paramTail, byte[] data) { return writeAt(node(PARTITION + "private"), sector * 512L + position, data); }
    public byte[] dev_readMipsPartition(int readType, int sector, int count, int position, int paramTail) { return bytes(node(PARTITION + "mips"), sector * 512L + position, count); }
    public int dev_writeMipsPartition(int writeType, int sector, int count, int position, int paramTail, byte[] data) { return writeAt(node(PARTITION + "mips"), sector * 512L + position, data); }
    /**
     * Returns /dev/<name> under DEVICE_ROOT when that node exists, else null.
     */
    public String dev_getUartPath(String uartName) { return empty(uartName) ? null : existing("/dev/" + uartName); }

    public int dev_openUart(String uartPath, int baudRate, int dataBits, int stopBits, int parityBits, int flowControl) {
        // Builds the stty arguments, e.g. /dev/ttyS1, 9600, 8, 1, 0, 0 give "stty -F /dev/ttyS1
        // 9600 cs8 -cstopb -parenb -parodd -crtscts raw -echo"; stopBits 2 sets cstopb, parity 1
        // is odd, any parity above 1 even, and flowControl 1 enables RTS/CTS.
        String[] stty = ("stty -F " + uartPath + " " + baudRate + " cs" + dataBits + (stopBits == 2 ? " " : " -") + "cstopb" + (parityBits > 0 ? " " : " -") + "parenb"
                + (parityBits == 1 ? " " : " -") + "parodd" + (flowControl == 1 ? " " : " -") + "crtscts raw -echo").split(" ");
        // Spaces on both sides make the match whole-word, so 960 cannot pass as part of 9600.
        if (!" 300 600 1200 2400 4800 9600 19200 38400 57600 115200 230400 460800 921600 ".contains(" " + baudRate + " ")) return para();
        // stty must exit with 0 before the port is opened read-write and stored in mUarts under
        // uartPath; open() checks the path as given, without DEVICE_ROOT.
        return open(uartPath, () -> new ProcessBuilder(stty).start().waitFor() != 0 ? ok(false) : run(() -> mUarts.put(uartPath, new RandomAccessFile(uartPath, "rw"))));
    }
    /**
     * The port is removed from the map before it is closed; an unknown path reports
     * RET_API_ERR_NG.
     */
    public int dev_closeUart(String uartPath) { return close(mUarts.remove(uartPath)); }

    public int dev_sendUart(String uartPath, String sendData, boolean isHexString) {
        RandomAccessFile uart = mUarts.get(uartPath);
        // Hex input must be an even count of hex digits, e.g. "0A1B" sends two bytes; text is sent
        // in the platform default charset.
        byte[] data = isHexString ? hex(sendData) : sendData == null ? null : sendData.getBytes();
        return uart == null ? ok(false) : data == null ? para() : run(() -> uart.write(data));
    }

    public void dev_receiveUart(String uartPath, DataCallback dataCallback) {
        RandomAccessFile uart = mUarts.get(uartPath);
        byte[] buffer = new byte[1024];
        // Reads until read returns 0 or end of stream; each chunk is copied because the buffer is
        // reused by the next read, and the callback runs on the reader thread.
        new Thread(() -> run(() -> { for (int n; (n = uart.read(buffer)) > 0; ) dataCallback.onDataReceived(Arrays.copyOf(buffer, n)); })).start();
    }
    /**
     * idVendor and idProduct are read from the video device's parent USB node and joined as
     * "vid:pid".
     */
    public String dev_getCameraVidPid(int cameraIndex) { String usb = "/sys/class/video4linux/video" + cameraIndex + "/device/../", vid = read(usb + "idVendor"), pid = read(usb + "idProduct"); return vid == null || pid == null ? null : vid + ":" + pid; }

    /**
     * Returns horizontal and vertical mirror, fields 0 and 1 of the mirror record, then the angle,
     * field 1 of "program,angle"; unset records read as 0.
     */
    public int[] dev_getCameraConfig(int cameraIndex) { return new int[]{num("camera_mirror_" + cameraIndex, 0), num("camera_mirror_" + cameraIndex, 1), num("camera_rotation_" + cameraIndex, 1)}; }
    /**
     * camera() validates its angle argument, and passing 0 here and for mirror lets every value
     * through.
     */
    public int dev_setCameraDirection(int usbOrcsi, int direction) { return camera(usbOrcsi, 0, "direction", direction); }
    public int dev_setCameraRotationMode(int usbOrcsi, int program, int angle) { return camera(usbOrcsi, angle, "rotation", program, angle); }
    public int dev_setCameraMirror(int usbOrcsi, boolean horizon, boolean vertical, boolean takePhotoEnabled) { return camera(usbOrcsi, 0, "mirror", bit(horizon), bit(vertical), bit(takePhotoEnabled)); }
    public int dev_setCameraImageRotation(int usbOrcsi, int imageRotate) { return camera(usbOrcsi, imageRotate, "image_rotation", imageRotate); }
    public int dev_setCameraVideoRotation(int usbOrcsi, int videoRotate) { return camera(usbOrcsi, videoRotate, "video_rotation", videoRotate); }
    public int dev_openI2c(String path) { return open(path, () -> run(() -> mI2c = new RandomAccessFile(path, "rw"))); }
    /**
     * mI2c is cleared even when close throws, so later calls see no open device.
     */
    public int dev_closeI2c() { try { return close(mI2c); } finally { mI2c = null; } }
    /**
     * The node is addressed as a flat file at slaveAddress × 256 + register, e.g. slave 0x50 with
     * register 0x10 seeks to 0x5010.
     */
    public int dev_writeI2c(int slaveAddress, int register, byte[] data) { return mI2c == null ? ok(false) : run(() -> { mI2c.seek(slaveAddress * 256L + register); mI2c.write(data); }); }
    public byte[] dev_readI2c(int slaveAddress, int register, int count) { return mI2c == null ? none(RET_API_ERR_NG) : io(null, () -> bytes(mI2c, slaveAddress * 256L + register, count)); }
    public int dev_openSpi(String path) { return open(path, () -> run(() -> { mSpiIn = new FileInputStream(path); mSpiOut = new FileOutputStream(path, true); })); }
    /**
     * Clearing mSpiIn alone marks the device closed, since both read and write test it.
     */
    public int dev_closeSpi() { try { return close(mSpiIn, mSpiOut); } finally { mSpiIn = null; } }
    /**
     * readNBytes returns fewer than count bytes when the stream ends first.
     */
    public byte[] dev_readSpi(int count) { return mSpiIn == null ? none(RET_API_ERR_NG) : io(null, () -> mSpiIn.readNBytes(count)); }
    public int dev_writeSpi(byte[] data) { return mSpiIn == null ? ok(false) : run(() -> mSpiOut.write(data)); }
    /**
     * rate does not take part; the node is opened as text, one line per frame.
     */
    public int dev_openCan(String path, int rate) { return open(path, () -> run(() -> { mCanIn = new BufferedReader(new FileReader(path)); mCanOut = new FileWriter(path, true); })); }
    public int dev_closeCan(String path) { try { return close(mCanIn, mCanOut); } finally { mCanIn = null; } }
    /**
     * Returns the hex ID before "#", e.g. "123#DEADBEEF" gives 291, and drops the data bytes; no
     * line or no open device reports RET_API_ERR_NG.
     */
    public int dev_receiveCan() { String frame = mCanIn == null ? null : io(null, mCanIn::readLine); return frame == null ? ok(false) : Integer.parseInt(frame.split("#")[0], 16); }

    public int dev_sendCan(long canId, byte[] data) {
        return mCanIn == null ? ok(false) : run(() -> {
            // Frames are written as "ID#DATA" in uppercase hex, e.g. ID 0x123 with bytes 0x01 and
            // 0xAB becomes "123#01AB"; %02X prints a negative byte unsigned, so -1 gives "FF".
            StringBuilder frame = new StringBuilder(String.format("%X#", canId));
            for (byte b : data) frame.append(String.format("%02X", b));
            mCanOut.write(frame + "\n");
            mCanOut.flush();
        });
    }
    public int dev_setUsbPower(int usbType, int number, boolean isOnOff) { return write("/sys/class/usb_power/usb" + usbType + "_" + number, bit(isOnOff)); }
    public int dev_getUsbPower(int usbType, int number) { return readInt("/sys/class/usb_power/usb" + usbType + "_" + number); }
    /**
     * On writes full brightness 255 and off writes 0; dev_getLedState reports any positive
     * brightness as on.
     */
    public int dev_setLedLighted(String ledName, boolean ledOnOff) { return write("/sys/class/leds/" + ledName + "/brightness", ledOnOff ? 255 : 0); }
    public int dev_getLedState(String ledName) { int brightness = readInt("/sys/class/leds/" + ledName + "/brightness"); return brightness < 0 ? brightness : bit(brightness > 0); }

    public int custom_sendWiegandCard(String wiegandCardNo, int wiegandCardBit) {
        long card = number(wiegandCardNo);
        // 26 and 34 bit cards carry 24 and 32 data bits plus two parity bits, and the number must
        // fit, e.g. at most 16777215 for 26 bits; text that is not 1 to 10 digits becomes -1 and
        // is rejected.
        return wiegandCardBit != 26 && wiegandCardBit != 34 || outside(card, (1L << wiegandCardBit - 2) - 1) ? para() : wiegand(card, wiegandCardBit - 2);
    }
    /**
     * HID 0..255 fills the top 8 of 24 data bits and PID 0..65535 the low 16, e.g. HID 1 with PID
     * 2 sends 0x010002.
     */
    public int custom_sendWiegandCardHIDPID(String activity, String widget, int dontCare) { long hid = number(activity), pid = number(widget); return outside(hid, 255) || outside(pid, 65535) ? para() : wiegand(hid << 16 | pid, 24); }

    public void custom_readWiegandData(WiegandCallback wiegandCallback) {
        File device = node("/dev/wiegand");
        (mWiegand = new Thread(() -> run(() -> {
            // The device stays open for the life of the loop and try-with-resources closes it when
            // the loop ends.
            try (BufferedReader frames = new BufferedReader(new FileReader(device))) {
                // The loop runs until custom_releaseWiegandRead clears mWiegand; starting a second
                // reader replaces the field, which also ends the first reader's loop.
                for (String frame; mWiegand == Thread.currentThread(); ) {
                    // When readLine returns null the thread sleeps 100 ms and checks again. A
                    // frame's first and last characters, the parity bits, are stripped and the
                    // rest is parsed as binary, e.g. a 26-character frame whose 24 middle digits
                    // end in 1 with only zeros before gives card "1".
                    if ((frame = frames.readLine()) == null) Thread.sleep(100);
                    else wiegandCallback.onWiegandData(String.valueOf(Long.parseLong(frame.substring(1, frame.length() - 1), 2)));
                }
            }
        }))).start();
    }
    /**
     * Only clears the field, and the reader notices on its next pass; RET_API_ERR_NG means no
     * reader had been started.
     */
    public int custom_releaseWiegandRead() { Thread reader = mWiegand; mWiegand = null; return reader == null ? ok(false) : RET_API_OK; }
    /**
     * The mode is written first, and enable is skipped if that write fails.
     */
    public int custom_setRelayIoMode(int developState, int state) { int result = write(RELAY + "mode", developState); return result < 0 ? result : write(RELAY + "enable", state); }
    public int custom_getRelayIoMode() { return readInt(RELAY + "mode"); }
    public int custom_setRelayIoEnable(boolean developState) { return write(RELAY + "enable", bit(developState)); }
    public int custom_getRelayIoEnable() { return readInt(RELAY + "enable"); }
    /**
     * ACTION_CALL places the call directly rather than opening the dialer.
     */
    public int custom_dial(String phoneNumbers) { return empty(phoneNumbers) ? para() : start(new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phoneNumbers, null))); }
    public int custom_endCall() { return ok(service(android.telecom.TelecomManager.class).endCall()); }

    public int custom_cleanRecentTasks() {
        ActivityManager am = service(ActivityManager.class);
        // Each running process name other than this app's package name is passed to
        // killBackgroundProcesses as a package name.
        return run(() -> am.getRunningAppProcesses().stream().map(process -> process.processName).filter(name -> !name.equals(mContext.getPackageName())).forEach(am::killBackgroundProcesses));
    }
    /**
     * Reports success without checking that the process existed or was killed.
     */
    public int custom_killPidProcess(int pid) { android.os.Process.killProcess(pid); return RET_API_OK; }

    public int custom_getPidProcess(String processInfo) {
        // Scans numeric /proc entries and compares the first NUL-separated field of cmdline, e.g.
        // cmdline "app\0-x\0" matches "app"; returns the first matching pid, or RET_API_ERR_NG.
        for (File process : new File("/proc").listFiles((dir, name) -> name.matches("\\d+"))) if (String.valueOf(text(new File(process, "cmdline"))).split("\0")[0].equals(processInfo)) return Integer.parseInt(process.getName());
        return ok(false);
    }
    public String custom_getPidProcessInfo(int pid) { return text(new File("/proc/" + pid + "/status")); }
    /**
     * The data type is added to the package's list first, and the password is stored under its own
     * key only if that succeeds.
     */
    public int custom_addAppliesEncryption(String packageName, String dataType, String password) { int result = addList("encryption_" + packageName, dataType); return result < 0 ? result : put("encryption_" + packageName + "_" + dataType, password); }
    public List<String> custom_getAppliesEncryption(String packageName) { return list("encryption_" + packageName); }
    /**
     * After removing the type from the list, null is written to the password key.
     */
    public int custom_delAppliesEncryption(String packageName, String dataType) { int result = delList("encryption_" + packageName, dataType); return result < 0 ? result : save("encryption_" + packageName + "_" + dataType, null); }
    public int custom_getLedBrightness(int index) { return readInt("/sys/class/leds/led" + index + "/brightness"); }
    public int custom_setLedBrightness(int index, int brightness) { return outside(brightness, 255) ? para() : write("/sys/class/leds/led" + index + "/brightness", brightness); }

    /**
     * Writes the mode, then reads the result node; 1 means success, any other non-negative value
     * RET_API_ERR_NG, and an error from either step is returned as is.
     */
    public int custom_getEncryptionResult(int encryptionMode) {
        int result = write("/sys/class/encrypt/mode", encryptionMode), answer = result < 0 ? result : readInt("/sys/class/encrypt/result");
        return answer < 0 ? answer : answer == 1 ? RET_API_OK : ok(false);
    }
    public int custom_setDesktopApp(String keepDesktopPackageName) { return put("desktop_app", keepDesktopPackageName); }
    public String custom_getDesktopApp() { return get("desktop_app"); }

    private interface Work { void run() throws Exception; }
    /**
     * Wraps void work: RET_API_OK when it returns, RET_API_ERR_EXCEPTION after any exception.
     */
    private int run(Work work) { return io(RET_API_ERR_EXCEPTION, () -> { work.run(); return RET_API_OK; }); }

    /**
     * Any exception is logged as RET_API_ERR_EXCEPTION and replaced by the supplied fallback, so
     * callers test the returned value instead of catching.
     */
    private <T> T io(T failed, Callable<T> work) {
        try { return work.call(); } catch (Exception e) { fail(RET_API_ERR_EXCEPTION); return failed; }
    }

    /**
     * Every error path goes through here; the new Throwable only supplies a stack trace for the
     * log.
     */
    private int fail(int code) {
        if (mDebugLevel > DEBUG_LEVEL0) Log.w(TAG, sys_getErrorDescription(code), new Throwable());
        return code;
    }
    private int para() { return fail(RET_API_ERR_PARA); }
    private int missing() { return fail(RET_API_ERR_FILE_EXISTS); }
    /**
     * Counterpart of fail() for methods that return objects: logs the code and returns null.
     */
    private <T> T none(int code) { fail(code); return null; }
    private int ok(boolean done) { return done ? RET_API_OK : fail(RET_API_ERR_NG); }
    private static int bit(boolean on) { return on ? 1 : 0; }
    /**
     * Both bounds are inclusive: outside(x, 255) is true only below 0 or above 255.
     */
    private static boolean outside(long value, long max) { return value < 0 || value > max; }
    private static boolean empty(String value) { return value == null || value.isEmpty(); }
    /**
     * Accepts 1 to 10 decimal digits, which always fit a long; anything else gives -1, which
     * outside() rejects.
     */
    private static long number(String digits) { return digits != null && digits.matches("\\d{1,10}") ? Long.parseLong(digits) : -1; }
    private int system(String key, int value) { return ok(Settings.System.putInt(mResolver, key, value)); }
    /**
     * These getters default to 0 when the key is unset.
     */
    private int system(String key) { return Settings.System.getInt(mResolver, key, 0); }
    private int secure(String key, int value) { return ok(Secure.putInt(mResolver, key, value)); }
    private int secure(String key) { return Secure.getInt(mResolver, key, 0); }
    private int global(String key, int value) { return ok(Global.putInt(mResolver, key, value)); }
    private int global(String key) { return Global.getInt(mResolver, key, 0); }

    /**
     * Every value must have non-empty text, or the call is a parameter error; values are joined
     * with commas under smdt_<name>, e.g. put("x", 1, "a") stores "1,a".
     */
    private int put(String name, Object... values) { return Stream.of(values).anyMatch(value -> empty(Objects.toString(value, null))) ? para() : save(name, Stream.of(values).map(String::valueOf).collect(Collectors.joining(","))); }
    private int save(String name, String value) { return ok(Global.putString(mResolver, "smdt_" + name, value)); }
    private String get(String name) { return Global.getString(mResolver, "smdt_" + name); }
    private String get(String name, String fallback) { return Objects.requireNonNullElse(get(name), fallback); }
    /**
     * An unset or empty record reads as null, not an empty list; the returned list is a mutable
     * copy so addList and delList can edit it.
     */
    private List<String> list(String name) { String value = get(name); return empty(value) ? null : new ArrayList<>(Arrays.asList(value.split(","))); }
    /**
     * An unset record reads as 0.
     */
    private int num(String name, int index) { List<String> values = list(name); return values == null ? 0 : Integer.parseInt(values.get(index)); }

    /**
     * An empty value is a parameter error and a value already present fails with
     * RET_API_ERR_PROPERTIES_EXISTS.
     */
    private int addList(String name, String value) {
        if (empty(value)) return para();
        List<String> values = Objects.requireNonNullElse(list(name), new ArrayList<>());
        if (values.contains(value)) return fail(RET_API_ERR_PROPERTIES_EXISTS);
        values.add(value);
        return save(name, String.join(",", values));
    }
    /**
     * Removes one occurrence; an unset list or an absent value reports RET_API_ERR_NG.
     */
    private int delList(String name, String value) { List<String> values = list(name); return values == null || !values.remove(value) ? ok(false) : save(name, String.join(",", values)); }
    /**
     * Sysfs and device paths go through this DEVICE_ROOT prefix; files opened with new File
     * directly, such as under /proc, are not prefixed.
     */
    private static File node(String path) { return new File(DEVICE_ROOT + path); }
    private String existing(String path) { return node(path).exists() ? node(path).getPath() : null; }
    private String text(File file) { return io(null, () -> new String(Files.readAllBytes(file.toPath())).trim()); }
    private String read(String path) { return text(node(path)); }
    /**
     * A missing node gives RET_API_ERR_FILE_EXISTS and unreadable or non-numeric text
     * RET_API_ERR_EXCEPTION; Integer.decode accepts "0x" hex, so "0x1003" reads as 4099.
     */
    private int readInt(String path) { return !node(path).exists() ? missing() : io(RET_API_ERR_EXCEPTION, () -> Integer.decode(read(path))); }

    /**
     * The trimmed text must match exactly, e.g. "disconnected" and "in" both read 0.
     */
    private int state(String path) { return !node(path).exists() ? missing() : bit(List.of("on", "connected", "out").contains(read(path))); }
    private int write(String path, Object value) { return write(path, value, false); }
    /**
     * Never creates the node; the value's string form is written, replacing the contents unless
     * append is set.
     */
    private int write(String path, Object value, boolean append) { return !node(path).exists() ? missing() : run(() -> { try (FileWriter writer = new FileWriter(node(path), append)) { writer.write("" + value); } }); }

    private int copy(String from, String to) {
        // Source and destination are raw paths, not prefixed. The destination's parent directories
        // are made first, then cp -r runs, and only exit code 0 counts as success.
        return from == null || to == null || !new File(from).exists() ? missing() : io(RET_API_ERR_EXCEPTION, () -> {
            new File(to).getAbsoluteFile().getParentFile().mkdirs();
            return ok(new ProcessBuilder("cp", "-r", from, to).start().waitFor() == 0);
        });
    }

    private String size(String path, String field) {
        // Finds "field: <digits>" anywhere in the file and scales the kB figure to bytes; no match
        // gives null.
        Matcher m = Pattern.compile(field + ":\\s*(\\d+)").matcher(String.valueOf(text(new File(path))));
        return m.find() ? Formatter.formatFileSize(mContext, Long.parseLong(m.group(1)) * 1024) : null;
    }

    private long[] cpuTimes() {
        // Takes the aggregate first line, drops its label and parses the tick counters; index 3 is
        // idle and 4 iowait, and the sum of all counters is the total.
        long[] fields = Stream.of(text(new File("/proc/stat")).split("\n")[0].split("\\s+")).skip(1).mapToLong(Long::parseLong).toArray();
        return new long[]{LongStream.of(fields).sum(), fields[3] + fields[4]};
    }
    /**
     * A negative index or one past the last display gives null.
     */
    private Display display(int index) { Display[] displays = service(android.hardware.display.DisplayManager.class).getDisplays(); return outside(index, displays.length - 1) ? null : displays[index]; }
    /**
     * Callers check the index with display() first, since a null display cannot be measured; real
     * metrics include the system bar areas.
     */
    private DisplayMetrics metrics(int index) { DisplayMetrics metrics = new DisplayMetrics(); display(index).getRealMetrics(metrics); return metrics; }
    /**
     * Display 0 uses the plain user rotation key and display n the key with "_n" appended.
     */
    private static String rotationKey(int screenIndex) { return Settings.System.USER_ROTATION + (screenIndex == 0 ? "" : "_" + screenIndex); }

    /**
     * Maps 0, 90, 180 and 270 to 0..3; anything else, such as 45 or 360, gives -1.
     */
    private static int angle(int degrees) { return degrees % 90 == 0 && !outside(degrees, 270) ? degrees / 90 : -1; }
    private int maxMin(String which, int max, int min) { return "max".equals(which) ? max : "min".equals(which) ? min : para(); }
    /**
     * Only "eth" and "wifi" are known; others log a parameter error and return null.
     */
    private String iface(String netType) { return "eth".equals(netType) ? "eth0" : "wifi".equals(netType) ? "wlan0" : none(RET_API_ERR_PARA); }
    private int ethFlags(String netType) { return "eth".equals(netType) ? readInt(ETH_FLAGS) : para(); }
    private int start(Intent intent) { mContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)); return RET_API_OK; }
    private static StatFs data() { return new StatFs(Environment.getDataDirectory().getPath()); }
    private <T> T service(Class<T> type) { return mContext.getSystemService(type); }
    private PowerManager power() { return service(PowerManager.class); }
    private WifiManager wifi() { return service(WifiManager.class); }
    private AudioManager audio() { return service(AudioManager.class); }
    private static BluetoothAdapter bluetooth() { return BluetoothAdapter.getDefaultAdapter(); }
    /**
     * Joins ints with spaces, e.g. {1,0,1} becomes "1 0 1"; null stays null, so put() rejects it.
     */
    private static String words(int[] values) { return values == null ? null : IntStream.of(values).mapToObj(String::valueOf).collect(Collectors.joining(" ")); }

    private int gpio(String gpio, int direction, int value) {
        // Both arguments must be 0 or 1. Direction is written first and the value only for an
        // output pin, e.g. direction 1, value 1 writes "out" then 1, while direction 0 writes only
        // "in".
        int result = outside(direction, 1) || outside(value, 1) ? para() : write(gpio + "/direction", direction == 1 ? "out" : "in");
        return result < 0 || direction == 0 ? result : write(gpio + "/value", value);
    }
    /**
     * The angle is checked with angle() before the values are stored as camera_<name>_<usbOrcsi>.
     */
    private int camera(int usbOrcsi, int angle, String name, Object... values) { return angle(angle) < 0 ? para() : put("camera_" + name + "_" + usbOrcsi, values); }

    private List<String> volumes(boolean usb) {
        // Removable, mounted volumes are split by whether their description mentions USB; an empty
        // result becomes null.
        List<String> paths = service(StorageManager.class).getStorageVolumes().stream().filter(volume -> volume.isRemovable() && Environment.MEDIA_MOUNTED.equals(volume.getState())
                && usb == String.valueOf(volume.getDescription(mContext)).contains("USB")).map(volume -> volume.getDirectory().getPath()).collect(Collectors.toList());
        return paths.isEmpty() ? null : paths;
    }
    /**
     * The file must exist; data is written at the offset without truncating the rest.
     */
    private int writeAt(File file, long offset, byte[] data) { return !file.exists() ? missing() : run(() -> { try (RandomAccessFile opened = new RandomAccessFile(file, "rw")) { opened.seek(offset); opened.write(data); } }); }

    /**
     * readFully throws when fewer than count bytes remain, so a short read never yields a partly
     * filled array.
     */
    private static byte[] bytes(RandomAccessFile file, long offset, int count) throws IOException { byte[] data = new byte[count]; file.seek(offset); file.readFully(data); return data; }
    private byte[] bytes(File file, long offset, int count) { return !file.exists() ? none(RET_API_ERR_FILE_EXISTS) : io(null, () -> { try (RandomAccessFile opened = new RandomAccessFile(file, "r")) { return bytes(opened, offset, count); } }); }

    /** 10 in front keeps leading zero bytes. */
    private static byte[] hex(String value) {
        // The input must be an even count of hex digits. For "00ff" the big integer of "1000ff"
        // gives bytes 0x10, 0x00, 0xFF, and dropping the first leaves 0x00, 0xFF; since 0x10 has
        // its top bit clear, no extra sign byte is added.
        byte[] data = value == null || !value.matches("([0-9a-fA-F]{2})+") ? null : new java.math.BigInteger("10" + value, 16).toByteArray();
        return data == null ? null : Arrays.copyOfRange(data, 1, data.length);
    }
    /**
     * The path is checked as given, without DEVICE_ROOT; exceptions from the opener become
     * RET_API_ERR_EXCEPTION.
     */
    private int open(String path, Callable<Integer> opener) { return path == null || !new File(path).exists() ? missing() : io(RET_API_ERR_EXCEPTION, opener); }
    /**
     * streams[0] decides whether anything is open; all streams are then closed in order.
     */
    private int close(Closeable... streams) { return streams[0] == null ? ok(false) : run(() -> { for (Closeable stream : streams) stream.close(); }); }

    private int wiegand(long value, int bits) {
        // even makes the upper half of the data bits plus its parity even, odd makes the lower
        // half plus its parity odd; OR-ing 1L << bits and dropping the first digit zero-pads to
        // exactly bits digits. Example: 24 bits, value 1 gives even 0 and odd 0, so the frame is
        // "0", 23 zeros, "1", "0".
        long even = Long.bitCount(value >>> bits / 2) & 1, odd = ~Long.bitCount(value & (1L << bits / 2) - 1) & 1;
        return write("/dev/wiegand", even + Long.toBinaryString(value | 1L << bits).substring(1) + odd + "\n", true);
    }
    /**
     * Each sender uses request code 0 and an explicit package; FLAG_MUTABLE lets the installer add
     * its status extras to the broadcast.
     */
    private IntentSender sender(String action) { return PendingIntent.getBroadcast(mContext, 0, new Intent(action).setPackage(mContext.getPackageName()), PendingIntent.FLAG_MUTABLE).getIntentSender(); }

    private void install(String apk, java.util.function.IntConsumer result) {
        PackageInstaller installer = mContext.getPackageManager().getPackageInstaller();
        // A missing file fails before any session is created. Otherwise the callback is registered
        // before commit so onFinished can be matched to this session id; it runs on the main
        // looper and unregisters itself.
        int failed = apk == null || !new File(apk).isFile() ? missing() : run(() -> {
            int id = installer.createSession(new SessionParams(SessionParams.MODE_FULL_INSTALL));
            installer.registerSessionCallback(new SessionCallback() {
                public void onCreated(int sessionId) { }
                public void onBadgingChanged(int sessionId) { }
                public void onActiveChanged(int sessionId, boolean active) { }
                public void onProgressChanged(int sessionId, float progress) { }
                public void onFinished(int sessionId, boolean success) { if (sessionId == id) { installer.unregisterSessionCallback(this); result.accept(ok(success)); } }
            }, new Handler(Looper.getMainLooper()));
            try (Session session = installer.openSession(id)) {
                // The whole APK is streamed into the session as base.apk; length -1 means the size
                // is not given in advance.
                try (OutputStream out = session.openWrite("base.apk", 0, -1)) { Files.copy(Paths.get(apk), out); }
                session.commit(sender("android.app.smdt.INSTALL"));
            }
        });
        // A precheck or exception code goes to the callback at once; success is reported later
        // from onFinished.
        if (failed < 0) result.accept(failed);
    }
}
