/*
 * Connects the app to a bound DeviceControllerService and relays device events to a single
 * DeviceListener. The constructor registers this object with ConfigHolder, next to the @Subscribe
 * handler, and starts fetching the share QR code image. bindDeviceService must run before
 * connectDevice can succeed, because deviceService is filled in only when the connection callback
 * arrives. unbindDeviceService undoes both the binding and the registration. User info is read
 * from AccountPrefs and delivered to the caller through an ApiSubscriber.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.tencent.tvphone.service.DeviceControllerService;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceConnector extends BaseModel2 {

    private DeviceControllerService deviceService;
    private ServiceConnection serviceConnection;
    private DeviceListener listener;

    public DeviceConnector(Context context) {
        super(context);
        // The isRegistered check keeps a second registration from being attempted for the same
        // object.
        if (!ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().register(this);
        }
        prepareShareQrCode();
    }

    public void bindDeviceService() {
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                CommonUtils.log("ServiceConnection onServiceConnected");
                // The cast assumes the service hands back its LocalBinder, which holds only when
                // it runs in the same process.
                DeviceControllerService.LocalBinder binder = (DeviceControllerService.LocalBinder) service;
                // deviceService stays null until this callback runs, which is after bindService
                // has returned. A connectDevice call made right after binding therefore returns
                // false.
                deviceService = binder.getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                CommonUtils.log("ServiceConnection ");
                deviceService = null;
            }
        };
        // BIND_AUTO_CREATE creates the service if it is not already running.
        context.bindService(new Intent(context, DeviceControllerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbindDeviceService() {
        // Requires bindDeviceService to have run first: Android throws IllegalArgumentException
        // when unbinding a null or never-bound connection.
        context.unbindService(serviceConnection);
        if (ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().unregister(this);
        }
    }

    public boolean connectDevice(String mac) {
        // A true result means only that a connect request was handed to the service, not that the
        // device is connected.
        boolean ret = false;
        if (deviceService != null) {
            CommonUtils.logWithTag("03330", "mDeviceControllerService ！= null，尝试连接");
            ret = true;
            deviceService.connectDevice(mac, false);
        } else {
            CommonUtils.logWithTag("03330", "mDeviceControllerService == null，不能连接");
        }
        return ret;
    }

    public String getShareLink() {
        return UnifiedTvController.getInstance().getAccount();
    }

    public void setListener(DeviceListener listener) {
        // A null listener is ignored, so once a listener is set it can be replaced but never
        // cleared.
        if (null != listener) {
            this.listener = listener;
        }
    }

    public void loadUserInfo(final ApiSubscriber<String[]> subscriber) {
        DataProvider<String[]> provider = new DataProvider<String[]>() {
            @Override
            public String[] get() {
                return fetchUserInfo();
            }

            public String[] fetchUserInfo() {
                // Returns the stored array as is. MainPresenter reads indexes 0, 1 and 2 as id,
                // nickname and avatar url.
                return AccountPrefs.getInstance().getUserInfo();
            }
        };
        RxHelper.subscribeWithSubscriber(provider, subscriber);
    }

    private void prepareShareQrCode() {
        DataProvider<Void> provider = new DataProvider<Void>() {
            @Override
            public Void get() {
                return fetchShareQrCode();
            }

            public Void fetchShareQrCode() {
                String path = CommonPrefs.getInstance().getAppShareQrcodePath();
                // The download runs only when no path is saved or the saved file no longer exists,
                // so it normally happens once.
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    AppTask2 task = new AppTask2(BuildConfig.SHARE_QR_CODE_URL);
                    task.setFilePath("appShareQrCode.jpg");
                    AppDownloadManager.getInstance().download(task, new AppTaskAdapter() {
                        @Override
                        public void onProgress(AppTask2 task) {

                        }

                        @Override
                        public void onComplete(AppTask2 task) {
                            // Saving the local path is what makes later constructions skip the
                            // download. A failed download saves nothing, so the next construction
                            // tries again.
                            CommonPrefs.getInstance().setAppShareQrcodePath(task.getLocalPath());
                        }
                    });
                }
                return null;
            }
        };
        RxHelper.subscribe2(provider);
    }


    public interface DeviceListener {
        void onDeviceChanged(TvDevice device);
    }

    /**
     * Events are delivered on the main thread. They are not sticky, so events posted before
     * registration are not replayed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onDeviceFoundEvent(ItemHolder data) {
        CommonUtils.log("onDeviceFoundEvent call...");
        if (listener != null) {
            // If no listener is set, the event is dropped.
            listener.onDeviceChanged(data.getItem());
        }
    }

}
