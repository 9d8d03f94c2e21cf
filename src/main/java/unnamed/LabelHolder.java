/*
 * Wraps one label string, set at construction and exposed through a getter.
 */
package unnamed;

public class LabelHolder {
    String label;
    public LabelHolder(String label){
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
