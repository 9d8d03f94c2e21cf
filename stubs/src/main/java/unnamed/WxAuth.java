/*
 * Stand-in for the WeChat Open SDK's authorisation messages (renamed WxAuth in the shrunk build):
 * the request that WxApi.sendRequest answers.
 */
package unnamed;

public class WxAuth {

    public static class Request {
        public String scope;
        public String state;
    }
}
