package unnamed;

import mars.tvcontroler.Native.TVControler;

/**
 * One sweep of the Wi-Fi subnet: each address is probed on port 9987 through TVControler's own
 * probe, and an address whose TV tells its name through the native library becomes a named device
 * that can be selected.
 */
public class DeviceDetectTask implements Runnable {
    private TVControler controler;

    public DeviceDetectTask(TVControler controler) {
        this.controler = controler;
    }

    @Override
    public void run() {
        String prefix = TVControler.getSubnetPrefix(controler);
        for (int i = 1; i < 255 && !TVControler.isSearchStopped(controler); i++) {
            String ip = prefix + i;
            TVControler.probeTV(controler, ip);
            if (TVControler.operateDevice(controler, 4, ip, null, 0) == null) {
                String name = controler.tvDetect(ip);
                if (name != null) {
                    TVControler.operateDevice(controler, 1, ip, null, 0);
                    TVControler.operateDevice(controler, 2, ip, name, 0);
                }
            }
        }
    }
}
