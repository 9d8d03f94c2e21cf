/*
 * Displays a TV device's details as eight labeled rows in a list, with a loading animation shown
 * while the details are fetched. initViews builds the adapter over a shared row list, then either
 * asks TvDeviceManager for the device info or, when there is no connection, shows placeholder rows
 * at once. Data arrives through showDeviceInfo, which fills the rows and swaps the loading view
 * for the list. showLoading and showList toggle the two views so that only one is visible, and the
 * manager is released in onDestroy.
 */
package com.tencent.tvphone.moduletool.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.tencent.tvphone.R;
import com.tencent.tvphone.common.view.HexagonLoadingView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackTitleBar;
import unnamed.BaseView;
import unnamed.DeviceInfo;
import unnamed.DeviceInfoAdapter;
import unnamed.DeviceInfoItem;
import unnamed.FormatUtils;
import unnamed.TvDeviceManager;

import xiao.framework.activity.BaseFragmentActivity;

/**
 * 电视设备相关信息页
 *
 */
public class TvSettingActivity extends BaseFragmentActivity {
    @BindView(R.id.list_device_info)
    ListView mListView;
    @BindView(R.id.loading_view)
    HexagonLoadingView loading;
    /**
     * Backing list handed to the adapter in initAdapter; later updates change this list in place
     * and then call notifyDataSetChanged instead of assigning a new list.
     */
    private List<DeviceInfoItem> items;
    private DeviceInfoAdapter adapter;
    private TvDeviceManager deviceManager;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        deviceManager = new TvDeviceManager(this);
        // The adapter has to exist before either branch below, because both the placeholder path
        // and the fill path end with notifyDataSetChanged on it.
        initAdapter();
        showLoading();
        // When connected, the loading view stays up until a non-null DeviceInfo reaches
        // showDeviceInfo; otherwise the list shows right away with placeholder rows.
        if (deviceManager.isConnected()) {
            deviceManager.requestDeviceInfo();
        } else {
            showList();
            loadPlaceholders();
        }
    }

    private void showLoading() {
        mListView.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        loading.startLoading();
    }

    private void showList() {
        if (loading.isLoading()) {
            loading.stopLoading();
        }
        loading.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    /**
     * Appends without clearing; when called from initViews the list is still empty, so the result
     * is eight rows whose values are the literal text "null".
     */
    private void loadPlaceholders() {
        if (items == null) {
            items = new ArrayList<>();
        }
        DeviceInfoItem item1 = new DeviceInfoItem("设备名称", "null");
        items.add(item1);
        DeviceInfoItem item2 = new DeviceInfoItem("设备品牌", "null");
        items.add(item2);
        DeviceInfoItem item3 = new DeviceInfoItem("设备型号", "null");
        items.add(item3);
        DeviceInfoItem item4 = new DeviceInfoItem("总容量", "null");
        items.add(item4);
        DeviceInfoItem item5 = new DeviceInfoItem("可用容量", "null");
        items.add(item5);
        DeviceInfoItem item6 = new DeviceInfoItem("总内存", "null");
        items.add(item6);
        DeviceInfoItem item7 = new DeviceInfoItem("分辨率", "null");
        items.add(item7);
        DeviceInfoItem item8 = new DeviceInfoItem("屏幕密度", "null");
        items.add(item8);

        adapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        items = new ArrayList<>();
        adapter = new DeviceInfoAdapter(this, items);
        mListView.setAdapter(adapter);

        loading.setLoadingViewByType(1);
    }

    private void fillDeviceInfo(DeviceInfo info) {
        showList();
        if (items == null) {
            items = new ArrayList<>();
        }
        // Clearing first means each new delivery replaces the eight rows instead of adding another
        // eight after them.
        items.clear();
        String scanDevice = deviceManager.getScanDevice();
        DeviceInfoItem item1;
        // A non-empty scan device string supplies the name from its second comma-separated field,
        // for example "x,y" gives "y"; otherwise the name comes from info.name.
        if (scanDevice != null && !TextUtils.isEmpty(scanDevice)) {
            String tvName = scanDevice.split(",")[1];
            item1 = new DeviceInfoItem("设备名称", tvName);
        } else {
            item1 = new DeviceInfoItem("设备名称", info.name);
        }
        items.add(item1);
        DeviceInfoItem item2 = new DeviceInfoItem("设备品牌", info.brand);
        items.add(item2);
        DeviceInfoItem item3 = new DeviceInfoItem("设备型号", info.model);
        items.add(item3);
        DeviceInfoItem item4 = new DeviceInfoItem("总容量", FormatUtils.formatSize((double) info.totalStorage));
        items.add(item4);
        DeviceInfoItem item5 = new DeviceInfoItem("可用容量", FormatUtils.formatSize((double) info.availableStorage));
        items.add(item5);
        DeviceInfoItem item6 = new DeviceInfoItem("总内存", FormatUtils.formatSize((double) info.totalMemory));
        items.add(item6);
        DeviceInfoItem item7 = new DeviceInfoItem("分辨率", info.resolution);
        items.add(item7);
        DeviceInfoItem item8 = new DeviceInfoItem("屏幕密度", info.density);
        items.add(item8);

        adapter.notifyDataSetChanged();
    }

    @Override
    protected BaseView createDelegate() {
        return new BackTitleBar(this, "设备信息");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_info;
    }

    /**
     * Null info is ignored, leaving whatever is currently shown, loading view included.
     */
    public void showDeviceInfo(DeviceInfo info) {
        if (info != null) {
            fillDeviceInfo(info);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        deviceManager.release();
    }
}
