/*
 * Copies the stub device tree from stubs/device into a temporary directory and points
 * VariableUtil.DEVICE_ROOT there. It then uses socat to create a pseudo-terminal linked at
 * dev/ttyS1 whose PIPE end echoes every byte back. Finally it prints a few getter results and
 * sends "hello" through the manager's UART calls, printing whatever the receive callback gets
 * back.
 */
package android.app.smdt;

import android.app.smdt.util.VariableUtil;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The start: lays out the stand-in device and prints what calls of each part give. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test public void run() throws Exception {
        // The chained assignment makes the local root and the static DEVICE_ROOT the same
        // temporary path, and that path is set before the manager is built.
        String root = VariableUtil.DEVICE_ROOT = Files.createTempDirectory("device").toString(), uart = root + "/dev/ttyS1";
        new ProcessBuilder("cp", "-r", "stubs/device/.", root).start().waitFor();
        Process plug = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + uart, "PIPE").start();
        SmdtManagerNew m = new SmdtManagerNew(RuntimeEnvironment.getApplication());
        System.out.println(m.info_getCpuTemperature() + " " + m.disp_getScreenWidth(0) + " " + m.net_getMacAddress("eth") + " " + m.sys_getWatchDog() + " " + m.custom_getRelayIoMode());
        // Gives socat time to create the ttyS1 link before dev_openUart tries to open it.
        Thread.sleep(500);
        m.dev_openUart(uart, 9600, 8, 1, 0, 0);
        m.dev_receiveUart(uart, data -> System.out.println("uart: " + new String(data)));
        m.dev_sendUart(uart, "hello", false);
        // Lets the echoed bytes reach the receive callback before the pseudo-terminal is torn
        // down.
        Thread.sleep(500);
        plug.destroy();
    }
}
