/*
 * Retrofit request converter that serialises the value with Gson, URL-encodes the JSON text as
 * UTF-8 and sends it labelled application/json; for {"a":"b c"} the body is
 * %7B%22a%22%3A%22b+c%22%7D.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

/**
 * GSONConverter for the request,it will encode the objct which convert intto gson String
 */
public class RequestBodyConverter<T> implements Converter<T, RequestBody>{

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public RequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        //GSON序列化
        String encodedJson = gson.toJson(value);
        // Null or empty JSON text is passed through unencoded.
        String encodeValue = TextUtils.isEmpty(encodedJson) ? encodedJson : URLEncoder.encode(encodedJson, "UTF-8");
        return RequestBody.create(MEDIA_TYPE, encodeValue);
    }
}
