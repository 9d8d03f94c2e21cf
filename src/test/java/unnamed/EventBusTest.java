package unnamed;

import android.app.Application;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusTest {

    public static class Subscriber {
        final List<CanPlayEvent> received = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onCanPlayEvent(CanPlayEvent event) {
            received.add(event);
        }
    }

    @Test
    public void aPostedEventReachesTheRegisteredSubscriberUntilItUnregisters() {
        Subscriber subscriber = new Subscriber();
        ConfigHolder.getInstance().register(subscriber);
        CanPlayEvent event = new CanPlayEvent("http://127.0.0.1/a.mp4", true, 0);
        ConfigHolder.getInstance().post(event);
        ConfigHolder.getInstance().unregister(subscriber);
        ConfigHolder.getInstance().post(new CanPlayEvent("x", false, 1));

        assertEquals(1, subscriber.received.size());
        assertSame(event, subscriber.received.get(0));
    }
}
