package unnamed;

/**
 * Pages the app opens in its WebView, served beside the API.
 */
public class UrlConstants {
    public static final String USER_PROTOCOL_URL = ApiUrls.BASE_URL + "pages/agreement.html";
    public static final String GAME_VIDEO_URL = ApiUrls.BASE_URL + "pages/game.html";
}
