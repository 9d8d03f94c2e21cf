package unnamed;

/**
 * Base of the data providers (BaseProvider); it holds nothing of its own.
 */
abstract class BaseEntry {
}
