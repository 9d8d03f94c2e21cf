/*
 * Wraps a single public, mutable boolean whose initial value comes from the constructor.
 */
package unnamed;

public class BooleanFlag {
    public boolean enabled = false;
    public BooleanFlag(boolean f){
        this.enabled = f;
    }
}
