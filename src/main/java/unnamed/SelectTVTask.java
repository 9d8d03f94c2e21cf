package unnamed;

import mars.tvcontroler.Native.TVControler;

/**
 * Runs after a TV is selected: the name under which the native library selected it ("ip,name")
 * renames the device when it differs from the listed one.
 */
public class SelectTVTask implements Runnable {
    private TVControler controler;

    public SelectTVTask(TVControler controler) {
        this.controler = controler;
    }

    @Override
    public void run() {
        String selected = controler.getSelectedDevice();
        if (selected == null) {
            return;
        }
        String[] parts = selected.split(",", 2);
        if (parts.length == 2 && TVControler.operateDevice(controler, 4, parts[0], null, 0) != null) {
            TVControler.operateDevice(controler, 7, parts[0], parts[1], 0);
        }
    }
}
