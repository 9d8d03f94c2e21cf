package unnamed;

import mars.tvcontroler.Native.TVControler;

/**
 * One search for TVs, started by TVControler.startSearch: until stopSearch, sweeps the Wi-Fi subnet
 * and checks the TVs already found, every few seconds. While it runs, further startSearch calls
 * are ignored.
 */
public class SearchTVTask implements Runnable {
    private static final String TAG = "SearchTVTask";
    private TVControler controler;

    public SearchTVTask(TVControler controler) {
        this.controler = controler;
    }

    @Override
    public void run() {
        TVControler.setSearchReady(controler, false);
        TVControler.setSearchStopped(controler, false);
        Logger.debug(TAG, "search start");
        while (!TVControler.isSearchStopped(controler)) {
            if (TVControler.isDetectEnabled(controler)) {
                controler.detectTask.run();
            }
            if (TVControler.isReconnectEnabled(controler)) {
                controler.reconnectTask.run();
            }
            for (int i = 0; i < 30 && !TVControler.isSearchStopped(controler); i++) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    TVControler.setSearchStopped(controler, true);
                }
            }
        }
        Logger.debug(TAG, "search end");
        TVControler.setSearchReady(controler, true);
    }
}
