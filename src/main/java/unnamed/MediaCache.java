/*
 * Contract for a media cache that saves items from URLs under directory paths and looks up cached
 * paths by URL.
 */
package unnamed;

import java.util.List;

/**
 * 自定义多媒体图片媒体缓存接口
 */
public interface MediaCache {
    String saveMedia(String rawUrl, String title, String content, String dirPath, int index);

    void saveList(List urlList, String newDirPath);

    void appendList(List urlList, String oldDirPath);

    String getPathByKey(String rawUrl);

    String getValue(String url);

    String getCurrentPath();

    void clear();
}
