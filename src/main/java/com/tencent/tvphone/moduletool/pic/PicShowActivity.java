/*
 * Shows one album's pictures full screen in a swipeable pager with a thumbnail strip below, and
 * mirrors each shown picture to the selected TV by sending command 3001 with index 2 and the
 * picture path. The picture list comes from the launching intent, while the album list and the
 * album-to-pictures map are read from static fields of PicFoldersActivity, so selection flags set
 * here are shared with that screen. The pager, the gallery and the "n/total" counter keep each
 * other in step through their listeners. Tapping the title switches albums in place. TV replies
 * arrive as bus events between initViews and onDestroy.
 */
package com.tencent.tvphone.moduletool.pic;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.tvphone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mars.tvcontroler.Native.TVControler;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BundleHolder;
import unnamed.CanPlayEvent;
import unnamed.CommonUtils;
import unnamed.ConfigHolder;
import unnamed.PicFolder;
import unnamed.PicFolderAdapter;
import unnamed.PicShowTitlePanel;
import unnamed.PopupDialog;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UnifiedTvController;
import unnamed.ImageLoader;
import unnamed.Analytics;
import unnamed.BaseView;

import xiao.framework.activity.BaseFragmentActivity;

public class PicShowActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "castdbgln";
    private ViewPager viewPager;
    private PicPagerAdapter pagerAdapter;
    private List<PicFolder> folders;
    /**
     * Maps an album name to its picture paths; the popup looks entries up by PicFolder.getName().
     */
    private HashMap<String, List<String>> folderPicMap;
    /**
     * One list backs both the pager adapter and the gallery adapter; album switches clear and
     * refill it in place, so both adapters keep reading the current album.
     */
    private ArrayList<String> picList;
    private Gallery bottomGallery;
    private ThumbnailAdapter galleryAdapter;
    private TextView tvToast;
    /**
     * Last page index reported by onPageSelected, used for the counter text.
     */
    private int currentPage = 0;
    /**
     * Starting index taken from the intent; reset to 0 when another album is picked.
     */
    private int position;
    /**
     * Path of the last type-2 reply that was counted; starts empty so the first reply is recorded.
     */
    private String lastPath = "";

    private Handler handler = new Handler();;

    /**
     * Host part of the selected device; it stays null when no device is selected, which turns
     * every sendCmd into a no-op.
     */
    private String ip;
    /**
     * Index into folders of the album on screen; it is handed back as the result code on exit.
     */
    private int folderPosition;
    private PicShowTitlePanel titleBar;  //顶部返回标题
    private  PopupDialog popupWindow;

    @Override
    protected BaseView createDelegate() {
        // The back button and the back text both do the same exit as onBackPressed: send 3003 with
        // "STOP", set the album index as the result code, then finish.
        titleBar = new PicShowTitlePanel(this);
        //返回
        titleBar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCmd(3003, 0, 0, null, null, "STOP");
                setResult(folderPosition);
                finish();

            }
        });

        titleBar.backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCmd(3003, 0, 0, null, null, "STOP");
                setResult(folderPosition);
                finish();

            }
        });

        titleBar.titleText.setVisibility(View.VISIBLE);
        titleBar.titleText.setTextColor(getResources().getColor(R.color.c_white));
        // Placeholder text; initViews replaces it with the real album name when the shared folder
        // list exists.
        titleBar.titleText.setText("相册名");

        titleBar.titleRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The popup opens only after PicFoldersActivity has filled both static
                    // collections; if either is null, the tap does nothing.
                    if (folders != null&& folderPicMap != null) {

                        // A new popup is built on every tap, and its initViews binds the shared
                        // folder list to the list view.
                        popupWindow = new PopupDialog(activity, R.layout.popup_pic_folder,
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                            @Override
                            protected void initViews() {
                                ListView listView = (ListView) getContentView().findViewById(R.id.lv_pic_folder);
                                final PicFolderAdapter adapter =  new PicFolderAdapter(activity, folders);
                                listView.setAdapter(adapter);
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @SuppressWarnings("deprecation")
                                    @TargetApi(Build.VERSION_CODES.DONUT)
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        //标记相册列表的选中项目
                                        for (int i = 0; i < folders.size(); i++) {
                                            folders.get(i).setSelected(false);
                                        }
                                        folders.get(position).setSelected(true);
                                        adapter.notifyDataSetChanged();

                                        PicFolder folder = folders.get(position);
                                        titleBar.titleText.setText(folder.getName());

                                        PicShowActivity.this.position = 0;
                                        folderPosition = position;
                                        // The shared list is refilled in place rather than
                                        // replaced, so the pager and gallery adapters see the new
                                        // album without being recreated.
                                        picList.clear();
                                        picList.addAll(folderPicMap.get(folder.getName()));
                                        // Setting the adapter again makes the pager drop and
                                        // rebuild its pages; with PagerAdapter's default
                                        // getItemPosition, notifyDataSetChanged alone would keep
                                        // the old album's page views.
                                        viewPager.setAdapter(pagerAdapter);
                                        galleryAdapter.notifyDataSetChanged();

                                        viewPager.setCurrentItem(PicShowActivity.this.position);
                                        bottomGallery.setSelection(PicShowActivity.this.position);

                                        // After a switch the counter restarts, e.g. "1/12" for an
                                        // album of 12 pictures.
                                        tvToast.setText((PicShowActivity.this.position + 1) + "/"	+ picList.size());
                                        // The first picture of the new album is cast explicitly,
                                        // so the TV follows the switch.
                                        sendCmd(3001, 2, 0, null,
                                                null, picList.get(PicShowActivity.this.position));

                                        popupWindow.getDialog().dismiss();
                                    }



                                });
                            }

                            @Override
                            protected void onDismiss() {

                            }

                        };
                        int xoff = 0;
                        // Shifts the popup left by half of 185 dp and right by half the title
                        // width; e.g. if 185 dp is 370 px and the title is 200 px wide, xoff =
                        // -185 + 100 = -85.
                        xoff = -CommonUtils.dp2px(activity, 185) / 2
                                + titleBar.titleText.getWidth() / 2;
                        popupWindow.show(titleBar.titleRoot, xoff, 0);
                        Analytics.record(980061);
                    }
                }
                catch (OutOfMemoryError e)
                {
                    // Running out of memory while building the popup only logs; the tap is dropped
                    // instead of crashing the screen.
                    CommonUtils.log("PicShowActivity popupWindow oom");
                }
            }
        });

        return  titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_pic_show;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.logWithTag(TAG, "PicShowPage onResume...");
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.logWithTag(TAG, "PicShowPage onPause...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtils.logWithTag(TAG, "PicShowPage onDestroy...");
        // Unregistering here ends delivery of onRemoteMediaMsgEvent once the screen is gone; the
        // check matches the guarded register in initViews.
        if(ConfigHolder.getInstance().isRegistered(this)){
            ConfigHolder.getInstance().unregister(this);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        CommonUtils.logWithTag(TAG, "PicShowPage onCreate...");

        Window window = this.getWindow();
        // Keeps the phone screen on while this page drives the TV.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if(!ConfigHolder.getInstance().isRegistered(this)){//注册
            // Registration lets the MAIN-thread @Subscribe handlers below receive replies; the
            // isRegistered guard avoids registering the same instance twice.
            ConfigHolder.getInstance().register(this);
        }

        Intent intent = getIntent();
        picList = intent.getStringArrayListExtra("picList");
        position = intent.getIntExtra("position", 0);
        folderPosition = intent.getIntExtra("folderposition", 0);
        // These are plain reference assignments, so changes to selection flags here show up in
        // PicFoldersActivity's static list too.
        folders = PicFoldersActivity.folderList;
        folderPicMap = PicFoldersActivity.folderPicMap;

        String strIpPort = TVControler.getInstance().getSelectedDevice();

        if (!TextUtils.isEmpty(strIpPort)) {
            // The device string is split on commas and only the first part is kept, e.g. "A,B"
            // gives ip "A"; an empty string leaves ip null.
            String[] ipPortArry = strIpPort.split(",");
            ip = ipPortArry[0];
            CommonUtils.logWithTag("castdbgln", "strIP = " + ip);
        }

        tvToast = (TextView) findViewById(R.id.tv_toast);
        viewPager = (ViewPager) findViewById(R.id.vp_pic);
        pagerAdapter = new PicPagerAdapter();
        // Keeps up to three pages on each side of the current one alive, so nearby swipes don't
        // reload images.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        //图库
        bottomGallery = (Gallery) findViewById(R.id.bottom_gallery);
        galleryAdapter = new ThumbnailAdapter(activity);
        bottomGallery.setAdapter(galleryAdapter);

        bottomGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.logWithTag("0408", "Gallery onItemClick");
                // Only moves the pager; its onPageSelected then updates the counter and casts the
                // picture.
                viewPager.setCurrentItem(position);
            }
        });

        bottomGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.logWithTag("0408", "Gallery onItemSelected");

                // The gallery and pager listeners call each other, but the cycle stops because
                // each widget reports a selection only when the position actually changes.
                viewPager.setCurrentItem(position);
                // Storing the index makes getView widen this thumbnail; notifyDataSetChanged
                // redraws the strip so the widening takes effect.
                galleryAdapter.setSelectedIndex(position);
                galleryAdapter.notifyDataSetChanged();

                Analytics.record(980063);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                CommonUtils.logWithTag("0408", "Gallery onNothingSelected");
            }
        });

        // Without the shared folder list the title keeps its placeholder text and no album is
        // marked.
        if (folders!= null)
        {
            titleBar.titleText.setText(folders.get(folderPosition).getName());
            folders.get(folderPosition).setSelected(true);
        }

        // Moving a fresh pager to page 0, its current page, reports no page change, which is why
        // the start picture is cast explicitly below.
        viewPager.setCurrentItem(position);
        bottomGallery.setSelection(position);
        tvToast.setText((position + 1) + "/"	+ picList.size());

        sendCmd(3001, 2, 0, null, null,
                picList.get(position));
    }

    /**
     * Every command goes to the TV through UnifiedTvController.playVideo; when ip is empty the
     * call is skipped and only a log line remains.
     */
    private void sendCmd(int cmd, int index, int volume, String serverIp, String mediaType, String picPath){
        CommonUtils.logWithTag(TAG, "sendCmd, 定位2");
        if (!TextUtils.isEmpty(ip)){
            CommonUtils.logWithTag(TAG, "sendCmd, 定位3");
            UnifiedTvController.getInstance().playVideo(ip, cmd, index, volume, serverIp, mediaType, picPath);
        }else {
            CommonUtils.logWithTag(TAG, "sendCmd, 定位4");
        }
    }

    /**
     * Each page is a newly inflated view holding one picture loaded by path, and the view itself
     * is the key object, so isViewFromObject compares identity and destroyItem removes it
     * directly.
     */
    class PicPagerAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            return picList.size();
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
        CommonUtils.logWithTag("0408", "ViewPager onPageScrollStateChanged");

        // Only the settling state is recorded; dragging and idle are ignored.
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
        CommonUtils.logWithTag("0408", "ViewPager onPageScrolled");
    }

    @Override
    public void onPageSelected(int index) {
        CommonUtils.logWithTag("0408", "ViewPager onPageSelected");
        this.currentPage = index;
        tvToast.setText((currentPage + 1) + "/"	+ picList.size());
        // Keeps the thumbnail strip on the same index as the pager.
        bottomGallery.setSelection(index);

        CommonUtils.logWithTag(TAG, "onPageSelected, 定位1");
        // Each newly selected page casts its picture, so swiping on the phone changes the picture
        // on the TV.
        sendCmd(3001, 2, 0, null, null,
                picList.get(index));
    }

    @Override
    public void onBackPressed() {
        // Does not call super; it does the same exit as the title's back controls, returning
        // folderPosition as the result code.
        sendCmd(3003, 0, 0, null, null, "STOP");
        setResult(folderPosition);
        finish();
    }
    
    /**
     * Feeds the thumbnail strip from the shared picList, one ImageView per picture.
     */
    public class ThumbnailAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        private int selectedIndex = -1;// 选中项 索引 -1表示没有

        public ThumbnailAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        @Override
        public int getCount() {
            return picList.size();
        }

        @Override
        public Object getItem(int position) {
            return picList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = null;
            if (convertView == null) {
                imageView = new ImageView(context);

                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // New thumbnails are 30×45 dp and FIT_XY stretches the image to fill that box.
                imageView.setLayoutParams(new Gallery.LayoutParams(CommonUtils.dp2px(activity, 30), CommonUtils.dp2px(activity, 45)));
            } else {
                imageView = (ImageView) convertView;
            }
            // The selected thumbnail gets a wider 40×45 dp box; both branches load the same image.
            if (selectedIndex == position) {
                imageView.setLayoutParams(new Gallery.LayoutParams(
                        CommonUtils.dp2px(activity, 40), CommonUtils.dp2px(activity, 45)));
                ImageLoader.loadFile(picList.get(position), imageView, ImageLoader.smallDefaultOptions()
                        .placeholder(R.mipmap.ic_image_place_holder5).build());
            } else {
                ImageLoader.loadFile(picList.get(position), imageView, ImageLoader.smallDefaultOptions()
                        .placeholder(R.mipmap.ic_image_place_holder5).build());
            }
            return imageView;
        }
    }

    /**
     * Set after the first type-2 reply, so the swipe hint toast appears at most once per activity
     * instance.
     */
    private boolean hintShown;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteMediaMsgEvent(BundleHolder bundleHolder) {
        Bundle resBundle = bundleHolder.getBundle();
        // Any exception while reading the bundle or giving feedback is swallowed without logging.
        try
        {
            int cmd = resBundle.getInt("CMD", -1);
            int type = resBundle.getInt("TYPE", -1);
            String path = resBundle.getString("FILEPATH");
            int cur = resBundle.getInt("CURPOS", 0);
            int buffer = resBundle.getInt("BUFFERED", 0);
            int total = resBundle.getInt("TOTAL", 0);
            String info = resBundle.getString("INFO");
            CommonUtils.logWithTag("castdbg", "remoteMediaCmdResult:cmd" + cmd + " type:"
                    + type + " path:" + path + " cur:" + cur + " total:" + total + " info:" + info);

            // On a 3666 reply a failure toast is shown and a general count recorded, then a
            // type-specific count; types -7 and -8 share one code, and unlisted types get only the
            // general count.
            if (cmd == 3666)
            {
                Toast.makeText(activity, "投屏失败", Toast.LENGTH_SHORT).show();
                Analytics.record(980060);

                switch (type)
                {
                    case -8:
                    case -7:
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

            if (type == 2) {
                // The count is recorded once per distinct path; repeated replies for the same path
                // are ignored.
                if (!lastPath.equals(path)) {
                    Analytics.record(980058);
                    lastPath = path;
                }

                if (!hintShown) {
                    // The handler already runs on the main thread (ThreadMode.MAIN), so
                    // runOnUiThread runs this block at once.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(activity, "已投屏，左右滑换图", Toast.LENGTH_SHORT).show();
                        }
                    });

                    hintShown = true;
                }
            }
        }
        catch (Exception e)
        {

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanPlayRemoteMediaREsultEvent(CanPlayEvent event) {
    }

}
