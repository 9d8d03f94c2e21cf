package com.tencent.tvphone.service;

import android.app.Application;
import android.app.Service;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.tvphone.LaunchApp;
import com.tencent.tvphone.R;
import com.tencent.tvphone.moduledevicelist.activity.ConnectErrorActivity;
import com.tencent.tvphone.moduledevicelist.activity.DeviceListActivity;
import com.tencent.tvphone.modulemain.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import mars.tvcontroler.Native.TVControler;
import standin.api.ApiServer;
import standin.tv.StandInTv;
import unnamed.CommonUtils;
import unnamed.ConnectRecordStore;
import unnamed.TvDevice;
import unnamed.UnifiedTvController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J3 and J4 from the app's start: the device service that TvPhoneApp starts finds the stand-in TV,
 * reports it to the API server, and connects it for the device list (J3) or for a later start that
 * finds the TV last used on this Wi-Fi (J4).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceControllerServiceTest {
    private Application app;
    private ApiServer server;
    private StandInTv tv;
    private Collection<Service> services = new ArrayList<>();
    private ActivityController<DeviceListActivity> page;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (TVControler.peekInstance() != null) {
            // the TV controller lives as long as the process: drop the TVs that other tests found
            TVControler.peekInstance().clearDevices();
        }
        server = new ApiServer(new File("stubs/data"));
        server.start(ApiServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        if (tv != null) {
            tv.stop();
        }
        if (page != null) {
            page.pause().stop().destroy();
        }
        // the device service releases the TV link and its TVs, so the next test starts without them
        for (Service service : services) {
            service.onDestroy();
        }
    }

    private DeviceControllerService start() throws Exception {
        LaunchApp.connectWifi(app);
        services = LaunchApp.startServices(app);
        for (Service service : services) {
            if (service instanceof DeviceControllerService) {
                return (DeviceControllerService) service;
            }
        }
        throw new AssertionError("TvPhoneApp started no device service");
    }

    /** The device list, opened once the service has found the TV. */
    private ListView openDeviceListWithTheTv(final DeviceControllerService service) throws Exception {
        waitFor(() -> service.getDeviceList() != null);
        ListView list = openDeviceList();
        LaunchApp.run(app, 100);
        return list;
    }

    private ListView openDeviceList() {
        page = Robolectric.buildActivity(DeviceListActivity.class).setup();
        return (ListView) page.get().findViewById(R.id.lv_device);
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            LaunchApp.run(app, 20);
        }
        assertTrue(condition.call());
    }

    @Test
    public void theTvFoundIsListedAndATapConnectsItAndSavesTheRecord() throws Exception {
        tv = new StandInTv(new File("stubs/data/tv.json"), StandInTv.CONTROL_PORT, StandInTv.APP_PORT);
        ListView list = openDeviceListWithTheTv(start());
        TvDevice device = (TvDevice) list.getAdapter().getItem(0);
        assertEquals("127.0.0.1", device.getDeviceIp());
        waitFor(() -> server.getReports().toString().contains("TCL电视"));
        JsonObject report = server.getReports().get(0);
        assertEquals("127.0.0.1", report.getAsJsonArray(report.get("ciType").getAsString()).get(0).getAsJsonObject().get("ci_ip").getAsString());

        list.performItemClick(null, 0, 0);
        waitFor(() -> page.get().isFinishing());
        assertEquals("127.0.0.1,TCL电视", UnifiedTvController.getInstance().getDeviceInfo());
        assertEquals("127.0.0.1", UnifiedTvController.getInstance().getAccount());
        assertEquals("127.0.0.1", ConnectRecordStore.getInstance().findRecord(CommonUtils.getWifiIp(app)).getValue());
    }

    @Test
    public void aTvFoundWhileTheListIsOpenIsListed() throws Exception {
        DeviceControllerService service = start();
        ListView list = openDeviceList();
        tv = new StandInTv(new File("stubs/data/tv.json"), StandInTv.CONTROL_PORT, StandInTv.APP_PORT);
        waitFor(() -> service.getDeviceList() != null);
        LaunchApp.run(app, 1000);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void withNoTvTheListStaysEmpty() throws Exception {
        start();
        ListView list = openDeviceList();
        LaunchApp.run(app, 2000);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("未找到设备", ((TextView) page.get().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(0, list.getAdapter().getCount());
    }

    /** The TV app does not answer: the phone starts it, installs it from the download, and at last gives up. */
    @Test
    public void aTvWithoutItsAppGetsItInstalledAndAFailedConnectOpensTheErrorScreen() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/data/tv.json").toPath()), "UTF-8")).getAsJsonObject();
        data.getAsJsonArray("apps").remove(0);
        File file = File.createTempFile("tv-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        tv = new StandInTv(file, StandInTv.CONTROL_PORT, 0);
        ListView list = openDeviceListWithTheTv(start());
        list.performItemClick(null, 0, 0);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(ConnectErrorActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tv.requests.toString(), tv.requests.contains("SERVICE com.tencent.tvmanager/com.tencent.tvmanager.netty.TvCommondService"));
        assertTrue(tv.requests.toString(), tv.requests.toString().contains("INSTALL"));
    }

    @Test
    public void aLaterStartReconnectsToTheTvLastUsedOnThisWifi() throws Exception {
        tv = new StandInTv(new File("stubs/data/tv.json"), StandInTv.CONTROL_PORT, StandInTv.APP_PORT);
        ConnectRecordStore.getInstance().saveRecord("127.0.0.1", "127.0.0.1");
        start();
        // the main screen, resumed with no TV connected, connects the one on record
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "127.0.0.1".equals(UnifiedTvController.getInstance().getAccount()));
        main.pause().stop().destroy();
    }
}
