/*
 * Shows whether the phone is on Wi‑Fi, finds TV devices through a DeviceListPresenter, and lets
 * the user tap one to connect. initViews creates the presenter, binds its service and then either
 * posts a device fetch to the main-thread handler or shows a prompt whose button opens the system
 * Wi‑Fi settings. The public methods after initViews redraw the page or drive the connect,
 * download and install dialogs. The connecting flag, set only by a successful tap, decides whether
 * onDeviceConnectResult acts. deviceList and deviceAdapter are shared by every path, which either
 * swap them for new objects or change them in place.
 */
package com.tencent.tvphone.moduledevicelist.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.tvphone.R;
import com.tencent.tvphone.common.dialog.HexagonLoadingDialog;
import com.tencent.tvphone.common.view.CustomInputView;
import com.tencent.tvphone.common.view.RippleImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.BaseView;
import unnamed.CommonUtils;
import unnamed.ConnectRecordStore;
import unnamed.ContentView;
import unnamed.DeviceAdapter;
import unnamed.DeviceListPresenter;
import unnamed.TvDevice;

import xiao.framework.activity.BaseFragmentActivity;

public class DeviceListActivity extends BaseFragmentActivity {

    private ImageView backIcon;
    private ImageView wifiUnconnectIcon;
    private ImageView noDeviceIcon;
    private RippleImageView rippleView;
    private TextView titleText;
    private LinearLayout connectWifiLayout;
    private LinearLayout listViewLayout;
    private ListView deviceListView;
    private DeviceAdapter deviceAdapter;
    private TextView contentText1;
    private TextView contentText2;
    private Button connectWifiButton;
    private Button passButton;
    /**
     * List the ListView shows; item taps index into it, and the fetch paths replace it with the
     * result of loadDevices.
     */
    private List<TvDevice> deviceList;

    /**
     * Private preferences file named "deviceIp" with a kept editor, both opened in initViews.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private DeviceListPresenter presenter;
    /**
     * Built during field setup on the thread creating the activity, so runnables posted here run
     * on that thread's looper, where view changes are made; handleMessage only calls super, so the
     * handler is used for post and postDelayed alone.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Set true only after presenter.connectDevice accepts a tapped device; onDeviceConnectResult
     * ignores every result while it is false and clears it when it acts.
     */
    private boolean connecting = false;
    /**
     * Created by initLoadingDialogs and not cancelable, so each stays up until code dismisses it;
     * they must exist before a tap, showStateDialog or onDeviceConnectResult runs.
     */
    HexagonLoadingDialog connectDialog, downloadDialog, installDialog;
    /**
     * Replaced by a new dialog on every showCodeDialog call.
     */
    Dialog codeDialog;

    /**
     * Builds the three progress dialogs with their download, install and connect messages;
     * initViews calls it once before binding the service.
     */
    public void initLoadingDialogs(){
        downloadDialog = new HexagonLoadingDialog(activity);
        downloadDialog.setMessage("下载中...");
        downloadDialog.setCancelable(false);

        installDialog = new HexagonLoadingDialog(activity);
        installDialog.setMessage("安装中...");
        installDialog.setCancelable(false);

        connectDialog = new HexagonLoadingDialog(activity);
        connectDialog.setMessage("连接中...");
        connectDialog.setCancelable(false);
    }


    /**
     * Supplies the base activity with a new ContentView for this activity as its BaseView.
     */
    @Override
    protected BaseView createDelegate() {
        return new ContentView(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.device_list_page;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.log("DeviceListPage, onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.log("DeviceListPage, onPause");
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Presenter is created in initViews, so that method must have run before the activity is
        // destroyed.
        presenter.release();
    }

    /**
     * Callers treat a null and an empty result the same way, store the result in deviceList and
     * build a new adapter around it.
     */
    public List<TvDevice> loadDevices() {
        return presenter.getDeviceList();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        CommonUtils.log("DeviceListActivity doOnCreate");
        // Created first because the tap handler, bindService and every fetch go through it.
        presenter = new DeviceListPresenter(this);
        prefs = this.getSharedPreferences("deviceIp", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        backIcon = (ImageView) findViewById(R.id.iv_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText = (TextView) findViewById(R.id.tv_title);
        wifiUnconnectIcon = (ImageView) findViewById(R.id.iv_wifi_unconnect);
        noDeviceIcon = (ImageView) findViewById(R.id.iv_no_device);
        rippleView = (RippleImageView) findViewById(R.id.ripple_view);
        connectWifiLayout = (LinearLayout) findViewById(R.id.ll_connect_wifi);
        contentText1 = (TextView) findViewById(R.id.tv_content1);
        contentText2 = (TextView) findViewById(R.id.tv_content2);
        connectWifiButton = (Button) findViewById(R.id.btn_connect_wifi);
        passButton = (Button) findViewById(R.id.btn_pass);
        // Skip button closes the page without choosing a device; it is shown only in the
        // Wi‑Fi‑connected states.
        passButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        deviceListView = (ListView) findViewById(R.id.lv_device);
        listViewLayout = (LinearLayout) findViewById(R.id.ll_list_view);
        // Starts with an empty list so the ListView has an adapter before any fetch finishes.
        deviceList = new ArrayList<>();
        deviceAdapter = new DeviceAdapter(activity, deviceList);
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the current deviceList field; the fetch paths replace it and the adapter
                // together, so the tapped position matches the list the adapter shows.
                String deviceIp = deviceList.get(position).getDeviceIp();
                // A true return means the presenter took the request, so the connect dialog opens
                // and connecting is set; on false a retry toast shows and connecting keeps its old
                // value.
                if(presenter.connectDevice(deviceIp)){
                    connectDialog.show();
                    connecting = true;
                    CommonUtils.log("点击连接，显示连接dialog");
                }else{
                    Toast.makeText(activity, "连接失败，请重试", Toast.LENGTH_SHORT).show();
                    CommonUtils.log("点击连接失败，提示重试");
                }
                // Analytics event is sent on every tap, whether the connect request was taken or
                // not.
                Analytics.reportEvent(980006);
            }
        });

        initLoadingDialogs();
        // Service is bound before any fetch; the first fetch is posted below, so it runs only
        // after initViews returns.
        presenter.bindService();

        /**
         * wifi不可用：提示用户先跳转到wifi设置页去连接wifi
         * wifi可用：从service获取设备列表，列表为空则延时10s再获取一次，依然为空则显示空页面
         */
        if (CommonUtils.isWifiConnected(this)) {//如果wifi已经连接
            CommonUtils.log("wifi可用，直接从service获取列表");
            // Searching state: the title says searching, the current SSID is shown, the settings
            // button is hidden but keeps its space, the skip button shows and the ripple starts.
            titleText.setText("正在寻找设备...");
            connectWifiLayout.setVisibility(View.VISIBLE);
            contentText1.setText("当前WiFi:" + CommonUtils.getWifiSsid(this));
            contentText2.setText("请先将手机与电视连接至同一WiFi");
            connectWifiButton.setVisibility(View.INVISIBLE);
            passButton.setVisibility(View.VISIBLE);
            wifiUnconnectIcon.setVisibility(View.GONE);
            noDeviceIcon.setVisibility(View.GONE);
            rippleView.setVisibility(View.VISIBLE);
            rippleView.setRepeatCount(-1);
            rippleView.startRipple();

            // A delay of 0 still defers the fetch to a later pass of the main looper, after the
            // rest of this setup has finished.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Replaces the field, so the old adapter no longer holds the list now in
                    // deviceList.
                    deviceList = loadDevices();
                    if(deviceList != null  && !deviceList.isEmpty()){
                        CommonUtils.log("列表不为空，直接显示列表");
                        // Icons are hidden and the ripple restarted only when their current
                        // visibility differs, leaving a running ripple alone.
                        if(noDeviceIcon.isShown()){
                            noDeviceIcon.setVisibility(View.GONE);
                        }
                        if(wifiUnconnectIcon.isShown()){
                            wifiUnconnectIcon.setVisibility(View.GONE);
                        }
                        if(!rippleView.isShown()){
                            rippleView.setVisibility(View.VISIBLE);
                            rippleView.setRepeatCount(-1);
                            rippleView.startRipple();
                        }
                        titleText.setText("WiFi已连接至" + CommonUtils.getWifiSsid(DeviceListActivity.this));
                        rippleView.setConnectFlag(true);
                        connectWifiLayout.setVisibility(View.GONE);
                        listViewLayout.setVisibility(View.VISIBLE);

                        //找到当前连接的设备
                        String currentIp = presenter.getConnectedDeviceName();
                        CommonUtils.log("(当前连接的设备ip)mTvDevices...currentIp = " + currentIp);
                        // Sets exactly the entries whose IP equals currentIp as connected and
                        // clears the rest; for three devices where the second matches, the flags
                        // end false, true, false, and a null currentIp makes every flag false.
                        for(int i=0; i<deviceList.size(); i++){
                            if(deviceList.get(i).getDeviceIp().equals(currentIp)){
                                deviceList.get(i).setConnected(true);
                            }else{
                                deviceList.get(i).setConnected(false);
                            }
                            CommonUtils.log("设备列表详情："+i+" "+deviceList.get(i).toString());
                        }
                        // A new adapter is needed rather than notifyDataSetChanged, because
                        // deviceList now refers to a different list from the one the old adapter
                        // was built on.
                        deviceAdapter = new DeviceAdapter(DeviceListActivity.this, deviceList);
                        deviceListView.setAdapter(deviceAdapter);
                        deviceListView.setVisibility(View.VISIBLE);
                    }else{
                        CommonUtils.log("列表为空，显示loading,延时10s再请求一次");
                        // Empty or null result gets one retry after 10 000 ms; a second empty
                        // result leads to the empty page, and nothing is retried after that.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                deviceList = loadDevices();
                                if(deviceList != null && !deviceList.isEmpty()){
                                    CommonUtils.log("延时请求不为空，显示列表");
                                    if(noDeviceIcon.isShown()){
                                        noDeviceIcon.setVisibility(View.GONE);
                                    }
                                    if(wifiUnconnectIcon.isShown()){
                                        wifiUnconnectIcon.setVisibility(View.GONE);
                                    }
                                    if(!rippleView.isShown()){
                                        rippleView.setVisibility(View.VISIBLE);
                                        rippleView.setRepeatCount(-1);
                                        rippleView.startRipple();
                                    }
                                    titleText.setText("WiFi已连接至" + CommonUtils.getWifiSsid(DeviceListActivity.this));
                                    rippleView.setConnectFlag(true);
                                    connectWifiLayout.setVisibility(View.GONE);
                                    listViewLayout.setVisibility(View.VISIBLE);

                                    //找到当前连接的设备(设备ip)
                                    String currentIp = presenter.getConnectedDeviceName();
                                    CommonUtils.log("(当前连接)mTvDevices...currentIp = " + currentIp);
                                    for(int i=0; i<deviceList.size(); i++){
                                        if(deviceList.get(i).getDeviceIp().equals(currentIp)){
                                            deviceList.get(i).setConnected(true);
                                        }else{
                                            deviceList.get(i).setConnected(false);
                                        }
                                        CommonUtils.log("(延时获取的)设备列表详情："+i+" "+ deviceList.get(i).toString());
                                    }
                                    deviceAdapter = new DeviceAdapter(DeviceListActivity.this, deviceList);
                                    deviceListView.setAdapter(deviceAdapter);
                                    deviceListView.setVisibility(View.VISIBLE);
                                }else{
                                    CommonUtils.log("延时请求依然为空，显示空页面");
                                    // Empty state: the title says no device found, the no‑device
                                    // icon replaces the ripple, the hint texts explain the search
                                    // failed and the skip button stays available.
                                    titleText.setText("未找到设备");
                                    noDeviceIcon.setVisibility(View.VISIBLE);
                                    rippleView.setVisibility(View.GONE);
                                    wifiUnconnectIcon.setVisibility(View.GONE);
                                    connectWifiLayout.setVisibility(View.VISIBLE);
                                    contentText1.setText("未搜索到设备");
                                    contentText2.setText("请先将手机与电视连接至同一WiFi");
                                    passButton.setVisibility(View.VISIBLE);
                                    connectWifiButton.setVisibility(View.INVISIBLE);
                                }
                            }
                        }, 10*1000);
                    }
                }
            }, 0);
        } else {
            CommonUtils.log("wifi不可用，需要跳转到wifi设置页");
            // No Wi‑Fi: hides the ripple, icon and list, shows the Wi‑Fi icon and hints, and swaps
            // the skip button for the settings button.
            titleText.setText("WiFi未连接");
            rippleView.setVisibility(View.GONE);
            noDeviceIcon.setVisibility(View.GONE);
            listViewLayout.setVisibility(View.GONE);
            wifiUnconnectIcon.setVisibility(View.VISIBLE);
            connectWifiLayout.setVisibility(View.VISIBLE);
            contentText1.setText("需在WiFi下使用，请先连接WiFi");
            contentText2.setText("并将手机与电视连接至同一WiFi");
            passButton.setVisibility(View.INVISIBLE);
            connectWifiButton.setVisibility(View.VISIBLE);
            // Listener is attached only in this branch; onWifiDisconnected attaches an identical
            // one, replacing it.
            connectWifiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    // resolveActivity checks that some activity handles the settings intent, and
                    // startActivity is still wrapped because it can throw; both failures show the
                    // same ask‑to‑set‑manually toast.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        try{
                            activity.startActivity(intent);
                        }catch (Exception e){
                            Toast.makeText(activity, "该机型不支持自动跳转，请手动设置", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, "该机型不支持自动跳转，请手动设置", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        // Sent once per initViews call, on either branch.
        Analytics.reportEvent(980003);
    }

    /**
     * Clears the connected flag of every device and redraws if an adapter exists; does nothing
     * when deviceList is null.
     */
    public void clearDeviceSelection(){
        if(deviceList !=null){
            for(int i=0; i<deviceList.size(); i++){
                deviceList.get(i).setConnected(false);
            }
            if (deviceAdapter != null) {
                deviceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 更新设备列表，并标记当前连接的设备
     */
    public void updateDeviceList(List<TvDevice> devices) {
        // deviceList can be null only after loadDevices returned null, so an empty list and a
        // fresh adapter are built before filling it.
        if (deviceList == null) {
            deviceList = new ArrayList<>();
            deviceAdapter = new DeviceAdapter(this, deviceList);
            deviceListView.setAdapter(deviceAdapter);
        }
        // Cleared in place before addAll, so devices must not be the same list object as
        // deviceList, or it would be emptied before being copied.
        deviceList.clear();
        //找到当前连接的设备(设备ip)
        String currentIp = presenter.getConnectedDeviceName();
        // Marks only the first device whose IP equals currentIp and stops; other entries keep
        // whatever connected flag they arrived with.
        for (int i=0; i<devices.size(); i++){
            TvDevice tvDeviceVo = devices.get(i);
            if(tvDeviceVo.getDeviceIp().equals(currentIp)){
                tvDeviceVo.setConnected(true);
                break;
            }
        }
        // Entries are added by reference, so the flag set above is what the adapter shows.
        deviceList.addAll(devices);

        // List not visible yet, as on the first result or after the empty or no‑Wi‑Fi states:
        // switch the whole page to the list state and attach a fresh adapter; otherwise only
        // redraw.
        if(this.deviceListView.getVisibility() != View.VISIBLE){
            CommonUtils.logWithTag("~~","定位1");
            contentText1.setText("当前WiFi:" + CommonUtils.getWifiSsid(this));
            contentText2.setText("请先将手机与电视连接至同一WiFi");
            connectWifiButton.setVisibility(View.INVISIBLE);
            passButton.setVisibility(View.VISIBLE);
            wifiUnconnectIcon.setVisibility(View.GONE);
            noDeviceIcon.setVisibility(View.GONE);
            rippleView.setVisibility(View.VISIBLE);
            rippleView.setRepeatCount(-1);
            rippleView.startRipple();
            titleText.setText("WiFi已连接至" + CommonUtils.getWifiSsid(DeviceListActivity.this));
            rippleView.setConnectFlag(true);
            connectWifiLayout.setVisibility(View.GONE);
            listViewLayout.setVisibility(View.VISIBLE);
            deviceAdapter = new DeviceAdapter(this, deviceList);
            deviceListView.setAdapter(deviceAdapter);
            deviceListView.setVisibility(View.VISIBLE);
        }else{
            CommonUtils.logWithTag("~~","定位2");
            // Relies on deviceAdapter having been built over the current deviceList object filled
            // above.
            deviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理设备连接的结果
     * @param isSuccess 是否连接成功
     * @param address 设备地址
     */
    public void onDeviceConnectResult(boolean isSuccess, String address){
        // Results arriving when no tap started a connection, or after one was already handled, are
        // dropped here.
        if(connecting){ //如果没有点击连接设备就不响应
            connecting = false;
            // All three dialogs are dismissed because the flow may have reached any of them:
            // connect, download after showStateDialog(1), or install after showStateDialog(2) or a
            // code entry.
            connectDialog.dismiss();
            downloadDialog.dismiss();
            installDialog.dismiss();
            // On success the phone's Wi‑Fi IP and the device address are saved as a pair in
            // ConnectRecordStore before the list is updated.
            if(isSuccess){
                Toast.makeText(this, "连接成功", Toast.LENGTH_SHORT).show();
                CommonUtils.log("DeviceListActivity updateDeviceConnectedState 连接成功");
                //存储连接记录
                ConnectRecordStore.getInstance().saveRecord(CommonUtils.getWifiIp(activity), address);

                // Clears every flag first, then marks only the first device whose IP equals
                // address; with no match, no device stays marked.
                for(int i=0; i<deviceList.size(); i++){//首先把列表中所有标记为true的都改为false
                    deviceList.get(i).setConnected(false);
                }
                deviceAdapter.notifyDataSetChanged();

                for(int i=0; i<deviceList.size(); i++){//标记设备为true
                    TvDevice deviceVo = deviceList.get(i);
                    if(deviceVo.getDeviceIp().equals(address)) {
                        deviceVo.setConnected(true);
                        deviceAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                // Page closes after a successful connection.
                finish();
            }else{
                // On failure a toast says install failed, all flags are cleared and
                // ConnectErrorActivity opens on top of this page.
                Toast.makeText(this, "安装失败，尝试手动安装电视端", Toast.LENGTH_SHORT).show();
                CommonUtils.log("DeviceListActivity updateDeviceConnectedState 连接失败，跳转连接失败页面");
                clearDeviceSelection();
                Intent intent = new Intent(this, ConnectErrorActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 显示该状态下对应的dialog
     * 1-下载中, 2-安装中
     * @param stateCode 状态码
     */
    public void showStateDialog(int stateCode) {
        // Code 1 hands the connect dialog over to the download dialog with a toast that connecting
        // failed; code 2 hands download over to install; any other code does nothing.
        switch (stateCode){
            case 1:
                CommonUtils.log("显示下载dialog。。。");
                Toast.makeText(this, "连接失败，尝试安装电视端帮助连接", Toast.LENGTH_SHORT).show();
                connectDialog.dismiss();
                downloadDialog.show();
                break;
            case 2:
                CommonUtils.log("显示安装dialog。。。");
                downloadDialog.dismiss();
                installDialog.show();
                break;
        }
    }

    /**
     * 提示输入小米验证码
     *
     * @param address
     *            与验证码一起发送给presenter
     */
    public void showCodeDialog(final String address) {
        // Built fresh on each call, so earlier dialogs are not reused and the field always refers
        // to the newest one.
        codeDialog = new Dialog(activity);
        codeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater flater = LayoutInflater.from(activity);
        // Inflated with no parent, since the dialog's window becomes its container through
        // setContentView.
        View view = flater.inflate(R.layout.dialog_xiaomi_code_view, null);

        final CustomInputView codeInput = (CustomInputView) view
                .findViewById(R.id.civ);
        Button cancelButton = (Button) view
                .findViewById(R.id.btn_negative);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 退出Code对话框
                codeDialog.dismiss();
            }
        });

        Button okButton = (Button) view
                .findViewById(R.id.btn_positive);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts only exactly four characters; "123" or "12345" shows a toast and leaves
                // the dialog open for another try.
                if (codeInput.getTextContent().length() != 4) {
                    Toast.makeText(activity, "请输入正确的验证码",
                            Toast.LENGTH_SHORT).show();
                } else {
                    codeDialog.dismiss();
                    // Code and address go to the presenter, then the install dialog opens with its
                    // message reset; only onDeviceConnectResult dismisses it, and only while
                    // connecting is still true from a tap.
                    presenter.sendMessage(codeInput.getTextContent(), address);
                    installDialog.setMessage("安装中");
                    installDialog.show();
                }
            }
        });
        codeDialog.setContentView(view);
        codeDialog.show();
    }

    /** 手机wifi连接，更新ui并获取设备列表 */
    public void onWifiConnected() {
        // Repeats the Wi‑Fi‑connected branch of initViews, with the same searching state, fetch,
        // single 10‑second retry and empty page, so a change to one must be made to both.
        CommonUtils.log("onWifiConnected, wifi可用，直接从service获取列表");
        titleText.setText("正在寻找设备...");
        connectWifiLayout.setVisibility(View.VISIBLE);
        contentText1.setText("当前WiFi:" + CommonUtils.getWifiSsid(this));
        contentText2.setText("请先将手机与电视连接至同一WiFi");
        connectWifiButton.setVisibility(View.INVISIBLE);
        passButton.setVisibility(View.VISIBLE);
        wifiUnconnectIcon.setVisibility(View.GONE);
        noDeviceIcon.setVisibility(View.GONE);
        rippleView.setVisibility(View.VISIBLE);
        rippleView.setRepeatCount(-1);
        rippleView.startRipple();

        // post defers the first fetch to the looper's next pass, like the zero‑delay post in
        // initViews.
        handler.post(new Runnable() {
                @Override
                public void run() {
                    deviceList = loadDevices();
                    if(deviceList != null  && !deviceList.isEmpty()){
                        CommonUtils.log("列表不为空，直接显示列表");
                        if(noDeviceIcon.isShown()){
                            noDeviceIcon.setVisibility(View.GONE);
                        }
                        if(wifiUnconnectIcon.isShown()){
                            wifiUnconnectIcon.setVisibility(View.GONE);
                        }
                        if(!rippleView.isShown()){
                            rippleView.setVisibility(View.VISIBLE);
                            rippleView.setRepeatCount(-1);
                            rippleView.startRipple();
                        }
                        titleText.setText("WiFi已连接至" + CommonUtils.getWifiSsid(DeviceListActivity.this));
                        rippleView.setConnectFlag(true);
                        connectWifiLayout.setVisibility(View.GONE);
                        listViewLayout.setVisibility(View.VISIBLE);

                        //找到当前连接的设备
                        String currentIp = presenter.getConnectedDeviceName();
                        CommonUtils.log("(当前连接的设备ip)mTvDevices...currentIp = " + currentIp);
                        for(int i=0; i<deviceList.size(); i++){
                            if(deviceList.get(i).getDeviceIp().equals(currentIp)){
                                deviceList.get(i).setConnected(true);
                            }else{
                                deviceList.get(i).setConnected(false);
                            }
                            CommonUtils.log("设备列表详情："+i+" "+deviceList.get(i).toString());
                        }
                        deviceAdapter = new DeviceAdapter(DeviceListActivity.this, deviceList);
                        deviceListView.setAdapter(deviceAdapter);
                        deviceListView.setVisibility(View.VISIBLE);
                    }else{
                        CommonUtils.log("列表为空，显示loading,延时10s再请求一次");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                deviceList = loadDevices();
                                if(deviceList != null && !deviceList.isEmpty()){
                                    CommonUtils.log("延时请求不为空，显示列表");
                                    if(noDeviceIcon.isShown()){
                                        noDeviceIcon.setVisibility(View.GONE);
                                    }
                                    if(wifiUnconnectIcon.isShown()){
                                        wifiUnconnectIcon.setVisibility(View.GONE);
                                    }
                                    if(!rippleView.isShown()){
                                        rippleView.setVisibility(View.VISIBLE);
                                        rippleView.setRepeatCount(-1);
                                        rippleView.startRipple();
                                    }
                                    titleText.setText("WiFi已连接至" + CommonUtils.getWifiSsid(DeviceListActivity.this));
                                    rippleView.setConnectFlag(true);
                                    connectWifiLayout.setVisibility(View.GONE);
                                    listViewLayout.setVisibility(View.VISIBLE);

                                    //找到当前连接的设备(设备ip)
                                    String currentIp = presenter.getConnectedDeviceName();
                                    CommonUtils.log("(当前连接)mTvDevices...currentIp = " + currentIp);
                                    // Same flag rule as the first fetch: only entries whose IP
                                    // equals currentIp are marked, all others cleared.
                                    for(int i=0; i<deviceList.size(); i++){
                                        if(deviceList.get(i).getDeviceIp().equals(currentIp)){
                                            deviceList.get(i).setConnected(true);
                                        }else{
                                            deviceList.get(i).setConnected(false);
                                        }
                                        CommonUtils.log("(延时获取的)设备列表详情："+i+" "+ deviceList.get(i).toString());
                                    }
                                    deviceAdapter = new DeviceAdapter(DeviceListActivity.this, deviceList);
                                    deviceListView.setAdapter(deviceAdapter);
                                    deviceListView.setVisibility(View.VISIBLE);
                                }else{
                                    CommonUtils.log("延时请求依然为空，显示空页面");
                                    titleText.setText("未找到设备");
                                    noDeviceIcon.setVisibility(View.VISIBLE);
                                    rippleView.setVisibility(View.GONE);
                                    wifiUnconnectIcon.setVisibility(View.GONE);
                                    connectWifiLayout.setVisibility(View.VISIBLE);
                                    contentText1.setText("未搜索到设备");
                                    contentText2.setText("请先将手机与电视连接至同一WiFi");
                                    passButton.setVisibility(View.VISIBLE);
                                    connectWifiButton.setVisibility(View.INVISIBLE);
                                }
                            }
                        }, 10*1000);
                    }
                }
            });
    }

    /** wifi断开连接，提示用户前往wifi设置页 */
    public void onWifiDisconnected() {
        // Repeats the no‑Wi‑Fi branch of initViews, hiding the list and showing the settings
        // button.
        CommonUtils.log("onWifiDisconnected, wifi不可用，需要跳转到wifi设置页");
        titleText.setText("WiFi未连接");
        rippleView.setVisibility(View.GONE);
        noDeviceIcon.setVisibility(View.GONE);
        listViewLayout.setVisibility(View.GONE);
        wifiUnconnectIcon.setVisibility(View.VISIBLE);
        connectWifiLayout.setVisibility(View.VISIBLE);
        contentText1.setText("需在WiFi下使用，请先连接WiFi");
        contentText2.setText("并将手机与电视连接至同一WiFi");
        passButton.setVisibility(View.INVISIBLE);
        connectWifiButton.setVisibility(View.VISIBLE);
        // Each call replaces the button's listener with a new one doing the same settings jump.
        connectWifiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    try{
                        activity.startActivity(intent);
                    }catch (Exception e){
                        Toast.makeText(activity, "该机型不支持自动跳转，请手动设置", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "该机型不支持自动跳转，请手动设置", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * deviceId is compared against each device's IP; only the first match is renamed and redrawn,
     * and with no match nothing changes; deviceList must not be null.
     */
    public void updateDeviceName(String deviceId, String newName){
        for(int i=0; i<deviceList.size(); i++){
            TvDevice deviceVo = deviceList.get(i);
            if(deviceVo.getDeviceIp().equals(deviceId)){
                deviceVo.setDeviceName(newName);
                deviceAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

}
