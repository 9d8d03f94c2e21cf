package unnamed;

/**
 * A download task that cannot be made or started.
 */
public class TaskException extends Exception {

    public TaskException(String message) {
        super(message);
    }
}
