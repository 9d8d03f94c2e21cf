/*
 * Shows the device's local picture folders as a grid and opens the tapped folder's pictures in
 * PicListActivity. initViews sets up fresh shared containers, shows the loading view and asks a
 * PicFoldersPresenter to load folders. showFolders and showEmpty are public entry points that
 * switch the screen from loading to either the grid or the empty layout. folderList and
 * folderPicMap are static so PicListActivity can read them directly, and grid positions map
 * one-to-one onto folderList entries. onDestroy clears and nulls both shared fields.
 */
package com.tencent.tvphone.moduletool.pic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.tencent.tvphone.R;
import com.tencent.tvphone.common.view.HexagonLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AlbumGridAdapter;
import unnamed.PicFolder;
import unnamed.PicFoldersPresenter;
import unnamed.BackTitleBar;
import unnamed.AppTitleView;
import unnamed.CommonUtils;
import unnamed.Analytics;
import unnamed.BaseView;

import xiao.framework.activity.BaseFragmentActivity;

public class PicFoldersActivity extends BaseFragmentActivity{

    private GridView folderGrid;
    //本地照片文件夹列表
    public static List<PicFolder> folderList;
    //本地照片文件夹列表适配器
    private AlbumGridAdapter folderAdapter;
    //文件夹内容
    public static HashMap<String,List<String>> folderPicMap;
    private HexagonLoadingView loadingView;
    private RelativeLayout emptyLayout;
    private PicFoldersPresenter scanner;
    /**
     * Message 1004 rebuilds the grid from the current folderPicMap, but only when the map is
     * non-null and non-empty; otherwise the screen is left as it is.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // local scan finished
                case 1004: {
                    if (folderPicMap != null) {
                        if (!folderPicMap.isEmpty()) {
                            loadingView.stopLoading();
                            loadingView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                            folderGrid.setVisibility(View.VISIBLE);
                            folderList = buildFolderList(folderPicMap);
                            folderAdapter = new AlbumGridAdapter(activity, folderList, folderGrid);
                            folderGrid.setAdapter(folderAdapter);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private AppTitleView titleBar;
    @Override
    protected BaseView createDelegate() {
        titleBar = new BackTitleBar(activity,"照片投屏");
        titleBar.titleText.setVisibility(View.VISIBLE);
        titleBar.titleText.setTextColor(getResources().getColor(R.color.c_white));
        return titleBar;
    }

    @Override
    protected int getLayoutId(){
        return R.layout.page_pic_folders;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.logWithTag("pictag", "PicFoldersPage onResume...");
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.logWithTag("pictag", "PicFoldersPage onPause...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtils.logWithTag("pictag", "PicFoldersPage onDestroy...");
        // Clearing before nulling also empties the same list and map objects that PicListActivity
        // may still hold by reference.
        if(folderList != null) {
            folderList.clear();
            folderList = null;
        }
        if(folderPicMap != null) {
            folderPicMap.clear();
            folderPicMap = null;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        CommonUtils.logWithTag("pictag", "PicFoldersPage onCreate...");
        scanner = new PicFoldersPresenter(this);
        // Fresh empty containers mean the click handler and PicListActivity see non-null shared
        // state before any scan result arrives.
        folderPicMap = new HashMap<String,List<String>>();
        folderList = new ArrayList<PicFolder>();
        folderGrid = (GridView)findViewById(R.id.gv_pic_folder);
        folderGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position selects a PicFolder, and its name looks up the full path list in
                // folderPicMap, which goes out as "data"; "folderposition" lets PicListActivity
                // map a later result back onto folderList.
                List<String> data = folderPicMap.get(folderList.get(position).getName());
                Intent picsIntent = new Intent(PicFoldersActivity.this, PicListActivity.class);
                picsIntent.putExtra("parentPath", folderList.get(position).getName());
                picsIntent.putStringArrayListExtra("data", (ArrayList<String>)data);
                picsIntent.putExtra("folderposition", position);
                startActivity(picsIntent);
                Analytics.report(980055);
            }
        });
        loadingView = findViewById(R.id.loading_view);
        loadingView.setLoadingViewByType(1);
        emptyLayout = findViewById(R.id.empty_layout);
        // The loading view must be showing before loadFolders runs, so that a result can replace
        // it.
        showLoading();
        scanner.loadFolders();
    }

    public void showLoading(){
        // While the loading view is already visible, a repeated call does nothing, so startLoading
        // is not restarted.
        if(loadingView.getVisibility()!=View.VISIBLE){
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startLoading();
            emptyLayout.setVisibility(View.GONE);
            folderGrid.setVisibility(View.GONE);
        }
    }

    public void showEmpty(){
        loadingView.stopLoading();
        loadingView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        folderGrid.setVisibility(View.GONE);
        Analytics.report(980052);
    }

    public void showFolders(HashMap<String,List<String>> folderMap){
        loadingView.stopLoading();
        loadingView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        folderGrid.setVisibility(View.VISIBLE);
        // The static field now points at the presenter's map, so PicListActivity reads this same
        // result.
        folderPicMap = folderMap;
        folderList = buildFolderList(folderPicMap);
        folderAdapter = new AlbumGridAdapter(activity, folderList, folderGrid);
        folderGrid.setAdapter(folderAdapter);
        Analytics.report(980054);
    }

    /**
     * Builds one PicFolder per map entry, with the count taken from the list size and the cover
     * from the first path. For example, {"Camera": [a.jpg, b.jpg]} gives name "Camera", count 2
     * and cover a.jpg. An empty map returns null rather than an empty list. Every value list needs
     * at least one path, because get(0) throws on an empty list. The order follows HashMap
     * iteration, not any sort.
     */
    private List<PicFolder> buildFolderList(HashMap<String, List<String>> folderMap){
        if(folderMap.size() == 0) return null;
        List<PicFolder> folderList = new ArrayList<>();
        for(Map.Entry<String,List<String>> entry : folderMap.entrySet()){
            PicFolder picFolder = new PicFolder();
            String name = entry.getKey();
            List<String> path = entry.getValue();
            picFolder.setName(name);
            picFolder.setCount(path.size());
            picFolder.setCoverPath(path.get(0));
            folderList.add(picFolder);
        }
        return folderList;
    }

}
