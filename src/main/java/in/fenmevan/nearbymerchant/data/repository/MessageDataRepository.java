/*
 * Fetches a page of the merchant's messages. Each call builds a creator for the app server, reads
 * the user id from UserCache and unwraps the answer, so subscribers get only the MessageListEntity
 * or an error.
 */
package in.fenmevan.nearbymerchant.data.repository;

import android.content.Context;

import com.cyrabex.base.lib.network.HRetrofitCreator;

import in.fenmevan.nearbymerchant.data.cache.UserCache;
import in.fenmevan.nearbymerchant.data.entity.MessageListEntity;
import in.fenmevan.nearbymerchant.data.entity.wrapper.ResponseDataWrapper;
import in.fenmevan.nearbymerchant.data.network.NearService;
import in.fenmevan.nearbymerchant.data.network.RetrofitCreatorFactory;
import rx.Observable;

/**
 * The merchant's notices on the app server.
 */
public class MessageDataRepository {
    private final Context context;

    public MessageDataRepository(Context context) {
        // Keeps only the application context, so a repository that lives as long as the
        // application component holds no Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * @param start 1-based position of the first message
     */
    public Observable<MessageListEntity> getMessageList(int start, int size) {
        // A new creator is made on each call, and that same creator is passed to unwrap, so error
        // mapping matches the server that was called.
        HRetrofitCreator creator = RetrofitCreatorFactory.createFenmevanServerInstance();
        return creator.create(NearService.class)
                .getMessageList(UserCache.getInstance(context).getUserId(), start, size)
                .compose(ResponseDataWrapper.unwrap(creator));
    }
}
