package in.fenmevan.nearbymerchant.data.entity.wrapper;

import com.cyrabex.base.lib.exception.BaseException;
import com.cyrabex.base.lib.network.HRetrofitCreator;

import in.fenmevan.nearbymerchant.data.common.ConstValue;
import rx.Observable;

/**
 * The app server's answer: its code, error message and data.
 */
public class ResponseDataWrapper<T> {
    public String respcd;
    public String resperr;
    public T data;

    /**
     * The data of a successful answer; else an error with the server's message, or the creator's error for a failure.
     */
    public static <T> Observable.Transformer<ResponseDataWrapper<T>, T> unwrap(HRetrofitCreator creator) {
        return observable -> observable
                .onErrorResumeNext(e -> Observable.error(creator.handleError(e)))
                .flatMap(wrapper -> {
                    if (ConstValue.RESPOND_CODE.RESPCD_SUCCESS.equals(wrapper.respcd)) {
                        return Observable.just(wrapper.data);
                    }
                    int code;
                    try {
                        code = Integer.parseInt(wrapper.respcd);
                    } catch (NumberFormatException e) {
                        code = -1;
                    }
                    return Observable.error(new BaseException(code, wrapper.resperr));
                });
    }
}
