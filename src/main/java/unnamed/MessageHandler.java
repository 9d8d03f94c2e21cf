package unnamed;

/**
 * Receives the messages that the TV-side app sends over the AppStore link.
 */
public interface MessageHandler {
    void handle(BaseMessage message);
}
