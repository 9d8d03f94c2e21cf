package unnamed;

/**
 * Kind 6: the TV's junk scan, sizes in bytes.
 */
public class CleanInfo extends BaseMessage {
    public long memRubbishSize;
    public long sysRubbishSize;
    public long cacheRubbishSize;
    public long apkRubbishSize;
}
