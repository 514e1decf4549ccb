/*
 * Maps any error from a request chain to an ApiException, so callers handle a single type. An
 * existing ApiException passes through unchanged; an HTTP error uses the server's code and message
 * when its error body parses as the response envelope; any other failure gets a local code chosen
 * by its exception type.
 */
package app.base.core.net.exception;

import base.net.error.ApiException;

import com.android.base.net.BaseResponse;
import com.google.gson.JsonParseException;
import com.support.lib.util.GsonHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 把请求中的异常转成 ApiException：1000 数据解析失败，1001 网络错误，1002 无网络，1003 超时
 */
public class ApiExceptions {

    public static ApiException from(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            try {
                // A missing body, an unreadable stream or malformed JSON throws here and falls
                // through to the generic network code 1001.
                BaseResponse body = GsonHelper.getGson().fromJson(httpException.response().errorBody().string(), BaseResponse.class);
                if (body != null) {
                    return new ApiException(body.code, body.msg);
                }
            } catch (Exception ignored) {
            }
            return new ApiException(1001, httpException.getMessage());
        }
        if (e instanceof JsonParseException) {
            return new ApiException(1000, e.getMessage());
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ApiException(1002, e.getMessage());
        }
        if (e instanceof SocketTimeoutException) {
            return new ApiException(1003, e.getMessage());
        }
        // Any exception type not matched above is treated as a network error.
        return new ApiException(1001, e.getMessage());
    }
}
