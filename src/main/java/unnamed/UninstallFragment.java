/*
 * Shows the apps on the connected TV that can be uninstalled. Creating the view binds a ListView
 * to the shared items list through UninstallAppAdapter, then asks AppMgrActivity to refresh its
 * apps. Later, the presenter hands the TV list to loadUninstallList. Tapping a row opens a confirm
 * dialog whose positive button asks the presenter to uninstall and marks the row; a later removal
 * event drops the row by package name. Four views share the screen, and each show method leaves
 * exactly one of them visible.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.tencent.tvphone.moduleappmanager.appMgr.AppMgrActivity;
import com.tencent.tvphone.moduledevicelist.activity.DeviceListActivity;

import java.util.ArrayList;
import java.util.List;

public class UninstallFragment extends BaseFragment {

    private RelativeLayout rlEmptyView;
    private RelativeLayout rlUnconnectedView;
    private HexagonLoadingView loadingView;
    private ListView listView;

    private UninstallAppAdapter adapter;
    /**
     * The adapter holds this same list, so rows change by adding to or removing from it and then
     * calling notifyDataSetChanged.
     */
    private List<UninstallAppBean> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.layout_app_mgr;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        rlEmptyView = rootView.findViewById(R.id.rl_empty_view);
        TextView tvNote = rootView.findViewById(R.id.tv_note_text);
        tvNote.setText("暂未发现可卸载应用");

        rlUnconnectedView = rootView.findViewById(R.id.rl_unconnected_view);
        TextView tvUnconnected = rootView.findViewById(R.id.tv_unconnected);
        SpannableString ss = new SpannableString("设备未连接，点击连接");
        // Colours characters 6 to 9 blue, which are the last four of the ten-character prompt, to
        // mark the part the user can tap.
        ss.setSpan(new ForegroundColorSpan(Color.BLUE), 6, 10,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvUnconnected.setText(ss);
        // Tapping anywhere on the prompt opens DeviceListActivity.
        tvUnconnected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),
                        DeviceListActivity.class));
            }
        });

        loadingView = rootView.findViewById(R.id.loading_view);
        listView = rootView.findViewById(R.id.lv_uninstall);
        // The adapter is set up before refreshApps is requested, so any list that arrives
        // afterwards finds the adapter ready.
        adapter = new UninstallAppAdapter(context, items);
        listView.setAdapter(adapter);

        ((AppMgrActivity) getActivity()).refreshApps();
    }

    public void showLoading() {
        rlEmptyView.setVisibility(View.GONE);
        rlUnconnectedView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setLoadingViewByType(1);
        loadingView.startLoading();
    }

    public void showEmptyView() {
        rlUnconnectedView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        rlEmptyView.setVisibility(View.VISIBLE);
    }

    public void showListView() {
        rlUnconnectedView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        rlEmptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    public void loadUninstallList(List<TvAppInfo> list) {
       CommonUtils.log("卸载（4）onGetUninstallDataList");
        // Runs only while items is empty, so once the list is filled, later lists are ignored. If
        // every entry was skipped, items stays empty and a later list can still fill it.
        if (items.size() == 0) {
            for (int i = 0; i < list.size(); i++) {
                final UninstallAppBean bean = new UninstallAppBean(list.get(i));
                // One fixed package is never offered for uninstall. For example, a TV list of
                // three apps that includes it produces two rows.
                if (bean.getPkgName().equals("com.tencent.tvmanager"))
                    continue;
                // Each callback captures its own bean, so a tap opens the dialog for that row.
                bean.setCallback(new UninstallAppBean.UninstallCallback() {
                    @Override
                    public void onAction() {
                        showUninstallDialog(bean);
                        Analytics.report(980126);
                    }
                });
                items.add(bean);
            }
            // A list containing only the skipped package ends on the empty view rather than on an
            // empty list.
            if (items.isEmpty()) {
                showEmptyView();
            } else {
                adapter.notifyDataSetChanged();
                showListView();
            }
        }
    }

    public void showUninstallDialog(final UninstallAppBean bean) {
        final Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_uninstall_view, null);
        ImageView iconView = view.findViewById(R.id.iv_dialog_app_icon);
        ImageLoader.loadUrl(bean.getIconUrl(), iconView, ImageLoader
                .smallDefaultOptions().build());

        TextView name = view.findViewById(R.id.tv_dialog_app_name);
        name.setText(bean.getName());

        final ImageView checkBox = view.findViewById(R.id.iv_check_box);
        // The checkbox flips the bean's deep-clean flag and swaps the icon to match. The flag is
        // stored on the bean, so it is kept if the dialog is reopened for the same row.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.isDeepClean()) {
                    bean.setDeepClean(false);
                    checkBox.setImageResource(R.mipmap.uninstall_checkbox_0);
                } else {
                    bean.setDeepClean(true);
                    checkBox.setImageResource(R.mipmap.uninstall_checkbox_1);
                }
            }
        });

        Button btnPositive = (Button) view.findViewById(R.id.btn_positive);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getInstallState reaches the controller's deleteApp through the presenter. Only a
                // code of 0 marks the row with state 1, closes the dialog and shows progress. Any
                // other code opens DeviceListActivity and leaves the dialog open.
                if (((AppMgrActivity)getActivity()).getPresenter().getInstallState(bean.getPkgName()) == 0) {
                    CommonUtils.log("卸载(1) adapter size = " + adapter.getCount());
                    bean.setState(1);
                    adapter.refreshItem(listView, bean);
                    dialog.dismiss();
                    ((AppMgrActivity)getActivity()).showProgress();
                } else {
                    startActivity(new Intent(getActivity(),
                            DeviceListActivity.class));
                }
            }
        });

        Button btnNegative = (Button) view.findViewById(R.id.btn_negative);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    public void removeUninstalledApp(String appName) {
        // Finds the bean whose package name equals the argument. AppMgrPresenter passes that
        // argument from the removal event's title.
        for (int i = 0; i < items.size(); i++) {
            UninstallAppBean bean = items.get(i);
            if (bean.getPkgName().equals(appName)) {
                items.remove(bean);
                CommonUtils.log("卸载(2) adapter size = " + adapter.getCount());
                adapter.notifyDataSetChanged();
                CommonUtils.log("卸载(3) adapter size = " + adapter.getCount());
                Analytics.report(980127);
                // Stopping after the first removal keeps the loop from walking a list whose
                // indexes have just shifted. A name with no match changes nothing.
                break;
            }
        }
    }
}
