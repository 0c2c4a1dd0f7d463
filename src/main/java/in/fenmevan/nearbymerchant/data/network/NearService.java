/*
 * Declares the Retrofit calls to the app servers. Each call returns an RxJava Observable of a
 * ResponseDataWrapper, which the repositories unwrap into the data type. Methods marked
 * FormUrlEncoded send their arguments as form fields in a POST body, and the rest send them as
 * query parameters of a GET. Only relative paths are fixed here. The base URL a call reaches comes
 * from the creator that the repository builds with RetrofitCreatorFactory, so this one interface
 * is bound to several servers.
 */
package in.fenmevan.nearbymerchant.data.network;

import in.fenmevan.nearbymerchant.data.entity.AppConfigEntity;
import in.fenmevan.nearbymerchant.data.entity.HomeDataEntity;
import in.fenmevan.nearbymerchant.data.entity.IncomeDetailRepEntity;
import in.fenmevan.nearbymerchant.data.entity.LoginEntity;
import in.fenmevan.nearbymerchant.data.entity.MessageListEntity;
import in.fenmevan.nearbymerchant.data.entity.SettlementRepEntity;
import in.fenmevan.nearbymerchant.data.entity.UserQrcodeEntity;
import in.fenmevan.nearbymerchant.data.entity.pay.TradeListEntity;
import in.fenmevan.nearbymerchant.data.entity.wrapper.ResponseDataWrapper;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The app server's calls; each is made on the creator of the server that serves it (see the repositories).
 */
public interface NearService {

    /**
     * UserDataRepository sends a null opuid as an empty string, so the form always carries an
     * opuid value from that path.
     */
    @FormUrlEncoded
    @POST("mchnt/user/login")
    Observable<ResponseDataWrapper<LoginEntity>> login(@Field("phone") String phone, @Field("opuid") String opuid,
            @Field("password") String password);

    /**
     * The data type is Object because only the answer code matters; UserDataRepository maps any
     * success to true.
     */
    @FormUrlEncoded
    @POST("mchnt/user/check_pwd")
    Observable<ResponseDataWrapper<Object>> checkPassword(@Field("userid") String userid, @Field("opuid") String opuid,
            @Field("password") String password);

    /**
     * UserDataRepository passes the platform as a fixed value and sends this call through its own
     * config creator.
     */
    @GET("app/config")
    Observable<ResponseDataWrapper<AppConfigEntity>> getAppConfig(@Query("platform") String platform);

    /**
     * Both ids come from UserCache at the moment the repository method is called.
     */
    @GET("near/home")
    Observable<ResponseDataWrapper<HomeDataEntity>> getHomeData(@Query("userid") String userid, @Query("opuid") String opuid);

    /**
     * The type and month values are passed through unchanged, and this interface does not check
     * them.
     */
    @GET("near/settlement")
    Observable<ResponseDataWrapper<SettlementRepEntity>> getSettlement(@Query("userid") String userid,
            @Query("type") int type, @Query("month") String month);

    @GET("near/income")
    Observable<ResponseDataWrapper<IncomeDetailRepEntity>> getIncomeDetail(@Query("userid") String userid,
            @Query("type") int type, @Query("month") String month);

    @GET("near/qrcode")
    Observable<ResponseDataWrapper<UserQrcodeEntity>> getUserQrcode(@Query("userid") String userid, @Query("opuid") String opuid);

    /**
     * start and size page the list; MessageDataRepository documents start as the 1-based position
     * of the first message.
     */
    @GET("near/message/list")
    Observable<ResponseDataWrapper<MessageListEntity>> getMessageList(@Query("userid") String userid,
            @Query("start") int start, @Query("size") int size);

    /**
     * PushDataRepositoryImpl calls this on the push server's creator and keeps the whole wrapper
     * instead of unwrapping it, so a non-success code reaches its caller as data and not as an
     * error.
     */
    @FormUrlEncoded
    @POST("near/push/bind")
    Observable<ResponseDataWrapper<Object>> pushBindClientId(@Field("userid") String userid, @Field("opuid") String opuid,
            @Field("clientid") String clientId, @Field("sdk") String pushSdkType);

    /**
     * Sent through the creator from createQposQueryInstance, the only factory method here that
     * takes a Context; a null payType becomes an empty string before this call.
     */
    @GET("trade/v1/list")
    Observable<ResponseDataWrapper<TradeListEntity>> getTradeList(@Query("userid") String userid, @Query("opuid") String opuid,
            @Query("page") int page, @Query("pagesize") int pageSize, @Query("pay_type") String payType);
}
