package unnamed;

/**
 * Kind 4: an app was uninstalled; text holds its package name.
 */
public class TextMessage extends BaseMessage {
    public String text;
}
