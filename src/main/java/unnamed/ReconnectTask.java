package unnamed;

import java.util.ArrayList;
import java.util.Map;

import mars.tvcontroler.Native.TVControler;

/**
 * Checks the named TVs: one that no longer answers leaves the device list and is reported offline;
 * the next sweep finds it again once it is back.
 */
public class ReconnectTask implements Runnable {
    private TVControler controler;

    public ReconnectTask(TVControler controler) {
        this.controler = controler;
    }

    @Override
    public void run() {
        Map devices = TVControler.getDeviceMap(controler);
        for (Object key : new ArrayList(devices.keySet())) {
            String ip = (String) key;
            String name = (String) devices.get(ip);
            if (name != null && !controler.tvIsOnline(ip)) {
                TVControler.operateDevice(controler, 6, ip, null, 0);
                TVControler.notifyOfflineTV(controler, ip, name);
            }
        }
    }
}
