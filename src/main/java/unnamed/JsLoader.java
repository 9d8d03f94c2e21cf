package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;

public class JsLoader {
    static String tag = "GetJS";
    static String nameKey = "JS_NAME";
    static String versionKey = "JSHOOK_VERSION";
    static String urlKey = "URL";
    static String md5Key = "JS_MD5";
    static String jsInfoUrl = "https://projection.example/js/jsinfo.js";

    private static String jsDir = null;

    // 本地没有文件时下载，MD5 不符则删除
    static void downloadJs(String filePath, String jsUrl, String jsMd5) {
        try {
            InputStream inputStream = new URL(jsUrl).openConnection().getInputStream();

            if (computeFileMd5(filePath) == null) {
                saveStream(filePath, inputStream);
                if (jsMd5.compareToIgnoreCase(computeFileMd5(filePath)) != 0)
                    (new File(filePath)).delete();
            }

            Logger.log(tag, "MD5:" + computeFileMd5(filePath) + "  " + jsMd5);

            inputStream.close();
        } catch (Exception e) {
        }
    }

    public static String loadJsFromBundle(Context context, Bundle bundle) {
        String js = null;

        try {
            String jsName = bundle.getString(nameKey);

            File filesDir = context.getApplicationContext().getFilesDir();
            jsDir = filesDir.getAbsolutePath() + "/js";
            String jsFilePath = jsDir + jsName;
            if (!isInsideDir(filesDir, jsFilePath)) {
                Logger.log(tag, "loadJsFromBundle:invalid name:" + jsName);
                return null;
            }
            js = readJsFile(jsFilePath);

            // 回头更新
            jsFilePath = jsDir + jsName;

            JsDownloadThread downloadThread = new JsDownloadThread(bundle, jsFilePath);
            downloadThread.start();
        } catch (Exception e) {
            return js;
        }

        return js;
    }

    private static boolean isInsideDir(File baseDir, String filePath) throws IOException {
        String base = baseDir.getCanonicalPath() + File.separator;
        return new File(filePath).getCanonicalPath().startsWith(base);
    }

    private static void saveStream(String filePath, InputStream inputStream) {
        try {
            File file = new File(filePath);
            if (file.exists())
                file.delete();

            byte[] buffer = new byte[4 * 1024];

            FileOutputStream outputStream = new FileOutputStream(filePath);

            int len;
            //write
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);

                outputStream.flush();
            }

            outputStream.close();
        } catch (Exception e) {
        }
    }

    static String computeFileMd5(String filePath) {
        String md5 = null;
        try {
            File targetFile = new File(filePath);

            if (targetFile.exists()) {
                byte[] buffer = new byte[1024];

                int len = 0;

                MessageDigest digest = MessageDigest.getInstance("MD5");

                FileInputStream fis = new FileInputStream(targetFile);

                while ((len = fis.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                fis.close();

                byte[] res = digest.digest();

                md5 = new BigInteger(1, res).toString(16);
            }
        } catch (Exception e) {
            Logger.log(tag, "err:" + e.toString());
            return md5;
        }

        return md5;
    }

    private static String readJsFile(String filePath) {
        String strJs = null;

        try {
            InputStream in = new FileInputStream(filePath);
            int len = in.available();
            byte[] buffer = new byte[len];
            int pos = 0;

            pos = in.read(buffer);
            in.close();

            if (pos == len) {
                strJs = new String(buffer);
            } else {
                strJs = null;
                Logger.log(tag, "getJSFromLocal:total:" + pos + "  len:" + len);
            }
        } catch (Exception e) {
            strJs = null;

            Logger.log(tag, "getJSFromLocal:error:" + e.toString());
        }

        return strJs;
    }
}
