/*
 * Wraps a bound local DeviceControllerService and turns bus events into ConnectionListener
 * callbacks for one screen. The constructor registers the object with ConfigHolder. bindService
 * obtains the service reference asynchronously, and unbindService releases both the binding and
 * the registration. Device queries and connect requests go through the bound service, while
 * sending data and reading the account go straight to the UnifiedTvController singleton. A
 * listener has to be set before binding and before any event arrives, since the callbacks use it
 * without checking for null.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.tvphone.service.DeviceControllerService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class DeviceConnection extends BaseModel2{
    private DeviceControllerService controllerService;
    /**
     * Created in bindService and reused by unbindService, so unbinding needs a prior bind.
     */
    private ServiceConnection serviceConnection;
    private ConnectionListener listener;
    
    public DeviceConnection(Context context){
        super(context);
        // The check means register is only called when this object is not already registered.
        if (!ConfigHolder.getInstance().isRegistered(this)){
            ConfigHolder.getInstance().register(this);
        }
    }
    
    /**
     * 绑定设备控制的服务
     */
    public void bindService(){
        CommonUtils.log( "bindService begin...");
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className , IBinder service) {
                CommonUtils.log("bindService ServiceConnection onServiceConnected DeviceList绑定Service成功");
                // The cast requires the service to hand back its own LocalBinder from binding.
                DeviceControllerService.LocalBinder binder = (DeviceControllerService.LocalBinder) service;
                controllerService = binder.getService();
                listener.onServiceBound();
            }
            @Override
            public void onServiceDisconnected(ComponentName className) {
                CommonUtils.log( "bindService onServiceDisconnected ");
                // Once this is cleared, connectDevice returns false and getDeviceList returns an
                // empty list until the service connects again.
                controllerService = null;
            }
        };
        // BIND_AUTO_CREATE starts the service if needed, and controllerService stays null until
        // onServiceConnected runs.
        context.bindService(new Intent(context , DeviceControllerService.class) , serviceConnection , Context.BIND_AUTO_CREATE);
    }
    
    /**
     * 解绑服务并注销事件
     */
    public void unbindService(){
        context.unbindService(serviceConnection);
        ConfigHolder.getInstance().unregister(this);
    }
    
    /**
     * 连接某个设备
     * @param deviceId 要连接的设备的ID
     */
    public boolean connectDevice(String deviceId){
        // True only means the bound service took the call, not that the device is connected.
        if (controllerService != null){
            controllerService.connectDevice(deviceId, true);
        }else {
            CommonUtils.log( "connectService 几乎不可能走到这里，除非bind service出问题");
            return false;
        }
        return true;
    }

    /**
     * @return 返回设备列表服务维护的设备列表
     */
    public List<TvDevice> getDeviceList(){
        if (controllerService != null){
            return controllerService.getDeviceList();
        }
        // A fresh empty list when unbound, so callers never get null from this branch.
        return new ArrayList<>();
    }

    /**
     * 向已连接的设备发送数据
     * @param deviceId 设备ID
     * @param data 要发送的数据
     */
    public void sendMessage(String deviceId , String data){
        // Goes through the controller singleton, so it does not depend on the service binding.
        UnifiedTvController.getInstance().sendRequest(deviceId , data);
    }


    /**
     * 设置回调监听器
     */
    public void setListener(ConnectionListener listener){
        // Null is ignored, so a listener once set cannot be cleared through this method.
        if (listener != null){
            this.listener = listener;
        }
    }

    /**
     * Each handler below runs on the main thread per ThreadMode.MAIN and passes the event's fields
     * unchanged to the listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN , sticky = false)
    public void onDeviceListUpdateEvent(ItemListHolder event){
        CommonUtils.log("onDeviceListUpdateEvent call...");
        listener.onDeviceListChanged(event.getItems());
    }

    @Subscribe(threadMode = ThreadMode.MAIN , sticky = false)
    public void onDeviceConnectedEvent(NamedFlag flag){
        // The flag's enabled state becomes the connect result and its name becomes the message.
        listener.onConnectResult(flag.isEnabled() , flag.getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN , sticky = false)
    public void onShowDialogEvent(IntHolder showDialogEvent){
        listener.onErrorCode(showDialogEvent.getNumber());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXiaomiCodeDialogEvent(KeyHolder holder){
        listener.onMessage(holder.getKey());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiConnectStateEvent(BooleanFlag flag){
        if (flag.enabled){
            listener.onWifiConnected();
        }else {
            listener.onWifiDisconnected();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceRenameEvent(StringPair stringPair){
        // first is passed as the device ID and second as the new name.
        listener.onDeviceRenamed(stringPair.first , stringPair.second);
    }

    /**
     * @return 获取已连接的设备的账号
     */
    public String getConnectedDeviceName(){
        return UnifiedTvController.getInstance().getAccount();
    }


    /**
     *  连接设备回调
     */
    public interface ConnectionListener{
        /**
         * 绑定服务成功时回调
         */
        void onServiceBound();
        /**
         * 刷新设备列表UI的回调,应在这时重绘设备列表
         */
        void onDeviceListChanged(List<TvDevice> deviceList);
        /**
         * 连接设备结果的回调
         * @param result 连接结果 ，成功还是失败
         * @param message 携带的信息
         */
        void onConnectResult(boolean result , String message);
        /**
         * 需要显示状态对话框时回调
         * @param code 状态码
         */
        void onErrorCode(int code);
        /**
         * 小米设备连接时需要显示码的回调
         * @param key 要显示的码
         */
        void onMessage(String key);
        /**
         * wifi连接成功的回调
         */
        void onWifiConnected();
        /**
         * wifi已断开的回调
         */
        void onWifiDisconnected();

        /**
         * 设备改名的回调
         * @param tvId  设备ID
         * @param account   新名称
         */
        void onDeviceRenamed(String tvId , String account);
    }
}
