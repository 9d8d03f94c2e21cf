package unnamed;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 新版本信息: the payload of the version push (listener 200), also kept in files/nver.dat.
 */
public final class VersionInfo extends JceStruct {
    static Version defaultVersion = new Version();

    /**
     * Compared with the installed version code.
     */
    public int versionCode = 0;

    public Version version = null;

    /**
     * Where the APK is downloaded from when marketIds is empty.
     */
    public String url = "";

    /**
     * Comma-separated market ids ("1,7"); empty means download the APK in the app.
     */
    public String marketIds = "";

    public String updateDesc = "";

    @Override
    public JceStruct newInit() {
        return new VersionInfo();
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(versionCode, 0);
        if (version != null) {
            os.write(version, 1);
        }
        if (url != null) {
            os.write(url, 2);
        }
        if (marketIds != null) {
            os.write(marketIds, 3);
        }
        if (updateDesc != null) {
            os.write(updateDesc, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        versionCode = is.read(versionCode, 0, true);
        version = (Version) is.read(defaultVersion, 1, false);
        url = is.readString(2, false);
        marketIds = is.readString(3, false);
        updateDesc = is.readString(4, false);
    }

    /**
     * 版本号 major.minor.patch
     */
    public static final class Version extends JceStruct {
        public int major = 0;
        public int minor = 0;
        public int patch = 0;

        @Override
        public JceStruct newInit() {
            return new Version();
        }

        @Override
        public void writeTo(JceOutputStream os) {
            os.write(major, 0);
            os.write(minor, 1);
            os.write(patch, 2);
        }

        @Override
        public void readFrom(JceInputStream is) {
            major = is.read(major, 0, true);
            minor = is.read(minor, 1, true);
            patch = is.read(patch, 2, true);
        }
    }
}
