/*
 * Holds the text for one entry in the sample list.
 */
package unnamed;

public class SampleItem {
    public String text;
    
    public SampleItem(String text) {
        this.text = text;
    }
}
