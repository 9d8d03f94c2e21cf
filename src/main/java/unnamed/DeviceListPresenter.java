/*
 * Bridges DeviceListActivity and DeviceConnection. The constructor creates the connection and
 * installs a listener that forwards each connection callback to the matching activity method. The
 * public methods pass calls the other way. Installing the listener in the constructor puts it in
 * place before bindService can trigger any callback, and onDestroy undoes both the binding and the
 * event registration.
 */
package unnamed;

import com.tencent.tvphone.moduledevicelist.activity.DeviceListActivity;

import java.util.List;

public class DeviceListPresenter extends BasePresenter{

    private DeviceListActivity activity;

    private DeviceConnection connection;

    public DeviceListPresenter(DeviceListActivity activity) {
        super(activity);
        this.activity = activity;
        connection = new DeviceConnection(activity);
        connection.setListener(new DeviceConnection.ConnectionListener() {
            @Override
            public void onServiceBound() {

            }

            @Override
            public void onDeviceListChanged(List<TvDevice> deviceList) {
                DeviceListPresenter.this.activity.updateDeviceList(deviceList);
            }

            @Override
            public void onConnectResult(boolean result , String message) {
                DeviceListPresenter.this.activity.onDeviceConnectResult(result , message);
            }

            @Override
            public void onErrorCode(int code) {
                DeviceListPresenter.this.activity.showStateDialog(code);
            }

            @Override
            public void onMessage(String key) {
                DeviceListPresenter.this.activity.showCodeDialog(key);
            }

            @Override
            public void onWifiConnected() {
                DeviceListPresenter.this.activity.onWifiConnected();
            }

            @Override
            public void onWifiDisconnected() {
                DeviceListPresenter.this.activity.onWifiDisconnected();
            }

            @Override
            public void onDeviceRenamed(String tvId , String account) {
                DeviceListPresenter.this.activity.updateDeviceName(tvId , account);
            }
        });
    }

    /**
     * Needs to run before onDestroy, because unbinding there reuses the connection object created
     * by binding.
     */
    public void bindService(){
        connection.bindService();
    }

    public List<TvDevice> getDeviceList(){
        return connection.getDeviceList();
    }

    public boolean connectDevice(String deviceId){
        return connection.connectDevice(deviceId);
    }

    public void sendMessage(String tvId , String message){
        connection.sendMessage(tvId , message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base cleanup and releases both the service binding and the ConfigHolder
        // registration.
        connection.unbindService();
    }

    /**
     * The account comes from the controller singleton, not from the bound service.
     */
    public String getConnectedDeviceName(){
        return connection.getConnectedDeviceName();
    }
}
