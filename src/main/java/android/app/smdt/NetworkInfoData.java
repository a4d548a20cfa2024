/*
 * Bundles an interface address, mask, gateway and two DNS servers as five public, mutable strings.
 */
package android.app.smdt;

public class NetworkInfoData {
    public String ip, mask, gateway, dns1, dns2;

    public NetworkInfoData(String ip, String mask, String gateway, String dns1, String dns2) {
        this.ip = ip;
        this.mask = mask;
        this.gateway = gateway;
        this.dns1 = dns1;
        this.dns2 = dns2;
    }
}
