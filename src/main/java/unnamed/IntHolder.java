/*
 * Wraps one int number, set at construction and read-only afterwards.
 */
package unnamed;

public class IntHolder {
    private int number;
    public IntHolder(int number){
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
