package unnamed;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * JCE encoding of one struct to bytes and back.
 */
public class JceUtils {

    public static byte[] encode(JceStruct struct) {
        JceOutputStream os = new JceOutputStream();
        struct.writeTo(os);
        return os.toByteArray();
    }

    /**
     * Fills struct from data and returns it. Data that cannot be read gives null, or throws when
     * strict is true.
     */
    public static <T extends JceStruct> T decode(byte[] data, T struct, boolean strict) {
        try {
            struct.readFrom(new JceInputStream(data));
            return struct;
        } catch (RuntimeException e) {
            if (strict) {
                throw e;
            }
            return null;
        }
    }
}
