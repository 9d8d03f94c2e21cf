/*
 * Wraps a single int as a JCE struct, written and read under tag 0; newInit returns a fresh
 * instance whose value starts at 0.
 */
package unnamed;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IntStruct extends JceStruct {
    public int value = 0;

    @Override
    public JceStruct newInit() {
        return new IntStruct();
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(value, 0);
    }

    @Override
    public void readFrom(JceInputStream stream) {
        value = stream.read(value, 0, true);
    }
}
