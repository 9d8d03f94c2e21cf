/*
 * Lists local APK files in a ListView backed by LocalAppAdapter and switches between list,
 * loading, empty and unconnected views. The host activity supplies a LocalApkPresenter through
 * setPresenter and pushes entries in with addApp. The four show methods post their view changes
 * through runOnUiThread, so they can be called from any thread, and they do nothing while the
 * fragment has no activity. Switching to loading or unconnected clears the list, so later addApp
 * calls start from an empty set.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tvphone.R;
import com.tencent.tvphone.common.view.HexagonLoadingView;
import com.tencent.tvphone.moduleappmanager.localapkpush.activity.LocalApkPushActivity;
import com.tencent.tvphone.moduledevicelist.activity.DeviceListActivity;

import java.util.ArrayList;
import java.util.List;

public class LocalAppFragment extends BaseFragment {

    private ListView listView;
    private LocalAppAdapter adapter;
    private LocalApkPresenter presenter;
    /**
     * Backing list shared with the adapter; entries are added and cleared only inside runnables
     * posted to the UI thread.
     */
    private List<ApkInfoList> apps = new ArrayList<>();
    private RelativeLayout emptyView;
    private RelativeLayout unconnectedView;
    private HexagonLoadingView loadingView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A null presenter is ignored. A non-null one must be set before any row button is tapped,
     * because the click handler calls it.
     */
    public void setPresenter(LocalApkPresenter presenter) {
        if (presenter != null) {
            this.presenter = presenter;
        }
    }

    @Override
    protected void doOnCreateView(Bundle savedInstanceState) {
        emptyView = rootView.findViewById(R.id.rl_empty_view);
        TextView emptyText = rootView.findViewById(R.id.tv_note_text);
        emptyText.setText("暂未发现已安装应用");
        unconnectedView = rootView.findViewById(R.id.rl_unconnected_view);
        TextView unconnectedText = rootView.findViewById(R.id.tv_unconnected);
        // The prompt has ten characters, so the span from index 6 to 10 colors the last four blue;
        // a tap on the text opens the device list.
        SpannableString ss = new SpannableString("设备未连接，点击连接");
        ss.setSpan(new ForegroundColorSpan(0xFF0000FF), 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        unconnectedText.setText(ss);
        unconnectedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DeviceListActivity.class));
            }
        });
        loadingView = rootView.findViewById(R.id.loading_view);
        loadingView.setLoadingViewByType(1);
        listView = rootView.findViewById(R.id.lv_local_apk);
        adapter = new LocalAppAdapter(getContext(), apps, new LocalAppAdapter.OnLocalAppClickListener() {
            @Override
            public void onClick2(ApkInfoList apkInfo) {
                // A non-zero result from the install-state query opens the device list, while zero
                // leaves the screen as it is.
                int result = presenter.queryInstallState(apkInfo.getPackageName());
                if (result != 0) {
                    startActivity(new Intent(activity, DeviceListActivity.class));
                }
            }
        });
        listView.setAdapter(adapter);
        // With no entries yet, the host activity is asked to toggle its update state. The cast
        // requires this fragment to sit in a LocalApkPushActivity.
        if (apps.isEmpty()) {
            ((LocalApkPushActivity) getActivity()).toggleUpdateState();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_apk;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void addApp(final ApkInfoList apkInfo) {
        CommonUtils.log("call NotInstalledApkFragment updateNotInstalledList() ~~" + apkInfo.getName());
        // An entry equal to one already in the list is skipped, and nothing is added while the
        // fragment has no activity.
        if (!apps.contains(apkInfo) && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    apps.add(apkInfo);
                    adapter.notifyDataSetChanged();
                }
            });
        }
        // The list view is brought forward even when the entry was a duplicate and was not added.
        if (listView.getVisibility() != View.VISIBLE) {
            showListView();
        }
    }

    public void showListView() {
        CommonUtils.log("call showListView!!!");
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
        CommonUtils.log("call installedApkFragment showLoadingView...0");
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.log("call installedApkFragment showLoadingView...1");
                    // The check keeps startLoading from restarting while loading is already shown;
                    // only in that case are the entries cleared.
                    if (loadingView.getVisibility() != View.VISIBLE) {
                        CommonUtils.log("call installedApkFragment showLoadingView...2");
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                        unconnectedView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.startLoading();
                        apps.clear();
                    }
                }
            });
        }
    }

    public void showEmptyView() {
        CommonUtils.log("call showEmptyView!!!");
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The empty view is shown only when no entries are listed, so a late call
                    // cannot hide a list that already has apps.
                    if (emptyView.getVisibility() != View.VISIBLE && apps.isEmpty()) {
                        listView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        unconnectedView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        apps.clear();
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
                    // Does nothing if the prompt is already visible; otherwise it also drops all
                    // entries.
                    if (unconnectedView.getVisibility() != View.VISIBLE) {
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        unconnectedView.setVisibility(View.VISIBLE);
                        apps.clear();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtils.log("InstalledApkFragment onDestroy");
    }
}
