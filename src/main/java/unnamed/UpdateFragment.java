/*
 * Shows the TV apps that have a newer version and drives their updates. The view starts in a
 * loading state, and AppMgrPresenter later either fills rows through loadUpdateList from the
 * upgrade-check response or calls showEmptyView. A row's callback acts on its state: from state 0
 * it asks the presenter to install the update and moves the row to 1. updateAppState moves a row
 * to 2 on success or back to 0 on failure, and shows a matching dialog. The failure dialog can
 * retry the same request, and the success dialog queries the app on the TV.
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

public class UpdateFragment extends BaseFragment {

    private RelativeLayout rlEmptyView;
    private RelativeLayout rlUnconnectedView;
    private HexagonLoadingView loadingView;
    private ListView listView;

    private UpdateAppAdapter adapter;
    /**
     * Shared with the adapter, so rows change by editing this list and then calling
     * notifyDataSetChanged.
     */
    private List<UpdateAppBean> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.layout_app_mgr;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        rlEmptyView = rootView.findViewById(R.id.rl_empty_view);
        TextView tvNote = rootView.findViewById(R.id.tv_note_text);
        tvNote.setText("暂未发现可更新应用");

        rlUnconnectedView = rootView.findViewById(R.id.rl_unconnected_view);
        TextView tvUnconnected = rootView.findViewById(R.id.tv_unconnected);
        SpannableString ss = new SpannableString("设备未连接，点击连接");
        // Colours the last four of the prompt's ten characters blue to mark the part the user can
        // tap.
        ss.setSpan(new ForegroundColorSpan(Color.BLUE), 6, 10,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvUnconnected.setText(ss);
        tvUnconnected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),
                        DeviceListActivity.class));
            }
        });

        loadingView = rootView.findViewById(R.id.loading_view);
        // Uses the same layout and list view id as the uninstall tab; only the note text differs.
        listView = rootView.findViewById(R.id.lv_uninstall);
        adapter = new UpdateAppAdapter(context, items);
        listView.setAdapter(adapter);
        // Loading starts as soon as the view is created. It stays until the presenter calls
        // showEmptyView or a non-empty loadUpdateList shows the list.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setLoadingViewByType(1);
        loadingView.startLoading();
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

    public void updateAppState(boolean status, String appId) {
        // Success ids are matched against package names and failure ids against labels. This
        // follows what AppMgrPresenter passes in: the update event's url on success, and the
        // download-failure app id on failure.
        if (status) {
            for (int i = 0; i < items.size(); i++) {
                UpdateAppBean bean = items.get(i);
                if (bean.getPkgName().equals(appId)) {
                    // State 2 sends later taps to the row action's second case. The success dialog
                    // sets state 2 again on the same row.
                    bean.setState(2);
                    adapter.notifyDataSetChanged();
                    // Only the first matching row gets a dialog and a report. An id with no match
                    // changes nothing.
                    showUpdateSuccessDialog(bean);
                    Analytics.report(980124);
                    break;
                }
            }
        } else {
            for (int i = 0; i < items.size(); i++) {
                UpdateAppBean bean = items.get(i);
                if (bean.getLabel().equals(appId)) {
                    // State 0 lets a tap on the row start the update again. The failure dialog
                    // offers the same retry.
                    bean.setState(0);
                    adapter.notifyDataSetChanged();
                    showUpdateFailedDialog(bean);
                    break;
                }
            }
        }
    }

    public void loadUpdateList(List<UpdateResponse.UpdateAppItem> list) {
        // Fills the list only once, and only from a non-empty list. A null or empty list, or a tab
        // that is already filled, leaves the current view (such as the loading view) in place.
        if (items.size() == 0 && list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                final UpdateAppBean bean = new UpdateAppBean(
                        list.get(i));
                bean.setCallback(new UpdateAppBean.UpdateCallback() {
                    @Override
                    public void onAction() {
                        // The row action depends on the state. State 0 starts the update, state 2
                        // opens the app, and other states do nothing.
                        switch (bean.getState()) {
                            case 0:
                                // getUpdateState goes through the presenter to installFromFile
                                // with the label and the display name. Only a code of 0 moves the
                                // row to state 1 and shows progress; any other code opens
                                // DeviceListActivity.
                                if (((AppMgrActivity)(getActivity())).getPresenter().getUpdateState(bean.getLabel(),bean.getName()) == 0) {
                                    // Until updateAppState moves this row to 2 or 0, further taps
                                    // fall through to the default case.
                                    bean.setState(1);
                                    adapter.notifyDataSetChanged();
                                    ((AppMgrActivity)(getActivity())).showProgress();
                                } else {
                                    startActivity(new Intent(context,
                                            DeviceListActivity.class));
                                }
                                // The report is sent whatever code the call returned.
                                Analytics
                                        .report(
                                                980123);
                                break;
                            case 2:
                                // The presenter's getOpenState calls the controller's queryApp
                                // with the package name.
                                if (((AppMgrActivity)(getActivity())).getPresenter().getOpenState(bean.getPkgName()) == 0) {
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                items.add(bean);
            }
            // A single notify after the loop redraws all the new rows at once.
            adapter.notifyDataSetChanged();
            showListView();
        }
    }

    public void showUpdateSuccessDialog(UpdateAppBean bean) {
        boolean exist = false;
        String pkgName = bean.getPkgName();
        // Looks up the row again by package name. If the bean is no longer in items, no dialog is
        // shown.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPkgName().equals(pkgName)) {
                items.get(i).setState(2);
                adapter.notifyDataSetChanged();
                exist = true;
                break;
            }
        }
        if (!exist) {
            return;
        }
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_content_view, null);
        ImageView iconView = view.findViewById(R.id.iv_dialog_app_icon);
        ImageLoader.loadUrl(bean.getIconUrl(), iconView, ImageLoader
                .defaultOptions().build());

        TextView name = view.findViewById(R.id.tv_dialog_app_name);
        name.setText(bean.getName());

        TextView note = view.findViewById(R.id.tv_note_text);
        note.setText("更新成功");

        Button btnNegative = (Button) view.findViewById(R.id.btn_negative);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button btnPositive = (Button) view.findViewById(R.id.btn_positive);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Queries the app on the TV directly through the controller. A non-zero code opens
                // DeviceListActivity, and the dialog closes in both cases.
                if (UnifiedTvController.getInstance().queryApp(
                        bean.getPkgName()) != 0) {
                    startActivity(new Intent(context, DeviceListActivity.class));
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    public void showUpdateFailedDialog(final UpdateAppBean bean) {
        final Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_content_view, null);
        ImageView iconView = view.findViewById(R.id.iv_dialog_app_icon);
        ImageView failedIcon = view.findViewById(R.id.iv_download_failed);
        // Only the failure dialog makes this icon visible; the success dialog uses the same layout
        // and leaves the icon alone.
        failedIcon.setVisibility(View.VISIBLE);
        ImageLoader.loadUrl(bean.getIconUrl(), iconView, ImageLoader
                .defaultOptions().build());

        TextView name = view.findViewById(R.id.tv_dialog_app_name);
        name.setText(bean.getName());

        TextView note = view.findViewById(R.id.tv_note_text);
        note.setText("更新失败");

        Button btnNegative = (Button) view.findViewById(R.id.btn_negative);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button btnPositive = (Button) view.findViewById(R.id.btn_positive);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries in the same way as the row action's state-0 case, but without showing
                // progress or sending a report. The dialog closes whatever code is returned.
                if (((AppMgrActivity)(getActivity())).getPresenter().getUpdateState(bean.getLabel(),bean.getName()) == 0) {
                    bean.setState(1);
                    adapter.notifyDataSetChanged();
                } else {
                    startActivity(new Intent(context, DeviceListActivity.class));
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }
}
