package unnamed;

/**
 * A download's progress, filled by ProgressResponseBody as the bytes arrive.
 */
public class Progress {
    private final long startTime;
    private long totalBytes;
    private long currentBytes;
    private long intervalBytes;
    private long intervalTime;
    private boolean finished;

    public Progress(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Percent of the total read so far; 0 while the total is unknown.
     */
    public int getPercent() {
        return totalBytes > 0 ? (int) (currentBytes * 100 / totalBytes) : 0;
    }

    public boolean isComplete() {
        return finished;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public void setIntervalBytes(long intervalBytes) {
        this.intervalBytes = intervalBytes;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
