package unnamed;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * JCE struct nested in ReportData (tag 9); its fields are read by nothing, so it carries none.
 */
public final class ExtraInfo extends JceStruct {

    @Override
    public JceStruct newInit() {
        return new ExtraInfo();
    }

    @Override
    public void writeTo(JceOutputStream os) {
    }

    @Override
    public void readFrom(JceInputStream is) {
    }
}
