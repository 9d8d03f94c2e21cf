/*
 * Wraps one int count, set at construction and read-only afterwards.
 */
package unnamed;

public class CountHolder {
    private int count = 0;
    public CountHolder(int count){
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
