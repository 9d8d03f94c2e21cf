/*
 * Serializable record holding a MediaInfo, a label and an optional extra string, encoded with JCE
 * field tags 0, 1 and 2. writeTo and readFrom must use the same tags; info and label are read as
 * required, and extra as optional.
 */
package unnamed;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MediaInfoStruct extends JceStruct {
	public MediaInfo info = null;
	public String label = "";
	public String extra = "";
	static MediaInfo defaultInfo = new MediaInfo();

	public JceStruct newInit() {
		return new MediaInfoStruct();
	}

	public void writeTo(JceOutputStream org) {
		org.write(info, 0);
		org.write(label, 1);
		// A null extra is not written at all, which readFrom accepts because tag 2 is read as
		// optional.
		if (extra != null)
			org.write(extra, 2);
	}

	public void readFrom(JceInputStream ois) {
		info = (MediaInfo) ois.read(defaultInfo, 0, true);
		label = ois.readString(1, true);
		extra = ois.readString(2, false);
	}
}
