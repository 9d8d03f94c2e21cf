/*
 * JCE struct carrying one string, written and read at tag 0 so both directions match.
 */
package unnamed;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StringJceStruct2 extends JceStruct {
    /**
     * Defaults to empty so writeTo has a non-null string even if text was never assigned.
     */
    public String text = "";

    public StringJceStruct2() {
    }

    public JceStruct newInit() {
        return new StringJceStruct2();
    }


    public void writeTo(JceOutputStream _os) {
        _os.write((String) this.text, 0);
    }

    public void readFrom(JceInputStream _is) {
        this.text = _is.readString(0, true);
    }

}
