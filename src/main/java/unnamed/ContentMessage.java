package unnamed;

/**
 * Kind 7: the TV's resource rate, an integer as text.
 */
public class ContentMessage extends BaseMessage {
    public String content;
}
