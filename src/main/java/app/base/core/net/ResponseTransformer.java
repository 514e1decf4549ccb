/*
 * Unwraps the response envelope inside an Rx chain. A non-zero code becomes an ApiException with
 * that code and message, which ends the stream through onError; code 0 emits data.
 */
package app.base.core.net;

import base.net.error.ApiException;

import com.android.base.net.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * BaseResponse<T> -> T；code 非 0 时抛出 ApiException
 */
public class ResponseTransformer<T> implements ObservableTransformer<BaseResponse<T>, T> {

    @Override
    public ObservableSource<T> apply(Observable<BaseResponse<T>> upstream) {
        return upstream.map(response -> {
            if (response.code != 0) {
                throw new ApiException(response.code, response.msg);
            }
            return response.data;
        });
    }
}
