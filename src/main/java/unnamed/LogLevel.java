package unnamed;

/**
 * How much Logger.info and Logger.debug print: FULL prints every line, NONE prints nothing.
 */
public enum LogLevel {
    FULL, NONE
}
