/*
 * Fragment that lists local APK files not installed on the TV and lets the user push them. Rows
 * arrive one at a time through addApk. The fragment switches on the UI thread among four exclusive
 * views: list, loading, empty and unconnected. A row click acts on the file's status: 0 queries
 * the TV, and 1 starts a download and moves the row to 2. Later, download-failed or
 * install-succeeded calls find the row by path or by package and set its status back to 1 or to 0.
 * A dialog is shown only while the fragment is resumed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tvphone.R;
import com.tencent.tvphone.common.view.HexagonLoadingView;
import com.tencent.tvphone.moduleappmanager.localapkpush.activity.LocalApkPushActivity;
import com.tencent.tvphone.moduledevicelist.activity.DeviceListActivity;

import java.util.ArrayList;
import java.util.List;

public class NotInstalledApkFragment extends BaseFragment {//未安装的fragment
    /**
     * Read once from ConfigUtil in onCreate.
     */
    private boolean enabled = false;
    /**
     * True between onResume and onPause; the result dialogs are shown only while it is true.
     */
    private boolean resumed;
    private boolean destroyed = false;
    private LocalAppAdapter adapter;
    /**
     * Backing list shared with the adapter; changes to it appear only after notifyDataSetChanged.
     */
    private List<ApkInfoList> apkList = new ArrayList<>();
    private ListView listView;
    private RelativeLayout emptyView;
    private RelativeLayout unconnectedView;
    private HexagonLoadingView loadingView;
    /**
     * Set through setPresenter; row clicks and dialog buttons call it, so it must be set before
     * the user can tap a row.
     */
    public LocalApkPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enabled = ConfigUtil.isEnabled();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_apk;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        emptyView = (RelativeLayout) rootView.findViewById(R.id.rl_empty_view);
        TextView tvEmptyText = (TextView) rootView.findViewById(R.id.tv_note_text);
        // Empty-state text, meaning that no uninstalled apps have been found yet.
        tvEmptyText.setText("暂未发现未安装应用");
        unconnectedView = (RelativeLayout) rootView.findViewById(R.id.rl_unconnected_view);
        TextView tvUnconnected = (TextView) rootView.findViewById(R.id.tv_unconnected);
        String unconnectedString = "设备未连接，点击连接";
        SpannableString spannableString = new SpannableString(unconnectedString);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xff0000ff);
        // Characters 6 to 9 of the ten-character prompt, the "tap to connect" part, are drawn in
        // opaque blue (ARGB 0xff0000ff).
        spannableString.setSpan(colorSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvUnconnected.setText(spannableString);
        // Tapping the prompt opens the device list so a TV can be picked.
        tvUnconnected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DeviceListActivity.class));
            }
        });
        loadingView = (HexagonLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setLoadingViewByType(1);

        listView = (ListView) rootView.findViewById(R.id.lv_local_apk);
        adapter = new LocalAppAdapter(getContext(), apkList, new LocalAppAdapter.OnLocalAppClickListener() {
            @Override
            public void onClick2(ApkInfoList apkBean) {
                // Status 0 is installed and 1 is not installed, as labelled; any other status,
                // including 2 for downloading, does nothing on click.
                switch (apkBean.getStatus()) {
                    case 0: //已安装
                        presenter.queryInstallState(apkBean.getPackageName());
                        break;
                    case 1: //未安装
                        // A result of 0 means the controller accepted the download; any other
                        // result sends the user to the device list to connect.
                        int downloadResult = presenter.downloadLocalApp(apkBean.getApkPath(), apkBean.getName());
                        if (downloadResult == 0) {
                            // The row shows as downloading at once, before any result event
                            // arrives.
                            apkBean.setStatus(2);//下载中
                            adapter.notifyDataSetChanged();
                            ((LocalApkPushActivity) getActivity()).showProgressDialog();
                            Analytics.report(980133);
                        } else {
                            startActivity(new Intent(context, DeviceListActivity.class));
                        }
                        break;
                }
            }
        });
        listView.setAdapter(adapter);

        CommonUtils.log("NotInstalledApkFragment onCreateView()");
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        CommonUtils.log("NotInstalledApkFragment onDestroy");
    }

    public void addApk(final ApkInfoList apk) {
        CommonUtils.log("call NotInstalledApkFragment updateNotInstalledList() ~~" + apk.getName());

        // showListView posts its changes to the UI thread, so the list is switched on alongside
        // the row added below.
        if (listView.getVisibility() != View.VISIBLE)
            showListView();

        // A duplicate, judged by ApkInfoList equality, is skipped; nothing is added while the
        // fragment has no activity.
        if (!apkList.contains(apk) && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The row is added and redrawn inside the posted runnable because the adapter
                    // reads the same list on the UI thread.
                    apkList.add(apk);
                    adapter.notifyDataSetChanged();
                }
            });
        }

    }

    public void showListView() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    emptyView.setVisibility(View.GONE);
                    unconnectedView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void showLoadingView() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The visibility guard keeps repeated calls from restarting the animation or
                    // clearing the list again.
                    if (loadingView.getVisibility() != View.VISIBLE) {
                        CommonUtils.log("LoadingView show!");
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                        unconnectedView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.startLoading();
                        // Clearing the rows here means a new scan starts from an empty list.
                        apkList.clear();
                    }
                }
            });
        }
    }

    public void showEmptyView() {

        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The empty view appears only if it is not already showing and there are no
                    // rows, so it never hides a list that has rows.
                    if (emptyView.getVisibility() != View.VISIBLE) {
                        if (apkList.isEmpty()) {
                            listView.setVisibility(View.GONE);
                            loadingView.setVisibility(View.GONE);
                            unconnectedView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            apkList.clear();
                        }
                    }
                }
            });
        }
    }

    public void showUnconnectedView() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (unconnectedView.getVisibility() != View.VISIBLE) {
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        unconnectedView.setVisibility(View.VISIBLE);
                        // Switching to the unconnected view drops all rows.
                        apkList.clear();
                    }
                }
            });
        }
    }

    public void setPresenter(LocalApkPresenter presenter) {
        // A null argument is ignored, so this cannot clear a presenter that is already set.
        if (presenter != null)
            this.presenter = presenter;
    }

    public void onUpdateSucceed(String packageName) {
        // Returns the first row whose package name matches, or null if none does.
        ApkInfoList apk = findApkByPackage(packageName);

        if (apk != null) {
            // Status 0 marks the row as installed, which takes it out of the downloading state.
            apk.setStatus(0);
            adapter.notifyDataSetChanged();
            showUpdateSucceedDialog(apk);
            Analytics.report(980134);
        }
    }

    private ApkInfoList findApkByPackage(String packageName) {
        ApkInfoList localApkBean = null;

        // On a miss the candidate is reset to null, so a full pass with no match returns null; a
        // match breaks out with the row kept.
        for (int i = 0; i < apkList.size(); i++) {
            localApkBean = apkList.get(i);
            if (localApkBean.getPackageName().equals(packageName))
                break;
            else
                localApkBean = null;
        }
        return localApkBean;
    }

    public void showUpdateSucceedDialog(final ApkInfoList apk) {
        // While the fragment is paused no dialog is shown, so an event that arrives in the
        // background only updates the row.
        if (!resumed || apk == null) {
            return;
        }
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_content_view, null);
        ImageView iconImageView = (ImageView) contentView.findViewById(R.id.iv_dialog_app_icon);
        Drawable appIcon = apk.getIcon();
        iconImageView.setImageDrawable(appIcon);
        TextView nameTextView = (TextView) contentView.findViewById(R.id.tv_dialog_app_name);
        nameTextView.setText(apk.getName());
        TextView hintTextView = (TextView) contentView.findViewById(R.id.tv_note_text);
        // Hint text meaning that the update succeeded.
        hintTextView.setText("更新成功");

        Button negativeButton = (Button) contentView.findViewById(R.id.btn_negative);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button positiveButton = (Button) contentView.findViewById(R.id.btn_positive);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button queries the app on the TV; a non-zero result opens the
                // device list instead.
                int result = presenter.queryInstallState(apk.getPackageName());
                if (result != 0)
                {
                    startActivity(new Intent(context, DeviceListActivity.class));
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    public void onDownloadFailed(String downloadUrl) {
        CommonUtils.log("NotInstalledApkFragment onDownloadFailed downloadUrl = " + downloadUrl);
        // Matching uses only the path part of the URL; a URL whose path is /Download/a.apk matches
        // a row whose file path contains /Download/a.apk.
        ApkInfoList apk = findApkByUrl(downloadUrl);

        if (apk != null) {
            CommonUtils.log("NotInstalledApkFragment found localApkBean");
            // The dialog and the status reset happen only when a row matched; otherwise the
            // failure is only logged.
            showInstallFailedDialog(apk);
            // Status 1 lets the user start the download again from the row.
            apk.setStatus(1);
            adapter.notifyDataSetChanged();
        } else {
            CommonUtils.log("NotInstalledApkFragment not found localApkBean");
        }
    }

    //根据下载地址找到对应的apk
    private ApkInfoList findApkByUrl(String downloadUrl) {
        ApkInfoList localApkBean = null;

        for (int i = 0; i < apkList.size(); i++) {
            localApkBean = apkList.get(i);
            if (localApkBean.getApkPath().contains(Uri.parse(downloadUrl).getPath())) {
                break;
            } else {
                localApkBean = null;
            }
        }
        return localApkBean;
    }

    public void showInstallFailedDialog(final ApkInfoList apk) {
        if (!resumed || apk == null)
            return;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_content_view, null);
        ImageView iconImageView = (ImageView) contentView.findViewById(R.id.iv_dialog_app_icon);

        ImageView failedIconView = (ImageView) contentView.findViewById(R.id.iv_download_failed);
        // The app icon is drawn in the failure icon view, which is made visible here.
        failedIconView.setVisibility(View.VISIBLE);
        failedIconView.setImageDrawable(apk.getIcon());

        TextView nameTextView = (TextView) contentView.findViewById(R.id.tv_dialog_app_name);
        nameTextView.setText(apk.getName());
        TextView hintTextView = (TextView) contentView.findViewById(R.id.tv_note_text);
        // Hint text meaning that the install failed.
        hintTextView.setText("安装失败");

        Button negativeButton = (Button) contentView.findViewById(R.id.btn_negative);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button positiveButton = (Button) contentView.findViewById(R.id.btn_positive);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry uses the same path and name; a result of 0 marks the row as downloading
                // again, and any other result opens the device list.
                int downloadResult = presenter.downloadLocalApp(apk.getApkPath(), apk.getName());
                if (downloadResult == 0) {
                    apk.setStatus(2);//重新下载
                    adapter.notifyDataSetChanged();
                } else {
                    startActivity(new Intent(context, DeviceListActivity.class));
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }
}
