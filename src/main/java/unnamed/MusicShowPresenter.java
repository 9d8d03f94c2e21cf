/*
 * Scans the device's audio library on a worker thread and collects MusicItem entries in musicList.
 * It then hands that list to MusicShowActivity on the main thread, and it relays playback and
 * device events between RemoteCmdManager and the activity. musicList persists across scans and is
 * shared by the worker thread and the main-thread handler.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import com.tencent.tvphone.moduletool.activity.MusicShowActivity;

import java.util.ArrayList;
import java.util.List;

public class MusicShowPresenter extends BasePresenter {
	private RemoteCmdManager remoteCmdManager;
	private MusicShowActivity activity;
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Sent once when each scan ends, whether it succeeded or not; the activity receives
			// the presenter's own list reference.
			case 10000:
				activity.setMusicList(musicList);
				break;
			}
		}
	};
	private List<Object> musicList = new ArrayList<>();
	
	public MusicShowPresenter(MusicShowActivity activity) {
		super(activity);
		this.activity = activity;
		remoteCmdManager = new RemoteCmdManager(activity);
	}
	
	public void start() {
		queryLocalMusic(activity);
	}
	
	/**
	 * 在子线程中扫描手机中的音乐，完成后通知界面
	 *
	 * @param context 上下文对象，为null时不扫描
	 */
	public void queryLocalMusic(final Context context) {
		// A null context returns before any thread starts, so no message is posted and the
		// activity is never notified.
		if (context == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				ContentResolver resolver = context.getContentResolver();
				// 查询媒体数据库
				Cursor cursor = null;
				try {
					// Queries external audio sorted by title; a null cursor is treated as no rows.
					cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "title");
					if (cursor != null) {
						// 遍历媒体数据库
						while (cursor.moveToNext()) {
							// 歌曲文件的路径：MediaStore.Audio.Media.DATA
							String url = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
							// Paths already in the list are skipped, so calling start again adds
							// only files not seen before.
							if (!containsPath(url)) {
								// 歌曲标题
								String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
								// 歌曲的歌手名：MediaStore.Audio.Media.ARTIST
								String singer = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
								// 歌曲的总播放时长：MediaStore.Audio.Media.DURATION
								String duration = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
								// A duration that is not a number throws here, and the catch then
								// ends the scan, keeping the items added so far.
								MusicItem item = new MusicItem(url, name, singer, Integer.parseInt(duration));
								musicList.add(item);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
					// Posted from finally so the activity is notified even after an exception or
					// when the list is empty.
					handler.sendEmptyMessage(10000);
				}
			}
		}).start();
	}
	
	/**
	 * Linear search that compares each item's id with the path; every element is cast to
	 * MusicItem.
	 */
	private boolean containsPath(String path) {
		boolean has = false;
		for (int i = 0; i < musicList.size(); i++) {
			MusicItem model = (MusicItem) musicList.get(i);
			if (model.id.equals(path)) {
				has = true;
				break;
			}
		}
		return has;
	}
	
	public void checkDevice(String url) {
		remoteCmdManager.play(url, new RemoteCmdManager.RemoteListener() {
			@Override
			public void onRemoteCmd(BundleHolder holder) {
				activity.onPlayerMessage(holder);
			}
			
			@Override public void onCanPlay(CanPlayEvent event) {
				activity.onDeviceStatus(event);
			}
		});
	}
	
	public void sendCommand(String productId, int cmd, int mainTime, int subTime, String eventId, String id, String data) {
		remoteCmdManager.sendCommand(productId, cmd, mainTime, subTime, eventId, id, data);
	}
	
	public void release() {
		remoteCmdManager.unregister();
	}
}
