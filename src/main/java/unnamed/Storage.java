package unnamed;

import android.content.Context;

/**
 * 下载模块配置: the context the download module works in. The uuid and channel id name the
 * download statistics of the module, which this app does not report.
 */
public class Storage {
    private final Context context;

    public Storage(Context context, String uuid, String channelId) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
