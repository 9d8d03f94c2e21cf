/*
 * Lazily builds one shared EventBus with logging of unsubscribed events and posting of
 * NoSubscriberEvent both turned off. Double-checked locking on a volatile field ensures only one
 * bus is built.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public class ConfigHolder {
    static volatile EventBus instance;
    public static EventBus getInstance(){
        if (instance == null){
            synchronized (EventBus.class){
                if (instance == null){
                    instance = EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build();
                }
            }
        }
        return instance;
    }
}
