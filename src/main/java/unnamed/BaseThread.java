package unnamed;

/**
 * What the projection's worker threads share: the server they work for, their thread, and the
 * flag that asks them to end.
 */
public abstract class BaseThread {
    volatile boolean stopped;
    ProjectionServer server;
    Thread thread;
}
