/*
 * Retrofit response converter that reads the whole body as text, logs it when AppHolder.isDebug()
 * is true, then parses it with Gson into the target type.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        // string() reads the full body into memory and consumes it, so the body cannot be read
        // again.
        String response = value.string();
        if (response != null && AppHolder.isDebug()) LogUtil.logDebug(response);
        return gson.fromJson(response, type);
    }
}
