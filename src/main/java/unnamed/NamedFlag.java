/*
 * Pairs a name with an enabled flag; the no-argument constructor leaves name null and enabled
 * false, and neither can change afterwards.
 */
package unnamed;

public class NamedFlag {
    private String name;
    private boolean enabled;

    public NamedFlag(){
    }
    public NamedFlag(String name, boolean enable){
        this.name = name;
        this.enabled = enable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }
}
