/*
 * Builds one Retrofit instance when the class loads, with a 15-second connect and read timeout,
 * Gson conversion through the shared GsonHelper instance and RxJava2 call adapters, then hands out
 * service proxies from it. The base URL is read only once here, so changing the api.base.url
 * property later does not affect this instance.
 */
package app.base.core.net;

import com.support.lib.util.GsonHelper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory {

    private static final ServiceFactory instance = new ServiceFactory();

    private final Retrofit retrofit;

    private ServiceFactory() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        // 每个请求都以 @Url 给出完整地址，这里的 baseUrl 只是 Retrofit 的必填项
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static ServiceFactory getInstance() {
        return instance;
    }

    public <T> T getService(Class<T> clazz) {
        // Each call creates a new proxy from the same Retrofit instance.
        return retrofit.create(clazz);
    }
}
