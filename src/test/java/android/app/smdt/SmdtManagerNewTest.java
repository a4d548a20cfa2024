/*
 * Runs one Robolectric test per manager feature against a fresh copy of the stub device tree for
 * each test. setUp copies the tree and points DEVICE_ROOT at it, so files written by one test
 * never reach another. Calls that report through a callback drop their value into a blocking
 * queue. result() idles the main looper and then takes that value, waiting up to five seconds.
 */
package android.app.smdt;

import static android.app.smdt.util.ErrorCode.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.smdt.util.VariableUtil;
import android.content.*;
import android.content.pm.*;
import android.os.Looper;
import java.nio.file.*;
import java.util.List;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SmdtManagerNewTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    /**
     * JUnit makes a new instance for every test, and this initializer runs before setUp, so when
     * the manager is built DEVICE_ROOT still holds whatever the previous test left in it.
     */
    private final SmdtManagerNew m = new SmdtManagerNew(app);
    private String root;

    /**
     * Copies the stub tree with cp -r and waits for it to finish, so every stub file is in place
     * before DEVICE_ROOT points at the new directory.
     */
    @Before public void setUp() throws Exception {
        root = Files.createTempDirectory("device").toString();
        new ProcessBuilder("cp", "-r", "stubs/device/.", root).start().waitFor();
        VariableUtil.DEVICE_ROOT = root;
    }

    private static void ok(int result) { assertEquals(RET_API_OK, result); }
    /**
     * Creates a file under root whose content is its own name and returns its path; for example,
     * file("a") writes "a" to root/a.
     */
    private String file(String name) throws Exception { return Files.writeString(Paths.get(root, name), name).toString(); }
    /**
     * Idling the main looper first runs callbacks posted to the main thread; if nothing arrives
     * within five seconds, poll returns null and the caller's assertion fails.
     */
    private Object result() throws Exception { shadowOf(Looper.getMainLooper()).idle(); return results.poll(5, TimeUnit.SECONDS); }

    @Test public void i1Identity() { ok(m.info_setModel("X")); assertEquals("X", m.info_getModel()); }
    @Test public void i2Memory() { assertTrue(m.info_getTotalMemory().endsWith("B")); }
    @Test public void i3Cpu() { assertEquals("45.3", m.info_getCpuTemperature()); }
    @Test public void d1ScreenParameters() { ok(m.disp_setDispParams("{}")); assertEquals("{}", m.disp_getDispParams()); }
    @Test public void d2Backlight() { ok(m.disp_setLcdBackLight(1, 5, 20, true)); assertEquals(20, m.disp_getLcdBackLight(1)); }
    @Test public void d3OverScan() { ok(m.disp_setDisplayOverScan(0, "a", 2)); assertEquals(2, m.disp_getDisplayOverScan(0)[0]); }
    @Test public void d4Density() { ok(m.disp_setDisplayDensity(240)); assertEquals(240, m.disp_getDisplayDensity()); }
    /**
     * The framebuffer is 601600 bytes and the expected height is 470, which is 1280 bytes per row,
     * so this height follows from the row size the manager assumes.
     */
    @Test public void d5Screenshot() throws Exception { Files.write(Files.createDirectories(Paths.get(root, "dev/graphics")).resolve("fb0"), new byte[601600]); assertEquals(470, m.disp_getScreenShotBitmap().getHeight()); }
    @Test public void d6Rotation() { ok(m.disp_setDisplayRotation(0, 270)); assertEquals(270, m.disp_getDisplayRotation(0)); }
    /**
     * Whatever the source file is called, the logo is expected to land at the fixed path
     * oem/media/logo.bmp under the device root.
     */
    @Test public void d7BootLogo() throws Exception { ok(m.disp_setBootLogo(file("a"))); assertEquals(root + "/oem/media/logo.bmp", m.disp_getBootLogo()); }
    @Test public void d8SystemBars() { ok(m.disp_setStatusBar(false)); assertEquals(0, m.disp_getStatusBar()); }
    /**
     * Adding the same entry twice must be refused with RET_API_ERR_PROPERTIES_EXISTS rather than
     * stored again.
     */
    @Test public void d9HideList() { ok(m.disp_addAppLauncherHideList("a")); assertEquals(RET_API_ERR_PROPERTIES_EXISTS, m.disp_addAppLauncherHideList("a")); }
    @Test public void d10Hdmi() { ok(m.disp_setHdmiOutStatus(true)); assertEquals(1, m.disp_getHdmiOutStatus()); }
    @Test public void w1MacAddress() { assertEquals("02:00:00:00:00:01", m.net_getMacAddress("eth")); }
    @Test public void w2NetworkOnOff() { ok(m.net_setNetWork("eth", true)); assertEquals(1, m.net_getNetWork("eth")); }
    /**
     * The address has an octet of 300, outside 0 to 255, and the call must answer with
     * RET_API_ERR_PARA.
     */
    @Test public void w3IpMode() { assertEquals(RET_API_ERR_PARA, m.net_setNetWorkModel("eth", 1, "1.1.1.300", "", "", "", "")); }

    @Test public void w4WifiConnect() { assertEquals(RET_API_ERR_NG, m.net_setWifiConnect("home", "secret99", 2, 300, null)); }

    @Test public void w5WifiAp() { ok(m.net_setWifiAp(true)); assertEquals(1, m.net_getWifiAp()); }
    @Test public void w6NetworkProtect() { ok(m.net_setNetworkProtect(true, 1, 60, "u", "i", "v4", false)); assertEquals(1, m.net_getNetworkProtectEnable()); }
    @Test public void sy1AirPlane() { ok(m.sys_setAirPlane(true)); assertEquals(1, m.sys_getAirPlane()); }
    @Test public void sy2TimeZone() { ok(m.sys_setTimeZone("Asia/Tokyo")); }
    @Test public void sy3InputMethod() { assertEquals(RET_API_ERR_PARA, m.sys_setDefInputMethod("a/.B")); }
    @Test public void sy4Locale() { ok(m.sys_setNationallanguage("CN", "zh")); assertEquals("zh-CN", m.sys_getNationallanguage()); }
    /**
     * The destination directory b does not exist yet, and the copy is still expected to report
     * RET_API_OK through the callback.
     */
    @Test public void sy5CopyFile() throws Exception { m.sys_copyFile(file("a"), root + "/b/a", results::add); assertEquals(RET_API_OK, result()); }

    @Test public void sy6DefaultLauncher() {
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = home.activityInfo.name = "h";
        // Makes the package manager resolve the HOME intent to package "h", so "h" is a known
        // launcher when it is set as the default.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        ok(m.sys_setDefaultLauncher("h"));
        assertEquals("h", m.sys_getDefaultLauncher());
    }

    @Test public void sy7Install() throws Exception { m.sys_doSilentInstallApp(file("a.apk"), results::add); assertEquals(RET_API_OK, result()); }
    @Test public void sy8BlackWhiteList() { ok(m.sys_addBlackWhiteList("a", 0, 1)); assertEquals(List.of("a"), m.sys_getBlackWhiteList(0, 1)); }
    /**
     * The stored entry is the directory joined with the name, so "/b" plus "a" comes back as
     * "/b/a".
     */
    @Test public void sy9AutoInstall() { ok(m.sys_addAutoInstallAppList("a", "/b")); assertEquals(List.of("/b/a"), m.sys_getAutoInstallAppList()); }
    @Test public void sy10Volume() { ok(m.sys_setVolume(7)); assertEquals(7, m.sys_getVolume()); }
    @Test public void sy11Gpio() { ok(m.sys_setGpioDirection(1, 1, 1)); assertEquals(1, m.sys_getGpioValue(1)); }
    @Test public void sy12Watchdog() { ok(m.sys_setWatchDog(true, 30)); assertEquals(30, m.sys_getWatchDogShutDownTime()); }
    /**
     * The getter is expected to give on-time hour 22 and minute 5 as "22:05", with the minute
     * padded to two digits.
     */
    @Test public void sy13AutoPower() { ok(m.sys_setAutoPowerOnOff(true, new int[7], 7, 30, 22, 5)); assertEquals("22:05", m.sys_getAutoPowerOnOff(1)); }
    /**
     * The update call writes a recovery command file whose content ends with the package path.
     */
    @Test public void sy14Update() throws Exception { ok(m.sys_doUpdatePackage(0, file("u"))); assertTrue(Files.readString(Paths.get(root, "cache/recovery/command")).endsWith("/u")); }
    @Test public void sy15Otg() { ok(m.sys_setOTGMode(1)); assertEquals(1, m.sys_getOTGMode()); }
    @Test public void sy16Logcat() throws Exception { m.sys_getProcessLogcat(results::add); assertTrue(result().toString().contains("Start proc")); }

    @Test public void dv1Storage() { assertEquals(RET_API_ERR_PARA, m.dev_unmountExternalStorage("/none", false, false)); }
    @Test public void dv2Partitions() { ok(m.dev_writeMipsPartition(0, 2, 1, 7, 0, new byte[]{1})); assertEquals(1, m.dev_readMipsPartition(0, 2, 1, 7, 0)[0]); }

    @Test public void dv3Uart() throws Exception {
        String uart = root + "/dev/ttyS1";
        // socat links a pseudo-terminal at ttyS1 and echoes back everything written to it; the
        // loop waits for the link, because opening it any earlier would fail.
        Process plug = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + uart, "PIPE").start();
        while (!new java.io.File(uart).exists()) Thread.sleep(50);
        ok(m.dev_openUart(uart, 115200, 8, 1, 0, 0));
        m.dev_receiveUart(uart, results::add);
        // With the hex flag set, "A55A" goes out as the two bytes 0xA5 and 0x5A; read back as
        // signed Java bytes, these are -91 (165 - 256) and 90.
        ok(m.dev_sendUart(uart, "A55A", true));
        assertArrayEquals(new byte[]{-91, 90}, (byte[]) result());
        plug.destroy();
    }

    @Test public void dv4Cameras() { assertEquals("046d:0825", m.dev_getCameraVidPid(0)); }
    /**
     * Writes 7 to register 4 at address 80 and expects to read the same byte back from that
     * register.
     */
    @Test public void dv5I2c() { ok(m.dev_openI2c(root + "/dev/i2c-1")); ok(m.dev_writeI2c(80, 4, new byte[]{7})); assertEquals(7, m.dev_readI2c(80, 4, 1)[0]); }
    @Test public void dv6Spi() { ok(m.dev_openSpi(root + "/dev/spidev0.0")); ok(m.dev_writeSpi(new byte[]{9})); assertEquals(9, m.dev_readSpi(8)[0]); }
    /**
     * The CAN id sent, 0x123, is what dev_receiveCan is expected to return.
     */
    @Test public void dv7Can() { ok(m.dev_openCan(root + "/dev/can0", 1)); ok(m.dev_sendCan(0x123, new byte[]{1})); assertEquals(0x123, m.dev_receiveCan()); }
    @Test public void dv8Leds() { ok(m.dev_setLedLighted("led0", true)); assertEquals(255, m.custom_getLedBrightness(0)); }
    /**
     * The reader is registered before the card is sent, so the callback is already listening when
     * the card data arrives.
     */
    @Test public void c1Wiegand() throws Exception { m.custom_readWiegandData(results::add); ok(m.custom_sendWiegandCard("12345", 26)); assertEquals("12345", result()); }
    @Test public void c2Relay() { ok(m.custom_setRelayIoMode(1, 1)); assertEquals(1, m.custom_getRelayIoMode()); }
    @Test public void c3Dial() { ok(m.custom_dial("10086")); }
    /**
     * The JVM's own pid is used because that process is certain to exist while the test runs.
     */
    @Test public void c4Processes() { assertTrue(m.custom_getPidProcessInfo((int) ProcessHandle.current().pid()).contains("Pid:")); }
    @Test public void c5Encryption() { ok(m.custom_addAppliesEncryption("a", "db", "pw")); assertEquals(List.of("db"), m.custom_getAppliesEncryption("a")); }
    /**
     * Asking the encryption chip for result 2 is expected to fail with RET_API_ERR_NG.
     */
    @Test public void c6EncryptionChipRefuses() { assertEquals(RET_API_ERR_NG, m.custom_getEncryptionResult(2)); }
}
