package mars.tvcontroler.Native;

import android.app.Application;

import com.tencent.tvphone.LaunchApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.tv.StandInTv;
import unnamed.ProjectionCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J3 discovery and selection, J5 key commands: TVControler with the native stand-in and the stand-in TV. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TVControlerTest {
    private TVControler controler;
    private StandInTv tv;
    /** "ip name isStart discoverBy" of each notifyStart. */
    private final List<String> found = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchApp.connectWifi(app);
        TVControler.start(app);
        controler = TVControler.getInstance();
        controler.clearDevices();
        controler.registerCallBack((ProjectionCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {ProjectionCallback.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("notifyStart")) {
                            found.add(args[1] + " " + args[2] + " " + args[5] + " " + args[6]);
                        }
                        return null;
                    }
                }));
    }

    @After
    public void tearDown() throws Exception {
        controler.stopSearch();
        if (tv != null) {
            tv.stop();
        }
    }

    @Test
    public void aSweepFindsNothingWhileTheTvIsDown() {
        TVControler.setSearchStopped(controler, false);
        controler.detectTask.run();
        assertTrue(found.toString(), found.isEmpty());
        assertEquals(false, controler.selectTV("127.0.0.1"));
    }

    @Test
    public void searchFindsTheTvWhichIsSelectedAndGetsAKey() throws Exception {
        tv = new StandInTv(new File("stubs/data/tv.json"), StandInTv.CONTROL_PORT, 0);
        controler.startSearch();
        waitFor(found, "127.0.0.1 TCL电视 true 1");
        assertTrue(found.contains("127.0.0.1 我的设备 false 2"));

        assertTrue(controler.selectTV("127.0.0.1"));
        assertEquals("127.0.0.1,TCL电视", controler.getSelectedDevice());

        controler.doCommand(TVControler.Command.CMD_ENTER);
        waitFor(tv.requests, "KEY ENTER");
    }

    static void waitFor(List<String> list, String entry) throws InterruptedException {
        for (int i = 0; i < 100 && !list.contains(entry); i++) {
            Thread.sleep(100);
        }
        assertTrue(entry + " not in " + list, list.contains(entry));
    }
}
