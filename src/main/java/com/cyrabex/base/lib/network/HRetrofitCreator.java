/*
 * Pairs one Retrofit instance per base URL, using Gson conversion and RxJava call adapters, with
 * an error handler, while every instance shares one lazily built OkHttp client. Callers build
 * service interfaces with create and pass request failures through handleError;
 * clearResourceBeforeExitApp stops traffic on the shared client.
 */
package com.cyrabex.base.lib.network;

import com.cyrabex.base.lib.exception.BaseException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of one server (base URL) on the app's shared OkHttp client.
 */
public class HRetrofitCreator {

    /**
     * Turns a failure of a request into the error the user is shown.
     */
    public interface ErrorHandler {
        Throwable handle(Throwable e);
    }

    /**
     * An HttpException becomes a BaseException carrying its status code, both as error code and in
     * the message; an IOException becomes a BaseException with a connection-failure message and no
     * code; anything else passes through unchanged.
     */
    private static final ErrorHandler DEFAULT_ERROR_HANDLER = e -> {
        if (e instanceof HttpException) {
            return new BaseException(((HttpException) e).code(), "服务器错误(" + ((HttpException) e).code() + ")");
        } else if (e instanceof IOException) {
            return new BaseException("网络连接失败，请稍后重试");
        }
        return e;
    };

    private static OkHttpClient client;

    private final Retrofit retrofit;
    private final ErrorHandler errorHandler;

    public HRetrofitCreator(String url, ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
        // Retrofit rejects a base URL whose path does not end with a slash, so such a url throws
        // here.
        this.retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public HRetrofitCreator(ErrorHandler errorHandler, String url) {
        this(url, errorHandler);
    }

    public static ErrorHandler getErrorHandler() {
        return DEFAULT_ERROR_HANDLER;
    }

    private static synchronized OkHttpClient getClient() {
        // Built once under the class lock, with a 15 s connect and 20 s read timeout; every
        // creator reuses it.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public String getBaseUrl() {
        return retrofit.baseUrl().toString();
    }

    public Throwable handleError(Throwable e) {
        return errorHandler.handle(e);
    }

    /**
     * Cancels the running requests and closes the pooled connections.
     */
    public static synchronized void clearResourceBeforeExitApp() {
        // Cancels queued and running calls and closes idle pooled connections, but keeps the
        // client, so creators made later still use it.
        if (client != null) {
            client.dispatcher().cancelAll();
            client.connectionPool().evictAll();
        }
    }
}
