package unnamed;

/**
 * The result of a login: the signed-in user, or an error code (LoginError or the server's) with
 * its message.
 */
public interface LoginCallback {

    void onSuccess(UserInfo userInfo);

    void onFailure(int errCode, String errMsg);
}
