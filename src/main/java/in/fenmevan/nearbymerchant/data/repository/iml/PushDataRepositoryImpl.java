package in.fenmevan.nearbymerchant.data.repository.iml;

import android.content.Context;

import com.cyrabex.base.lib.network.HRetrofitCreator;
import com.google.gson.Gson;

import in.fenmevan.nearbymerchant.data.cache.UserCache;
import in.fenmevan.nearbymerchant.data.entity.PushMessageEntity;
import in.fenmevan.nearbymerchant.data.entity.wrapper.ResponseDataWrapper;
import in.fenmevan.nearbymerchant.data.network.NearService;
import in.fenmevan.nearbymerchant.data.network.RetrofitCreatorFactory;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;

/**
 * Push data: binds the device's push client id with the app server.
 */
public class PushDataRepositoryImpl {
    private static final long PUSHED_KEEP_MS = 24 * 60 * 60 * 1000L;
    /** Message ids already shown, on any push channel, with the (server) time they came. */
    private static final Map<String, Long> PUSHED = new LinkedHashMap<>();
    private final Context context;

    private PushDataRepositoryImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushDataRepositoryImpl createPushDataRepository(Context context) {
        return new PushDataRepositoryImpl(context);
    }

    public Observable<ResponseDataWrapper> pushBindClientId(String cid, String pushSdkType) {
        HRetrofitCreator creator = RetrofitCreatorFactory.createPushServerInstance();
        UserCache user = UserCache.getInstance(context);
        return creator.create(NearService.class)
                .pushBindClientId(user.getUserId(), user.getOpUid(), cid, pushSdkType)
                .onErrorResumeNext(e -> Observable.error(creator.handleError(e)))
                .map(wrapper -> (ResponseDataWrapper) wrapper);
    }

    /**
     * Parses a pushed message; marks it as pushed when its id came before (on any channel) within a day of start.
     */
    public Observable<PushMessageEntity> hasPushed(String message, String qfMsgId, long start) {
        return Observable.fromCallable(() -> {
            PushMessageEntity entity = new Gson().fromJson(message, PushMessageEntity.class);
            entity.setQfMsgId(qfMsgId);
            synchronized (PUSHED) {
                for (Iterator<Long> it = PUSHED.values().iterator(); it.hasNext(); ) {
                    if (start - it.next() > PUSHED_KEEP_MS) it.remove();
                }
                entity.setHasPushed(PUSHED.containsKey(entity.getMsgId()));
                PUSHED.put(entity.getMsgId(), start);
            }
            return entity;
        });
    }
}
