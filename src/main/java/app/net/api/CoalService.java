/*
 * Exposes four endpoints as RxJava observables: open a bubble, two transaction histories and
 * common config. Each method fills fields with ParamsBuilder, gets a CoalApi implementation
 * through createService, and passes a buildUrl address plus the CommonParams header map. It then
 * composes ResponseTransformer, which turns BaseResponse<T> into T, followed by the
 * RxSchedulers.io() transformer. getInstance returns one shared instance.
 */
package app.net.api;

import app.base.core.net.ParamsBuilder;
import app.base.core.net.ResponseTransformer;
import app.base.core.util.RxSchedulers;

import app.net.common.CommonParams;

import com.android.base.net.BaseResponse;
import com.talvobex.video.model.VmCoalHistory;
import com.talvobex.video.model.VmCoalReward;
import com.talvobex.video.remote.model.VmConfig;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.ArrayList;
import java.util.Map;

public class CoalService extends BaseService{
    public CoalService() {
    }

    public static CoalService getInstance() {
        return CoalHolder.instance;
    }

    /**
     * Holder idiom: the JVM creates the instance once, when getInstance first initializes this
     * class.
     */
    public static class  CoalHolder {
        public final static CoalService instance = new CoalService();
    }

    /** ----------------------------------------- api ------------------------------------------- */

    public Observable<VmCoalReward> openCoalBubble(int coalNumber) {
        ParamsBuilder builder = ParamsBuilder.create();
        // Sent as the form field bubble_number in the POST body, because postOpenBubble uses
        // @FieldMap.
        builder.add("bubble_number", coalNumber);
        return createService(CoalApi.class).postOpenBubble(buildUrl("bubble/open_coal_bubble"), CommonParams.buildParams(), builder.build())
                .compose(new ResponseTransformer<>())
                .compose(RxSchedulers.io());
    }

    public Observable<ArrayList<VmCoalHistory>> getCoalHistory() {
        // This is the same fetchHistory call as getFragmentHistory. Only the path differs, so both
        // decode into a VmCoalHistory list.
        return createService(CoalApi.class).fetchHistory(buildUrl("transactions/coal"), CommonParams.buildParams(), ParamsBuilder.create().build())
                .compose(new ResponseTransformer<>())
                .compose(RxSchedulers.io());
    }

    public Observable<ArrayList<VmCoalHistory>> getFragmentHistory() {
        return createService(CoalApi.class).fetchHistory(buildUrl("transactions/frag"), CommonParams.buildParams(), ParamsBuilder.create().build())
                .compose(new ResponseTransformer<>())
                .compose(RxSchedulers.io());
    }

    public Observable<VmConfig> getConfig() {
        return createService(CoalApi.class).fetchConfig(buildUrl("auth/common"), CommonParams.buildParams(), ParamsBuilder.create().build())
                .compose(new ResponseTransformer<>())
                .compose(RxSchedulers.io());
    }

    public interface CoalApi {

        @FormUrlEncoded
        @POST
        Observable<BaseResponse<VmCoalReward>> postOpenBubble(@Url String url,
                                                       @HeaderMap Map<String, Object> params,
                                                       @FieldMap Map<String, Object> fields);

        @GET
        Observable<BaseResponse<ArrayList<VmCoalHistory>>> fetchHistory(@Url String url,
                                                   @HeaderMap Map<String, Object> params,
                                                   @QueryMap Map<String, Object> queryMap);

        @GET
        Observable<BaseResponse<VmConfig>> fetchConfig(@Url String url,
                                               @HeaderMap Map<String, Object> params,
                                               @QueryMap Map<String, Object> queryMap);
    }
}
