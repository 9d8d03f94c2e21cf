/*
 * Scans the device's external image store for JPEG and PNG entries and groups their file paths by
 * the name of each file's parent directory. The work runs inside a DataProvider handed to
 * RxHelper, with the context cast to RxAppCompatActivity, and the result map is delivered to the
 * given ApiSubscriber. The map is the static folderImages, cleared at the start of each load, so
 * all instances and callers share it.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PicFolderLoader extends BaseModel2{
    public static HashMap<String, List<String>> folderImages = new HashMap<>();
    public PicFolderLoader(Context context) {
        super(context);
    }

    public void loadFolders(ApiSubscriber<HashMap<String, List<String>>> subscriber) {
        RxHelper.subscribeWithActivityAndSubscriber((RxAppCompatActivity)context, new DataProvider<HashMap<String, List<String>>>() {
            @Override
            public HashMap<String, List<String>> get() {
                folderImages.clear();
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Both MIME types are bound as two arguments, and the rows are sorted by
                // DATE_MODIFIED ascending, so reading backwards from the last row gives the newest
                // image first.
                Cursor cursor = context.getContentResolver().query(uri, null, MediaStore.Images.Media.MIME_TYPE
                        + "=? or " + MediaStore.Images.Media.MIME_TYPE + " =?", new String[] {
                        "image/jpeg", "image/png"
                }, MediaStore.Images.Media.DATE_MODIFIED);
                // A null cursor or an empty result returns the cleared, empty map.
                if (cursor == null) {
                    return folderImages;
                }
                if (!cursor.moveToLast()) {
                    cursor.close();
                    return folderImages;
                }
                String picPath = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));
                // Folders are keyed by directory name only, e.g. /a/Camera/x.jpg and
                // /b/Camera/y.jpg both land in one "Camera" list.
                String pictureName = new File(picPath).getParentFile().getName();
                if (!folderImages.containsKey(pictureName)) {
                    List<String> list = new ArrayList<>();
                    list.add(picPath);
                    folderImages.put(pictureName, list);
                } else {
                    folderImages.get(pictureName).add(picPath);
                }

                // Walks the remaining rows from newest to oldest, so each folder's list keeps its
                // most recent image first.
                while (cursor.moveToPrevious()) {
                    picPath = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    pictureName = new File(picPath).getParentFile().getName();
                    if (!folderImages.containsKey(pictureName)) {
                        List<String> list = new ArrayList<>();
                        list.add(picPath);
                        folderImages.put(pictureName, list);
                    } else {
                        folderImages.get(pictureName).add(picPath);
                    }
                }
                cursor.close();
                return folderImages;
            }
        }, subscriber);
    }
}
