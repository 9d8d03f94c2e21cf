/*
 * Declares seven callbacks a listener implements to hear about projection stop, play, status,
 * activity start, stop and start events, each carrying the values named in its parameters.
 */
package unnamed;

public interface ProjectionCallback {
    public void stop();

    public void notifyPlay(String author, int btnType);

    public void notifyStatus(String status, String author);

    public void notifyActivityStarted(String mac, String appId, int result);

    public void notifyStop(String path, String info, int err);

    public void notifyStart(String videoUrl, String content, String tips, String ip, String strCmd, boolean zuoqian, int response);

    public void notifyStartRemote(String videoUrl, String content, String tips, String ip, String strCmd, boolean zuoqian, int response);
}
