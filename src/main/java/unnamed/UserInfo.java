package unnamed;

/**
 * The signed-in user, as AccountPrefs keeps it: id, nickname and head image URL.
 */
public class UserInfo {
    public String id;
    public String nickname;
    public String headImgUrl;
}
