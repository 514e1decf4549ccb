/*
 * Wraps account and money endpoints: login, user profile, identity check, code binding,
 * withdrawal, cash history and machine upgrade. Each method fills form or query parameters with
 * ParamsBuilder and calls a WithdrawalApi method with a buildUrl address and the CommonParams
 * header map, then applies RxSchedulers.io(). Methods whose Observable carries a model also
 * compose ResponseTransformer to unwrap BaseResponse<T>. bindFather, authenticateIdentity and
 * upgradeMachine skip that step and hand the whole BaseResponse to the subscriber.
 */
package app.net.api;

import app.base.core.net.ParamsBuilder;
import app.base.core.net.ResponseTransformer;
import app.base.core.util.RxSchedulers;

import app.net.common.CommonParams;

import com.android.base.net.BaseResponse;
import com.talvobex.video.model.VmWithdrawal;
import com.talvobex.video.remote.model.VmAccessKey;
import com.talvobex.video.remote.model.VmAccount;
import com.talvobex.video.remote.model.VmWithdrawalRec;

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

public class WithdrawalService extends BaseService {
    public WithdrawalService() {
    }

    public static WithdrawalService getInstance() {
        return WithdrawalHolder.instance;
    }

    /**
     * The JVM creates the single instance when getInstance first initializes this holder.
     */
    public static class WithdrawalHolder {
        public final static WithdrawalService instance = new WithdrawalService();
    }

    /** ----------------------------------------- api ------------------------------------------- */
    public Observable<BaseResponse> bindFather(String bindCode) {
        ParamsBuilder builder = ParamsBuilder.create();
        // bindCode goes out unchanged as the form field bind_code.
        builder.add("bind_code", bindCode);
        return createService(WithdrawalApi.class).postBindFather(buildUrl("auth/bind_father"), CommonParams.buildParams(), builder.build())
                .compose(RxSchedulers.io());
    }
    
    public Observable<BaseResponse> authenticateIdentity(String realName, String idCardNo) {
        ParamsBuilder builder = ParamsBuilder.create();
        // Both values travel in the form-encoded POST body, as id_card and real_name, not in the
        // URL query string.
        builder.add("id_card", idCardNo);
        builder.add("real_name", realName);
        return createService(WithdrawalApi.class).postIdentity(buildUrl("auth/identity_authenticate"), CommonParams.buildParams(), builder.build())
                .compose(RxSchedulers.io());
    }

    public Observable<VmWithdrawal> requestWithdrawal(float amount) {
        ParamsBuilder builder = ParamsBuilder.create();
        // The amount is sent as the form field rmoney.
        builder.add("rmoney", amount);
        return createService(WithdrawalApi.class).postSellMoney(buildUrl("transactions/sell_money"), CommonParams.buildParams(), builder.build())
                .compose(new ResponseTransformer<>())
                .compose(RxSchedulers.io());
    }

    public Observable<ArrayList<VmWithdrawalRec>> getCashTransactions() {
        // The query map has nothing added, and the result is the list unwrapped from
        // BaseResponse<ArrayList<VmWithdrawalRec>>.
        return createService(WithdrawalApi.class).fetchCashTransactions(buildUrl("transactions/cash_transactions"), CommonParams.buildParams(), ParamsBuilder.create().build())
                .compose(new ResponseTransformer<>())
                .compose(RxSchedulers.io());
    }

    public Observable<BaseResponse> upgradeMachine(int upgradeLevel) {
        Map<String, Object> fields;
        // -1 is a sentinel that sends the POST with no fields, leaving the level out. Any other
        // value, e.g. 3, is sent as upgrade_level=3.
        if (upgradeLevel == -1) {
             fields = ParamsBuilder.create().build();
        }else{
            ParamsBuilder builder = ParamsBuilder.create();
            builder.add("upgrade_level", upgradeLevel);
            fields = builder.build();
        }
        return createService(WithdrawalApi.class).postUpgradeMachine(buildUrl("machines/upgrade_machine"), CommonParams.buildParams(), fields)
                .compose(RxSchedulers.io());
    }

    public Observable<VmAccount> getUser(){
        return createService(WithdrawalApi.class).fetchUser(buildUrl("auth/user"), CommonParams.buildParams(), ParamsBuilder.create().build())
                .compose(new ResponseTransformer<>())
                .compose(RxSchedulers.io());
    }

    /**
     * Exchanges the WeChat sign-in code for the auth token.
     */
    public Observable<VmAccessKey> login(String code) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.add("code", code);
        // This method does not store the returned key. Later requests take their Authorization
        // header from App.user().getAuthToken() inside CommonParams.
        return createService(WithdrawalApi.class).postLogin(buildUrl("auth/login"), CommonParams.buildParams(), builder.build())
                .compose(new ResponseTransformer<>())
                .compose(RxSchedulers.io());
    }

    public interface WithdrawalApi {

        @FormUrlEncoded
        @POST
        Observable<BaseResponse<VmAccessKey>> postLogin(@Url String url,
                                            @HeaderMap Map<String, Object> params,
                                            @FieldMap Map<String, Object> fields);

        @FormUrlEncoded
        @POST
        Observable<BaseResponse<VmWithdrawal>> postSellMoney(@Url String url,
                                            @HeaderMap Map<String, Object> params,
                                            @FieldMap Map<String, Object> fields);

        @GET
        Observable<BaseResponse<ArrayList<VmWithdrawalRec>>> fetchCashTransactions(@Url String url,
                                                                @HeaderMap Map<String, Object> params,
                                                                @QueryMap Map<String, Object> queryMap);

        @GET
        Observable<BaseResponse<VmAccount>> fetchUser(@Url String url,
                                               @HeaderMap Map<String, Object> params,
                                               @QueryMap Map<String, Object> queryMap);

        /**
         * This uses the raw BaseResponse type, as postIdentity and postBindFather do, and their
         * callers return the wrapper as is.
         */
        @FormUrlEncoded
        @POST
        Observable<BaseResponse> postUpgradeMachine(@Url String url,
                                             @HeaderMap Map<String, Object> params,
                                             @FieldMap Map<String, Object> fields);

        @FormUrlEncoded
        @POST
        Observable<BaseResponse> postIdentity(@Url String url,
                                             @HeaderMap Map<String, Object> params,
                                             @FieldMap Map<String, Object> fields);

        @FormUrlEncoded
        @POST
        Observable<BaseResponse> postBindFather(@Url String url,
                                         @HeaderMap Map<String, Object> params,
                                         @FieldMap Map<String, Object> fields);
    }
}
