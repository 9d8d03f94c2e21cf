/*
 * Turns an RxJava subscriber's callbacks into two outcomes: onNext hands each item to onSuccess,
 * and onError maps the failure to an integer code and a Chinese message before calling onFailure.
 * Both paths then call onFinish, which, like onLoadStart, is an empty hook that subclasses may
 * override. RxHelper's wrappers call onLoadStart when a subscription starts. Subclasses must
 * implement onSuccess and onFailure.
 */
package unnamed;

import android.net.ParseException;
import android.system.ErrnoException;

import com.google.gson.JsonParseException;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * 异常捕获器,对于开发者只需要捕获到特定的实体或错误即可,规定开发者只实现success fail方法
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {

    public void onLoadStart() {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        // Classification uses the link just above the root cause: for A caused by B caused by C,
        // the loop leaves cache at B; with no cause, cache is the throwable itself.
        Throwable cache = throwable;
        while (throwable.getCause() != null) {
            cache = throwable;
            throwable = throwable.getCause();
        }
        int code;
        String message;
        // The first matching branch wins: an HttpException keeps its HTTP status, both timeout
        // types map to 408, and an ApiException keeps its own code and message.
        if (cache instanceof HttpException) {
            code = ((HttpException) cache).code();
            message = "网络错误";
        } else if (cache instanceof SocketTimeoutException) {
            code = 408;
            message = "socket请求超时";
        }else if (cache instanceof ConnectTimeoutException) {
            code = 408;
            message =  "连接请求超时";
        }else if (cache instanceof ConnectException){
            code = 900;
            message = "网络不可访问";
        }
        else if (cache instanceof JsonParseException || cache instanceof JSONException || cache instanceof ParseException) {
            code = -1002;
            message = "数据解析错误";
        } else if (cache instanceof ApiException) {
            ApiException apiException = (ApiException) cache;
            code = apiException.code;
            message = apiException.message;
        } else if (cache instanceof NullPointerException) {
            code = -1003;
            message = "网络不可用";
        } else if (cache instanceof IllegalStateException) {
            code = -1004;
            message = "GSON实体错误";
        } else if (cache instanceof ErrnoException) {
            code = -1005;
            message = "Permission denied";
        } else if (cache instanceof UnknownHostException) {
            code = -1006;
            message = "网络无法访问";
        } else if (cache instanceof FileNotFoundException) {
            code = -1007;
            message = "无法找到文件";
        } else {
            // Any type not matched above lands here as -1001.
            code = -1001;
            message = "未知错误";
        }
        // Logging happens only when AppHolder.isDebug() is true.
        if (AppHolder.isDebug())
            LogUtil.logInfo("请求错误：" + code + "::" + message);
        // onFailure runs before onFinish, so a subclass sees the failure before its cleanup hook.
        onFailure(code, message);
        onFinish();
    }

    @Override
    public void onNext(T t) {
        // onFinish runs after every item, not once per stream, and onCompleted does nothing, so a
        // stream that emits several items calls onFinish several times.
        onSuccess(t);
        onFinish();
    }

    public void onFinish() {
    }

    protected abstract void onFailure(int errorCode, String message);

    protected abstract void onSuccess(T t);


}
