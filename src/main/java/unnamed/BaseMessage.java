package unnamed;

/**
 * A message from the TV-side app. kind: 2 UrlMessage, 3 AppInstallMessage, 4 TextMessage,
 * 5 RecordList, 6 CleanInfo, 7 ContentMessage, 8 DeviceInfo, 9 ErrorResult.
 */
public class BaseMessage {
    public int kind;
}
