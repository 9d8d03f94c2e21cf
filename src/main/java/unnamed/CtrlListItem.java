package unnamed;

/**
 * One TV in a ci report that the phone can control.
 */
public class CtrlListItem extends TvListItem {

    public CtrlListItem(String ip, String version, String path, String name, String mac) {
        super(ip, version, path, name, mac);
    }
}
