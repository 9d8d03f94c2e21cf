/*
 * Shows one folder's picture paths as a grid and lets the user send a single picture
 * (PicShowActivity) or a slideshow (PicShowPPTActivity) to the TV, but only after the TV side
 * reports it can play. initViews reads the paths from the intent and the shared folder data from
 * PicFoldersActivity's static fields. It then resolves a TV address, pushes a message to it
 * through UnifiedTvController, and blocks with a dialog. The answer arrives as a CanPlayEvent on
 * the event bus registered through ConfigHolder; canShowPics and playState record the outcome and
 * decide whether taps launch a screen or show a toast. Handler messages 0 and 1 re-push the
 * message on 10-second delays.
 */
package com.tencent.tvphone.moduletool.pic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.tencent.tvphone.R;
import com.tencent.tvphone.common.dialog.HexagonLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.UnifiedTvController;
import unnamed.CanPlayEvent;
import unnamed.ConfigHolder;
import unnamed.BundleHolder;
import unnamed.PicGridAdapter;
import unnamed.PicFolder;
import unnamed.BackTitleBar;
import unnamed.AppTitleView;
import unnamed.CommonUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.Analytics;
import unnamed.BaseView;

import xiao.framework.activity.BaseFragmentActivity;

public class PicListActivity extends BaseFragmentActivity {

    private GridView picGrid;
    private PicGridAdapter picAdapter;
    private ArrayList<String> picList;
    private HexagonLoadingDialog loadingDialog;
    private List<PicFolder> folders;
    private HashMap<String,List<String>> folderPicMap;
    private int folderPosition;
    private String tvIp;
    /**
     * Set by onCanPlayRemoteMediaREsultEvent and reset to false by the initial timeout; it gates
     * both the grid tap and the slideshow button.
     */
    private boolean canShowPics = false;
    private boolean locating = false;
    /**
     * Stays -1 until there is an outcome, becomes 0 after the TV answers it cannot play, and 1
     * after 10 seconds with no answer. It picks the toast; while it is -1 a tap only reports
     * analytics.
     */
    private int playState = -1;
    private boolean resumed = false;

    /**
     * Message 0 re-pushes once, after a negative answer. Message 1 re-pushes and schedules a check
     * 10 seconds later that sends 1 again while pictures still can't be shown and playState isn't
     * 0. The push therefore repeats every 10 seconds until a positive or negative answer arrives.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // MSG_CAN_SHOW_SCAN
                case 0:
                    UnifiedTvController.getInstance().pushMessage(tvIp);
                    CommonUtils.logWithTag("pictag","PicListPage handleMessage MSG_CAN_SHOW_SCAN");
                    break;
                // MSG_CAN_SHOW_SCAN_2
                case 1:
                    UnifiedTvController.getInstance().pushMessage(tvIp);
                    CommonUtils.logWithTag("pictag","PicListPage handleMessage MSG_CAN_SHOW_SCAN_2 定位2");
                    timeoutRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (!canShowPics && playState != 0){
                                handler.sendEmptyMessage(1);
                                CommonUtils.logWithTag("pictag", "PicListPage handleMessage MSG_CAN_SHOW_SCAN_2 定位1");
                            }
                        }
                    };
                    handler.postDelayed(timeoutRunnable, 10000);
                    break;
            }
        }
    };
    /**
     * Holds only the most recently scheduled retry; onDestroy removes all pending ones through
     * removeCallbacksAndMessages(null).
     */
    private Runnable timeoutRunnable;

    private AppTitleView titleBar;
    @Override
    protected BaseView createDelegate() {
        titleBar = new BackTitleBar(this,"照片投屏");
        titleBar.titleText.setVisibility(View.VISIBLE);
        titleBar.titleText.setTextColor(getResources().getColor(R.color.c_white));
        titleBar.rightText.setVisibility(View.VISIBLE);
        titleBar.rightText.setText("幻灯片播放");
        titleBar.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slideshow receives the whole current list, which onActivityResult may have
                // swapped to another folder.
                if(canShowPics){
                    Intent picShowIntent = new Intent(PicListActivity.this, PicShowPPTActivity.class);
                    picShowIntent.putStringArrayListExtra("picList",picList);
                    picShowIntent.putExtra("folderposition", folderPosition);
                    startActivity(picShowIntent);
                }else if(playState == 0){
                    Toast.makeText(activity, "请更新电视端腾讯电视管家后重试", Toast.LENGTH_SHORT).show();
                }else if(playState == 1) {
                    Toast.makeText(activity, "请安装或打开电视端腾讯电视管家", Toast.LENGTH_SHORT).show();
                }
                Analytics.report(980174);
            }
        });
        return titleBar;
    }

    @Override
    protected int getLayoutId(){
        return R.layout.page_pic_list;

    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.logWithTag("pictag", "PicListPage onResume...");
        resumed = true;
        if(!locating) {
            locating = false;
            CommonUtils.logWithTag("pictag","PicListPage onResume...定位2");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.logWithTag("pictag", "PicListPage onPause...");
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtils.logWithTag("pictag", "PicListPage onDestroy...");
        if (ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().unregister(this);
        }
        // Removes every pending timer and retry, so nothing pushes to the TV after the screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        CommonUtils.logWithTag("pictag", "PicListPage onCreate...");
        resumed = true;
        //注册EventBus
        if (!ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().register(this);
        }
        Intent picListIntent = getIntent();
        // The "data" and "folderposition" extras are the ones PicFoldersActivity puts on the
        // intent.
        picList = picListIntent.getStringArrayListExtra("data");
        folderPosition = picListIntent.getIntExtra("folderposition", 0);
        // These are references to the static fields, so if PicFoldersActivity is destroyed they
        // become emptied lists, while the fields themselves become null.
        folders = PicFoldersActivity.folderList;
        folderPicMap = PicFoldersActivity.folderPicMap;
        loadingDialog = new HexagonLoadingDialog(this);
        // Not cancelable, so the user waits until the TV answers or the 10-second timeout fires.
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("请稍候");
        loadingDialog.show();
        // When no address is found, nothing is pushed now, and the later handler retries push with
        // tvIp still null.
        String strIP = getCurrentTvIp();
        if (!TextUtils.isEmpty(strIP)) {
            CommonUtils.logWithTag("pictag", "PicListPage currentTv 定位4");
            tvIp = strIP;
            CommonUtils.logWithTag("pictag", "strIP = " + tvIp);
            UnifiedTvController.getInstance().pushMessage(tvIp);
        }else {
            CommonUtils.logWithTag("pictag", "PicListPage currentTv 定位5");
        }
        //10秒无反馈弹框
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog.isShowing()){
                    canShowPics = false;
                    loadingDialog.dismiss();
                    playState = 1;
                    Toast.makeText(activity, "请安装或打开电视端腾讯电视管家", Toast.LENGTH_SHORT).show();
                    handler.sendEmptyMessageDelayed(1,10000);
                }
            }
        }, 10000);
        picGrid = (GridView) findViewById(R.id.gv_pics);
        picAdapter = new PicGridAdapter(activity, picList);
        picGrid.setAdapter(picAdapter);
        picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(canShowPics) {
                    Intent picListIntent = new Intent(PicListActivity.this, PicShowActivity.class);
                    picListIntent.putStringArrayListExtra("picList", picList);
                    picListIntent.putExtra("position", position);
                    picListIntent.putExtra("folderposition",folderPosition);
                    // Request code 0 is the one onActivityResult checks; the position is the
                    // tapped index in picList.
                    startActivityForResult(picListIntent, 0);
                }else if(playState == 0){
                    Toast.makeText(activity,"请更新电视端腾讯电视管家后重试", Toast.LENGTH_SHORT).show();
                }else if(playState == 1) {
                    Toast.makeText(activity, "请安装或打开电视端腾讯电视管家", Toast.LENGTH_SHORT).show();
                }
                Analytics.report(980057);
            }
        });
        Analytics.report(980056);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The resultCode from PicShowActivity is used as an index into folders; that folder's
        // paths replace picList's contents in place, so the adapter, which holds picList,
        // refreshes. For example, resultCode 2 loads the paths of folders.get(2).
        if (requestCode == 0) {
            if ( folders!= null && folderPicMap != null) {
                String folder = folders.get(resultCode).getName();
                List<String> pics = folderPicMap.get(folder);
                picList.clear();
                picList.addAll(pics);
                picAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Tries three sources in order: the first comma-separated field of getDeviceInfo (so "a,b"
     * gives "a"), then getAccount, then the "device" entry in the "deviceIp" preferences. It
     * returns "" if all three are empty.
     */
    public String getCurrentTvIp() {
        String strIP = UnifiedTvController.getInstance().getDeviceInfo();
        if (!TextUtils.isEmpty(strIP)) {
            String[] splitResult = strIP.split(",");
            strIP = splitResult[0];
        }
        if (TextUtils.isEmpty(strIP)) {
            strIP = UnifiedTvController.getInstance().getAccount();
        }
        if(TextUtils.isEmpty(strIP)) {
            strIP = getSharedPreferences("deviceIp", 0).getString("device", "");
        }
        return strIP;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteMediaMsgEvent(BundleHolder bundle){
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanPlayRemoteMediaREsultEvent(CanPlayEvent canPlayEvent){
        // canShowPics is updated even when the event arrives after the timeout, so a late positive
        // answer still enables taps and ends the message-1 loop. The dialog checks mean playState
        // 0 and its toast apply only while the dialog is still up.
        canShowPics = canPlayEvent.canPlay();
        if(canShowPics) {
            CommonUtils.logWithTag("pictag", "PicLlistPage canPlayRemoteMediaResult can Show");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }else {
            CommonUtils.logWithTag("pictag", "PicListPage canPlayRemoteMediaResult can not Show, errorType = 0");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        playState = 0;
                        Toast.makeText(activity, "请更新电视端腾讯电视管家后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Every negative answer schedules one re-push 10 seconds later, whether or not the
            // dialog was showing.
            handler.sendEmptyMessageDelayed(0, 10000);
        }
    }
}
