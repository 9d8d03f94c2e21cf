/*
 * Wraps one text string; the "" default is always overwritten by the constructor, so a null
 * argument leaves it null.
 */
package unnamed;

public class TextHolder {
    String text = "";
    public TextHolder(String text){
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
