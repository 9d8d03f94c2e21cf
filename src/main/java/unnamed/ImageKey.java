package unnamed;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * An image URL paired with a tag: the same URL under two tags is two models with two cache keys.
 * toString gives the URL alone, which is what progress listeners are registered under.
 */
public class ImageKey implements Key {
    private final String url;
    private final String tag;

    public ImageKey(String url, String tag) {
        this.url = url;
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((url + "#" + tag).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageKey)) {
            return false;
        }
        ImageKey other = (ImageKey) o;
        return String.valueOf(url).equals(String.valueOf(other.url))
                && String.valueOf(tag).equals(String.valueOf(other.tag));
    }

    @Override
    public int hashCode() {
        return (url + "#" + tag).hashCode();
    }

    @Override
    public String toString() {
        return url;
    }
}
