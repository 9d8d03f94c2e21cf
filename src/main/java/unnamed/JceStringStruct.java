/*
 * Serialises a single string as a JCE struct under field tag 0. writeTo skips the field when the
 * value is null, and readFrom treats the field as optional (required flag false).
 */
package unnamed;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class JceStringStruct extends JceStruct {
    public  String value = "";

    @Override
    public JceStruct newInit() {
        // Gives the JCE framework a fresh empty instance whose value starts as the empty string.
        return new JceStringStruct();
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.value != null) {
            os.write(this.value, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.value = is.readString(0, false);
    }
}
