package unnamed;

public class TaskManagerFactory {
    private static Storage storage;

    /**
     * Called when the download service's process starts (TvPhoneApp). DownloadService takes all a
     * download needs from its intent, so the storage is only kept.
     */
    public static void setStorage(Storage storage) {
        TaskManagerFactory.storage = storage;
    }

    public static TaskManager create(Storage storage) {
        return new TaskManager(storage.getContext());
    }
}
