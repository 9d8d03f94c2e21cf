/*
 * Presents a grid of six tool entries and routes each tap to a screen or action for the connected
 * TV. initViews builds the item list and adapter, onResume records whether a TV is connected, and
 * the click listener sends every tap to the device list while that flag is false. Media entries
 * first check the read-external-storage permission; if it is missing, a request is made and
 * onRequestPermissionsResult opens the matching screen when the user grants it. hasPermission
 * chooses its check by platform level and by the app's target level, read through
 * getTargetSdkVersion.
 */
package com.tencent.tvphone.moduletool.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;

import com.tencent.tvphone.R;
import com.tencent.tvphone.moduledevicelist.activity.DeviceListActivity;
import com.tencent.tvphone.moduletool.activity.CleanActivity;
import com.tencent.tvphone.moduletool.activity.MusicShowActivity;
import com.tencent.tvphone.moduletool.activity.TvSettingActivity;
import com.tencent.tvphone.moduletool.pic.PicFoldersActivity;
import com.tencent.tvphone.moduletool.video.VideoListActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppHolder;
import unnamed.Analytics;
import unnamed.BaseFragment;
import unnamed.TvConnectionManager;
import unnamed.ToolboxAdapter;
import unnamed.ToolboxItem;

public class ToolFragment extends BaseFragment {
    private static final String TAG = "ToolFragment";
    private List<ToolboxItem> items;
    @BindView(R.id.toolbox_grid_view)
    GridView mGridView;
    private ToolboxAdapter adapter;
    private TvConnectionManager toolManager;
    /**
     * Connection state captured at each onResume; taps use this stored value rather than asking
     * the manager again.
     */
    private boolean ready;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Created before the items and adapter; onResume later asks it for the connection state,
        // and the settings entry uses it to open the TV's settings.
        toolManager = new TvConnectionManager(this);
        initItems();
        adapter = new ToolboxAdapter(getActivity(), items);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new ToolItemClickListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onEvent(980081);
        ready = toolManager.isConnected();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tool;
    }

    private void initItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        ToolboxItem item1 = new ToolboxItem("清理加速", R.drawable.tool_clean, 0);
        ToolboxItem item2 = new ToolboxItem("设备信息", R.drawable.tool_device_info, 1);
        ToolboxItem item3 = new ToolboxItem("设备设置", R.drawable.tool_settings, 2);
        ToolboxItem item4 = new ToolboxItem("照片投屏", R.drawable.tool_pro_pic, 3);
        ToolboxItem item5 = new ToolboxItem("视频投屏", R.drawable.tool_pro_video, 4);
        ToolboxItem item6 = new ToolboxItem("音乐投屏", R.drawable.tool_pro_music, 5);
        // The click listener's switch dispatches on grid position, not on the third ToolboxItem
        // argument, so the add order below decides which screen each entry opens; clearing first
        // keeps repeated calls at six items.
        items.clear();
        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        items.add(item5);
        items.add(item6);
    }
    class ToolItemClickListener implements AdapterView.OnItemClickListener {

        private ToolItemClickListener() {}

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Without a connection, every entry, whatever its position, opens the device list
            // instead.
            if (!ready) {
                startActivity(new Intent(getActivity(), DeviceListActivity.class));
                return;
            }
            Intent intent;
            switch (position) {
                case 0:
                    intent = new Intent(getActivity(), CleanActivity.class);
                    startActivity(intent);
                    Analytics.onEvent(980044);
                    break;
                case 1:
                    intent = new Intent(getActivity(), TvSettingActivity.class);
                    startActivity(intent);
                    Analytics.onEvent(980045);
                    break;
                case 2:
                    toolManager.openTvSettings();
                    Toast.makeText(getActivity(), "电视设置启动成功，请观看电视", Toast.LENGTH_SHORT).show();
                    Analytics.onEvent(980046);
                    break;
                case 3:
                    // When permission is missing, requestPermission returns false after asking,
                    // and the screen is opened later by onRequestPermissionsResult under the same
                    // code: 10000 for pictures, 10002 for video, 10001 for music. The event here
                    // is logged either way.
                    if (requestPermission(getActivity(), 10000, "android.permission.READ_EXTERNAL_STORAGE")) {
                        startActivity(new Intent(getActivity(), PicFoldersActivity.class));
                    }
                    Analytics.onEvent(980049);
                    break;
                case 4:
                    if (requestPermission(getActivity(), 10002, "android.permission.READ_EXTERNAL_STORAGE")) {
                        startActivity(new Intent(getActivity(), VideoListActivity.class));
                    }
                    Analytics.onEvent(980050);
                    break;
                case 5:
                    if (requestPermission(getActivity(), 10001, "android.permission.READ_EXTERNAL_STORAGE")) {
                        intent = new Intent(getActivity(), MusicShowActivity.class);
                        startActivity(intent);
                        // Unlike the picture and video entries, the music event is logged only
                        // when the permission was already held.
                        Analytics.onEvent(980051);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Android6.0 请求权限的回调方法
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 允许结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each request code maps back to the screen its tap wanted; an empty grantResults array
        // counts as denied and only logs.
        if (requestCode == 10000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(getActivity(), PicFoldersActivity.class));
            } else {
                Log.i(TAG, "照片投屏，没有申请到权限");
            }
        } else if (requestCode == 10001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(getActivity(), MusicShowActivity.class));
            } else {
                Log.i(TAG, "音乐投屏，没有申请到权限");
            }

        } else if (requestCode == 10002) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(getActivity(), VideoListActivity.class));
            } else {
                Log.i(TAG, "视屏投屏，没有申请到权限");
            }

        }
    }

    /**
     * 申请权限
     */
    private boolean requestPermission(Activity activity, int requestCode, String permission) {
        // Returns true only when the permission is already held; on false the request is issued
        // through the fragment, so the answer arrives in this fragment's
        // onRequestPermissionsResult.
        boolean result = hasPermission(permission);
        Log.i(TAG, "result=" + result);
        if (!result) {
            requestPermissions(new String[]{permission}, requestCode);
        }
        return result;
    }

    /**
     * 权限检测方法，因为在6.0系统上的检测授权方法不一样，所以需要区分检测
     */
    public boolean hasPermission(String permission) {
        boolean result = true;
        // Below Android 6.0 permissions are granted at install, so the check is skipped and true
        // is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Apps targeting 6.0 or later use the runtime check; lower targets go through
            // PermissionChecker, which also reflects app-op state for legacy apps.
            if (getTargetSdkVersion() >= Build.VERSION_CODES.M) {
                result = ActivityCompat.checkSelfPermission(getActivity(), permission)
                        == PackageManager.PERMISSION_GRANTED;
            } else {
                result = PermissionChecker.checkSelfPermission(getActivity(), permission)
                        == PackageManager.PERMISSION_GRANTED;
            }
        }
        return result;

    }

    /**
     * 获取targetSdkVersion 版本
     */
    private int getTargetSdkVersion() {
        // Falls back to 1 if the package lookup fails, which is below M, so hasPermission then
        // takes the PermissionChecker branch.
        int targetSdkVersion = 1;
        try {
            final PackageInfo info = AppHolder.appContext.getPackageManager().getPackageInfo(
                    AppHolder.appContext.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
            Log.i(TAG, "targetSdkVersion=" + targetSdkVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return targetSdkVersion;
    }
}
