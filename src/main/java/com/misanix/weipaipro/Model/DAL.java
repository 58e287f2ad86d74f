package com.misanix.weipaipro.Model;

import com.misanix.weipaipro.Model.API.BaseAPIService;
import com.misanix.weipaipro.Model.API.PayAPIService;
import com.misanix.weipaipro.Model.Entities.BaseResponse;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The data access of the Module-era classes: the back-end service (BaseAPIService) and the pay
 * calls (PayAPIService), over the one base URL and headers of the current back-end client
 * (com.misanix.weipaipro.Model.api.network.ApiClient). A reply whose "state" is not 1 arrives as
 * Throwable(reason, cause Throwable(String.valueOf(state))); replies arrive on the main thread.
 */
public class DAL extends com.misanix.weipaipro.Model.api.network.ApiClient {
    public static final DAL shareDAL = new DAL();

    private final BaseAPIService baseAPIService = checked(BaseAPIService.class, retrofit(false).create(BaseAPIService.class));
    private final PayAPIService payAPIService = checked(PayAPIService.class, retrofit(false).create(PayAPIService.class));

    public BaseAPIService baseAPIService() {
        return baseAPIService;
    }

    public PayAPIService payAPIService() {
        return payAPIService;
    }

    /** Wraps each Observable the service returns with the state check and delivery on the main thread. */
    private static <T> T checked(Class<T> type, T service) {
        return mapped(type, service, result -> result instanceof Observable
                ? ((Observable<?>) result).flatMap(DAL::checkReply).observeOn(AndroidSchedulers.mainThread()) : result);
    }

    /** The service with what each of its calls returns passed through transform (a call's own exception stays its own). */
    static <T> T mapped(Class<T> type, T service, java.util.function.UnaryOperator<Object> transform) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            try {
                return transform.apply(method.invoke(service, args));
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }));
    }

    private static <R> Observable<R> checkReply(R reply) {
        if (!(reply instanceof BaseResponse) || ((BaseResponse) reply).state == 1) {
            return Observable.just(reply);
        }
        BaseResponse response = (BaseResponse) reply;
        return Observable.error(new Throwable(response.reason, new Throwable(String.valueOf(response.state))));
    }
}
