package unnamed;

/**
 * Items that a provider hands out as its record (BaseProvider.getRecord).
 */
class ItemStore {
    static class Item {
    }
}
