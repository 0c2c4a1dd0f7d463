/*
 * Each public method picks a server creator from RetrofitCreatorFactory and hands it to call. call
 * builds NearService on that creator, runs one request lambda and unwraps the answer with the same
 * creator, so subscribers see only the data or an error. The user id and opuid are read from
 * UserCache inside the lambda, which call runs at once. They are therefore read when the method is
 * called, not when the repository is built. Login, password check and config use their own
 * creators; home, settlement, income and QR code share the app server's.
 */
package in.fenmevan.nearbymerchant.data.repository;

import android.content.Context;

import com.cyrabex.base.lib.network.HRetrofitCreator;

import in.fenmevan.nearbymerchant.data.cache.UserCache;
import in.fenmevan.nearbymerchant.data.entity.AppConfigEntity;
import in.fenmevan.nearbymerchant.data.entity.HomeDataEntity;
import in.fenmevan.nearbymerchant.data.entity.IncomeDetailRepEntity;
import in.fenmevan.nearbymerchant.data.entity.LoginEntity;
import in.fenmevan.nearbymerchant.data.entity.SettlementRepEntity;
import in.fenmevan.nearbymerchant.data.entity.UserQrcodeEntity;
import in.fenmevan.nearbymerchant.data.entity.pay.TradeListEntity;
import in.fenmevan.nearbymerchant.data.entity.wrapper.ResponseDataWrapper;
import in.fenmevan.nearbymerchant.data.network.NearService;
import in.fenmevan.nearbymerchant.data.network.RetrofitCreatorFactory;
import rx.Observable;

/**
 * The user's data on the app servers: login, start page, home, settlements, incomes, QR code, trades, password.
 * The creators are made at each call, so a switch of environment or of the cached pay URLs applies at once.
 */
public class UserDataRepository {
    private final Context context;

    public UserDataRepository(Context context) {
        // Only the application context is kept, because a single instance of this repository is
        // shared by every component that asks the application component for it.
        this.context = context.getApplicationContext();
    }

    /**
     * Looks UserCache up on each use instead of holding it in a field.
     */
    private UserCache user() {
        return UserCache.getInstance(context);
    }

    /**
     * Using one creator both to build the service and to unwrap keeps the error handling tied to
     * the server that was called; with a different creator the two would not match.
     */
    private static <T> Observable<T> call(HRetrofitCreator creator, Func<T> func) {
        return func.call(creator.create(NearService.class)).compose(ResponseDataWrapper.unwrap(creator));
    }

    /**
     * Lets each method name the single NearService call it needs while call supplies the service.
     */
    private interface Func<T> {
        Observable<ResponseDataWrapper<T>> call(NearService service);
    }

    public Observable<LoginEntity> login(String phone, String opuid, String password) {
        // A null opuid is sent as an empty string; phone and password pass through as given.
        return call(RetrofitCreatorFactory.createQtServerInstance(), s -> s.login(phone, opuid == null ? "" : opuid, password));
    }

    public Observable<Boolean> checkPassword(String password) {
        // Success becomes true whatever the data is; a refused password arrives as an error, so
        // this Observable never emits false.
        return call(RetrofitCreatorFactory.createQtServerInstance(),
                s -> s.checkPassword(user().getUserId(), user().getOpUid(), password)).map(o -> true);
    }

    public Observable<AppConfigEntity> getAppConfig() {
        return call(RetrofitCreatorFactory.createAppConfigInstance(), s -> s.getAppConfig("android"));
    }

    public Observable<HomeDataEntity> getHomeData() {
        return call(RetrofitCreatorFactory.createFenmevanServerInstance(),
                s -> s.getHomeData(user().getUserId(), user().getOpUid()));
    }

    public Observable<SettlementRepEntity> getSettlement(int type, String month) {
        return call(RetrofitCreatorFactory.createFenmevanServerInstance(),
                s -> s.getSettlement(user().getUserId(), type, month));
    }

    public Observable<IncomeDetailRepEntity> getIncomeDetail(int type, String month) {
        return call(RetrofitCreatorFactory.createFenmevanServerInstance(),
                s -> s.getIncomeDetail(user().getUserId(), type, month));
    }

    public Observable<UserQrcodeEntity> getUserQrcode() {
        return call(RetrofitCreatorFactory.createFenmevanServerInstance(),
                s -> s.getUserQrcode(user().getUserId(), user().getOpUid()));
    }

    public Observable<TradeListEntity> getTradeList(int page, int pageSize, String payType) {
        // Unlike the other creators here, this one takes the context; a null payType is sent as an
        // empty string.
        return call(RetrofitCreatorFactory.createQposQueryInstance(context),
                s -> s.getTradeList(user().getUserId(), user().getOpUid(), page, pageSize, payType == null ? "" : payType));
    }
}
