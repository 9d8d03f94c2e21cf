package unnamed;

import android.app.Application;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.tvphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The rows of the apps screens: each state shows its action button or its busy text, also in a
 * recycled row, and a row's button acts on the row's own app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppAdaptersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** "button text" when the button shows, else "busy". */
    private static String shown(View row, int busyId) {
        Button button = row.findViewById(R.id.btn_action);
        boolean busy = row.findViewById(busyId).getVisibility() == View.VISIBLE;
        assertEquals(busy, button.getVisibility() != View.VISIBLE);
        return busy ? "busy" : button.getText().toString();
    }

    private static AppInfo recommended(String name) {
        RecommendAppResponse.RecommendAppBean bean = new RecommendAppResponse().new RecommendAppBean();
        bean.name = name;
        bean.pkgName = "com.example." + name;
        return new AppInfo(bean);
    }

    @Test
    public void recommendedAppsOfferInstallThenShowInstallingThenOpen() {
        final List<AppInfo> clicked = new ArrayList<>();
        AppInfo.OnAppClickListener listener = new AppInfo.OnAppClickListener() {
            @Override
            public void onClick(AppInfo appInfo) {
                clicked.add(appInfo);
            }
        };
        List<AppInfo> apps = Arrays.asList(recommended("video"), recommended("music"));
        apps.get(0).setDownloadClickListener(listener);
        apps.get(1).setDownloadClickListener(listener);
        RecommendAppAdapter adapter = new RecommendAppAdapter(app, apps);

        View row = adapter.getView(0, null, null);
        assertEquals("安装到电视", shown(row, R.id.tv_uninstalling));
        apps.get(0).setStatus(AppInfo.INSTALLING);
        assertEquals("busy", shown(adapter.getView(0, row, null), R.id.tv_uninstalling));
        apps.get(1).setStatus(AppInfo.INSTALLED);
        row = adapter.getView(1, row, null);
        assertEquals("在电视打开", shown(row, R.id.tv_uninstalling));

        row.findViewById(R.id.btn_action).performClick();
        assertEquals(Arrays.asList(apps.get(1)), clicked);
    }

    @Test
    public void localApksOfferOpenOrInstallOrShowInstalling() {
        final List<ApkInfoList> clicked = new ArrayList<>();
        ApkInfoList onTv = new ApkInfoList("/sdcard/a.apk", 2048, "A", "1.0", "com.example.a", null, 0);
        ApkInfoList notOnTv = new ApkInfoList("/sdcard/b.apk", 1536, "B", "2.0", "com.example.b", null, 1);
        LocalAppAdapter adapter = new LocalAppAdapter(app, Arrays.asList(onTv, notOnTv),
                new LocalAppAdapter.OnLocalAppClickListener() {
                    @Override
                    public void onClick2(ApkInfoList apkInfo) {
                        clicked.add(apkInfo);
                    }
                });

        View row = adapter.getView(0, null, null);
        assertEquals("在电视打开", shown(row, R.id.tv_installing));
        row = adapter.getView(1, row, null);
        assertEquals("安装到电视", shown(row, R.id.tv_installing));
        assertEquals("1.5K", ((TextView) row.findViewById(R.id.tv_app_size)).getText().toString());
        row.findViewById(R.id.btn_action).performClick();
        assertEquals(Arrays.asList(notOnTv), clicked);
        notOnTv.setStatus(2);
        assertEquals("busy", shown(adapter.getView(1, row, null), R.id.tv_installing));
    }

    @Test
    public void updatesOfferUpdateThenShowUpdatingThenOpen() {
        UpdateAppBean bean = new UpdateAppBean(new UpdateResponse().new UpdateAppItem());
        UpdateAppAdapter adapter = new UpdateAppAdapter(app, Arrays.asList(bean));

        View row = adapter.getView(0, null, null);
        assertEquals("更新", shown(row, R.id.tv_uninstalling));
        bean.setState(1);
        assertEquals("busy", shown(adapter.getView(0, row, null), R.id.tv_uninstalling));
        bean.setState(2);
        assertEquals("打开", shown(adapter.getView(0, row, null), R.id.tv_uninstalling));
    }

    @Test
    public void anUninstallingAppIsRedrawnInItsVisibleRowAlone() {
        List<UninstallAppBean> beans = new ArrayList<>();
        for (String pkg : new String[] {"com.example.a", "com.example.b"}) {
            beans.add(new UninstallAppBean(new TvAppInfo(pkg, pkg, "1.0", 0, 0, 1, 1048576)));
        }
        UninstallAppAdapter adapter = new UninstallAppAdapter(app, beans);
        ListView list = laidOut(adapter);
        View row = list.getChildAt(1);
        assertEquals("卸载", shown(row, R.id.tv_uninstalling));
        assertEquals("1M", ((TextView) row.findViewById(R.id.tv_app_size)).getText().toString());

        beans.get(1).setState(1);
        adapter.refreshItem(list, beans.get(1));
        assertSame(row, list.getChildAt(1));
        assertEquals("busy", shown(row, R.id.tv_uninstalling));
        assertEquals("卸载", shown(list.getChildAt(0), R.id.tv_uninstalling));
    }

    private ListView laidOut(BaseAdapter adapter) {
        ListView list = new ListView(app);
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }
}
