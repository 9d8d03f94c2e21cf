/*
 * Wraps a single string as a JceStruct, written and read at tag 0.
 */
package unnamed;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StringJceStruct extends JceStruct {
    /**
     * Starts as an empty string, so a new instance writes an empty string rather than no field.
     */
    public String text = "";


    @Override
    public JceStruct newInit() {
        return new StringJceStruct();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // When text is null, no field is written at all.
        if (null != this.text) {
            _os.write(this.text, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.text = _is.readString(0, false);
    }
}
