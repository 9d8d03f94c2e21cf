/*
 * Jce-serialized holder of a result code, a message and a data string, written and read under tags
 * 0, 1 and 2.
 */
package unnamed;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CommonJceStruct extends JceStruct {
    public int resultCode = 0;
    public String resultMsg = "";
    public String data = "";

    /**
     * 创建一个新实例
     */
    @Override
    public JceStruct newInit() {
        return (new CommonJceStruct());
    }

    /**
     * 将成员变量写入JceOutputStream
     */
    @Override
    public void writeTo(JceOutputStream os) {

        os.write(resultCode, 0);
        // Null strings are skipped on write; readFrom matches this by treating tags 1 and 2 as
        // optional, while tag 0 is required.
        if (resultMsg != null) {
            os.write(resultMsg, 1);
        }
        if (data != null) {
            os.write(data, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        resultCode = is.read(resultCode, 0, true);
        resultMsg = is.readString(1, false);
        data = is.readString(2, false);
    }

}
