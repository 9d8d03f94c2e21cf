/*
 * Stand-in for the service registry of the TMS SDK (named ServiceLocator in the app's package by the
 * shrunk build; not served by Maven Central). Of its services the app uses one, id 17: the push
 * service, which also answers version checks.
 */
package unnamed;

public class ServiceLocator {
    private static PushManager pushManager;

    /**
     * The service with this id, or null.
     */
    public static synchronized Object get(int id) {
        if (id != 17) {
            return null;
        }
        if (pushManager == null) {
            pushManager = new PushManager();
        }
        return pushManager;
    }
}
