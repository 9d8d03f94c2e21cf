/*
 * Serializes a report record in JCE tagged form at tags 0 through 8. writeTo always writes code at
 * tag 0 but skips every other field that holds zero or null. readFrom requires tag 0 and treats
 * the rest as optional, so a round trip holds for a reader that starts from zeroed fields, as
 * newInit provides.
 */
package unnamed;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportInfo extends JceStruct {
    /**
     * Static prototypes passed to the stream so tag 3 is read as a byte array and tag 7 as a
     * TimestampStruct; all instances share them.
     */
    static byte[] defaultBytes = new byte[1];
    static TimestampStruct defaultRecord;
    public int code = 0;
    public int type = 0;
    public int subType = 0;
    public byte[] data = null;
    public long timestamp = 0L;
    public int count = 0;
    public int status = 0;
    public TimestampStruct extra = null;
    public int version = 0;
    
    static {
        defaultBytes[0]  =  0 ;

        defaultRecord = new TimestampStruct();
    }

    @Override
    public JceStruct newInit() {
        return new ReportInfo();
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(code, 0);
        if (type != 0) {
            stream.write(this.type, 1);
        }
        if (subType != 0) {
            stream.write(this.subType, 2);
        }
        if (data != null) {
            stream.write(this.data, 3);
        }
        if (timestamp != 0L) {
            stream.write(this.timestamp, 4);
        }
        if (count != 0) {
            stream.write(this.count, 5);
        }
        if (status != 0) {
            stream.write(this.status, 6);
        }
        if (extra != null) {
            stream.write(this.extra, 7);
        }
        if (version != 0) {
            stream.write(this.version, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // The true flag makes tag 0 mandatory, matching writeTo, which never omits code.
        this.code = stream.read(this.code, 0, true);
        this.type = stream.read(this.type, 1, false);
        this.subType = stream.read(this.subType, 2, false);
        this.data = (byte[])stream.read(defaultBytes, 3, false);
        this.timestamp = stream.read(this.timestamp, 4, false);
        this.count = stream.read(this.count, 5, false);
        this.status = stream.read(this.status, 6, false);
        this.extra = (TimestampStruct)stream.read(defaultRecord, 7, false);
        this.version = stream.read(this.version, 8, false);
    }
}
