package unnamed;

/**
 * Kind 3: an app was installed on the TV.
 */
public class AppInstallMessage extends BaseMessage {
    public String packageName;
}
