/*
 * Fetches notifications with one GET request. getNotifications sends the shared CommonParams
 * headers and a query map with nothing added. It unwraps BaseResponse<VmNotifications> to
 * VmNotifications with ResponseTransformer, then applies RxSchedulers.io().
 */
package app.net.api;

import app.base.core.net.ParamsBuilder;
import app.base.core.net.ResponseTransformer;
import app.base.core.util.RxSchedulers;

import app.net.common.CommonParams;

import com.android.base.net.BaseResponse;
import com.talvobex.video.remote.model.VmNotifications;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

public class NotificationService extends BaseService {
    public NotificationService() {
    }

    public static NotificationService getInstance() {
        return NotificationHolder.instance;
    }

    /**
     * The JVM creates this instance once, when the first getInstance call initializes the holder.
     */
    public static class NotificationHolder {
        public final static NotificationService instance = new NotificationService();
    }

    /** ----------------------------------------- api ------------------------------------------- */

    public Observable<VmNotifications> getNotifications() {
        return createService(NotificationApi.class).fetchNotifications(buildUrl("notifications"), CommonParams.buildParams(), ParamsBuilder.create().build())
                .compose(new ResponseTransformer<>())
                .compose(RxSchedulers.io());
    }

    public interface NotificationApi {

        @GET
        Observable<BaseResponse<VmNotifications>> fetchNotifications(@Url String url,
                                                 @HeaderMap Map<String, Object> params,
                                                 @QueryMap Map<String, Object> queryMap);
    }
}
