/*
 * Runs a slideshow of one album on the selected TV. On start it sends the whole picture list as
 * one command (3001, index 4) with a JSON payload, and then lets TV replies drive the local pager
 * instead of casting on each page change. Replies arrive as bus events: a 3026 reply with a known
 * path moves the pager and counter to that picture, 3025 and 3027 switch the title's right-hand
 * text and the playing flag, and 3023 closes the screen. Leaving sends 3003 with "STOP". The album
 * list is PicFoldersActivity's static list, and its selection flag is set here.
 */
package com.tencent.tvphone.moduletool.pic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.tvphone.R;
import com.tencent.tvphone.common.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import mars.tvcontroler.Native.TVControler;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BackTitleBar;
import unnamed.BundleHolder;
import unnamed.CanPlayEvent;
import unnamed.CommonUtils;
import unnamed.ConfigHolder;
import unnamed.PicFolder;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UnifiedTvController;
import unnamed.ImageLoader;
import unnamed.Analytics;
import unnamed.BaseView;

import xiao.framework.activity.BaseFragmentActivity;

public class PicShowPPTActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "castdbgln";
    private NoScrollViewPager viewPager;
    private PptPagerAdapter pagerAdapter;
    private List<PicFolder> folders;
    private ArrayList<String> picList;
    private TextView tvToast;

    /**
     * Updated both by onPageSelected and by 3026 replies; when a reply names an unknown path it
     * keeps its previous value.
     */
    private int currentPage = 0;
    /**
     * Always 0: the slideshow starts from the first picture.
     */
    private int position;
    private String lastPath = "";

    private String ip;
    private int folderPosition;
    private BackTitleBar titleBar;  //顶部返回标题

    @Override
    protected BaseView createDelegate() {
        // Both back controls send 3003 with "STOP" and finish; finish only schedules closing, so
        // the analytics record after it still runs.
        titleBar = new BackTitleBar(activity, "退出幻灯片");
        //返回
        titleBar.backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCmd(3003, 0, 0, null, null, "STOP");
                finish();
                Analytics.record(980175);
            }
        });

        titleBar.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCmd(3003, 0, 0, null, null, "STOP");
                finish();
                Analytics.record(980175);
            }
        });

        return  titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_pic_show_ppt;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops reply delivery once the screen is destroyed, matching the guarded register in
        // initViews.
        if(ConfigHolder.getInstance().isRegistered(this)){
            ConfigHolder.getInstance().unregister(this);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if(!ConfigHolder.getInstance().isRegistered(this)){//注册
            ConfigHolder.getInstance().register(this);
        }

        Intent intent = getIntent();
        picList = intent.getStringArrayListExtra("picList");
        position = 0;
        folderPosition =  intent.getIntExtra("folderposition", 0);
        folders = PicFoldersActivity.folderList;
        // The flag is set on the shared static list, so PicFoldersActivity sees this album as
        // selected.
        if (folders!= null)
        {
            folders.get(folderPosition).setSelected(true);
        }
        // The device comes from UnifiedTvController.getDeviceInfo here, parsed the same way: the
        // part before the first comma, e.g. "A,B" gives ip "A".
        String strIpPort = UnifiedTvController.getInstance().getDeviceInfo();

        if (!TextUtils.isEmpty(strIpPort)) {
            String[] ipPortArry = strIpPort.split(",");
            ip = ipPortArry[0];
        }

        tvToast = (TextView) findViewById(R.id.tv_toast);
        viewPager = (NoScrollViewPager) findViewById(R.id.vp_pic);
        pagerAdapter = new PptPagerAdapter();
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        // Shows the first picture locally; from here page moves come from 3026 replies calling
        // setCurrentItem.
        viewPager.setCurrentItem(position);

        tvToast.setText((position + 1) + "/"	+ picList.size());

        StringBuilder sb = new StringBuilder();
        // Every path is followed by a comma, so ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg," with a
        // trailing comma, and an empty list gives "".
        for(int i=0;i<picList.size();i++)
        {
            sb.append(picList.get(i)).append( ",");
        }

        JSONObject object = new JSONObject();
        // The payload is {"PICS": joined paths}; the catch exists because JSONObject.put declares
        // the checked JSONException.
        try {
            object.put("PICS", sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON text travels in the picPath argument of the same call used for single pictures,
        // with index 4 instead of 2.
        sendCmd(3001, 4, 0, null,
                null, object.toString());
    }

    /**
     * Without a selected device ip stays null and every command is dropped silently.
     */
    private void sendCmd(int cmd, int index, int volume, String serverIp, String mediaType, String picPath){
        if (!TextUtils.isEmpty(ip)){
            UnifiedTvController.getInstance().playVideo(ip, cmd, index, volume, serverIp, mediaType, picPath);
        }
    }

    class PptPagerAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            // Reports zero pages when the intent carried no list.
            return picList == null ? 0 : picList.size() ;
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(activity).inflate(
                    R.layout.viewpager_item_layout, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_pic);
            ImageLoader.loadFile(picList.get(position), iv, ImageLoader.smallDefaultOptions()
                    .placeholder(R.mipmap.ic_image_place_holder5).build());
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    @Override
    public void onPageScrollStateChanged(int index) {
        // Only the settling state is recorded.
        switch (index) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                Analytics.record(980062);
                break;
        }

    }

    @Override
    public void onPageScrolled(int index, float percentOffset, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {
        CommonUtils.logWithTag("0408", "ViewPager onPageSelected");
        this.currentPage = index;
        // Unlike the single-picture screen, a page change here only updates the counter and sends
        // nothing, because the TV drives the slideshow.
        tvToast.setText((currentPage + 1) + "/"	+ picList.size());
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes by default; the stop command and the record still
        // run because finish returns immediately.
        super.onBackPressed();
        sendCmd(3003, 0, 0, null, null, "STOP");
        finish();
        Analytics.record(980175);
    }
    

    /**
     * Starts true and follows the TV's replies: 3025 sets it, 3027 clears it.
     */
    private boolean playing = true;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteMediaMsgEvent(BundleHolder bundleHolder) {
        Bundle resBundle = bundleHolder.getBundle();
        try
        {
            final int cmd = resBundle.getInt("CMD", -1);
            final int type = resBundle.getInt("TYPE", -1);
            final String path = resBundle.getString("FILEPATH");
            int cur = resBundle.getInt("CURPOS", 0);
            int buffer = resBundle.getInt("BUFFERED", 0);
            int total = resBundle.getInt("TOTAL", 0);
            String info = resBundle.getString("INFO");
            CommonUtils.logWithTag(TAG, "(1)remoteMediaCmdResult:cmd" + cmd + " type:"
                    + type + " path:" + path + " cur:" + cur + " total:" + total + " info:" + info);

            // On a 3666 reply the error is counted, type -11 shows a toast asking to upgrade the
            // TV side, and the other listed types add a type-specific count, with -7 and -8
            // sharing one code.
            if (cmd == 3666)
            {
                CommonUtils.logWithTag(TAG, "(2)remoteMediaCmdResult error : " + type);
                Analytics.record(980177);

                switch (type)
                {
                    case -11:
                        Toast.makeText(activity, "电视端版本过低，请升级后使用完整服务", Toast.LENGTH_SHORT).show();
                        break;
                    case -8:
                    case -7:
                        CommonUtils.log("remoteMediaCmdResult : ERROR_TIMEOUT");
                        Analytics.record(980042);
                        break;
                    case -6:
                        Analytics.record(980041);
                        break;
                    case -5:
                        Analytics.record(980039);
                        break;
                    case -4:
                        Analytics.record(980040);
                        break;
                    case -3:
                        Analytics.record(980038);
                        break;
                    case -2:
                        Analytics.record(980037);
                        break;
                    case -1:
                        Analytics.record(980036);
                        break;
                    default:
                        break;
                }
            }

            // A 3023 reply closes the screen, but the checks below still run for the same event.
            if (cmd == 3023) {
                CommonUtils.log("(3)remoteMediaCmdResult : stop");
                finish();
            }

            if (type == 4) {
                CommonUtils.logWithTag(TAG, "");
                // The handler already runs on the main thread, so runOnUiThread executes this
                // block immediately.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (cmd == 3028) {
                            CommonUtils.logWithTag("castdbgln", "(5)remoteMediaCmdResult:cmd" + cmd + " type:"
                                    + type + "  照片组播放完成");

                        }else if(cmd == 3026){
                            CommonUtils.logWithTag("castdbglnln", "(6)remoteMediaCmdResult:cmd" + cmd + path
                                    + "  当前完成加载的图片");
                            // Looks up the reported path in the list, e.g. for [a, b, c] and path
                            // b, currentPage becomes 1 and the counter shows "2/3"; an unknown
                            // path leaves the pager on its previous page.
                            if(picList.contains(path)){
                                currentPage = picList.indexOf(path);
                                CommonUtils.logWithTag(TAG, "(7)remoteMediaCmdResult : 找到了电视上正在显示的照片！！！ 照片位置：" + currentPage);
                            }else{
                                CommonUtils.logWithTag(TAG, "(8)remoteMediaCmdResult : 没有找到对应照片");
                            }
                            viewPager.setCurrentItem(currentPage);
                            tvToast.setText((currentPage + 1) + "/"	+ picList.size());

                            Analytics.record(980176);

                            UnifiedTvController.getInstance().setStateListener(TVControler.Command.CMD_ENTER);
                        } else if (cmd == 3025) {
                            // 3025 and 3027 only change the flag and the right-hand title text; no
                            // command is sent back.
                            playing = true;
                            titleBar.rightText.setText("暂停播放");
                            CommonUtils.logWithTag(TAG, "(9)remoteMediaCmdResult:cmd" + cmd + path
                                    + "  当前正在加载的图片");
                        } else if (cmd == 3027) {
                            playing = false;
                            titleBar.rightText.setText("继续播放");
                            CommonUtils.logWithTag(TAG, "(10)remoteMediaCmdResult:cmd" + cmd + path
                                    + "  当前处于暂停状态");
                        }
                    }
                });
            } else {
                CommonUtils.logWithTag(TAG, "(11)type != MediaCmd.MEDIA_PICGROUP_TYPE");
            }
        }
        catch (Exception e)
        {
            // Failures while reading the bundle or updating views are logged and otherwise
            // ignored.
            CommonUtils.logWithTag(TAG, "(12)Exception!!!");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanPlayRemoteMediaREsultEvent(CanPlayEvent event) {
    }

}
