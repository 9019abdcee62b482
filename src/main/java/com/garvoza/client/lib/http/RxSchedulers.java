/*
 * RxJava 1 transformers for API streams. One moves work to the io scheduler and delivery to the
 * Android main thread, one parses JSON strings into beans, and two unwrap response envelopes into
 * their payload. The unwrapping ones turn a non-zero code into an ApiException, which reaches the
 * subscriber's onError instead of onNext.
 */
package com.garvoza.client.lib.http;

import com.garvoza.client.lib.exception.ApiException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxSchedulers {

    /***
     * 异步线程转UI线程
     *
     * @return 返回Observable
     */
    public static <T> Observable.Transformer<T, T> io_main() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn sets where the source runs and observeOn sets where later operators
                // and the subscriber run, so operators added after this transformer also run on
                // the main thread.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Observable.Transformer<String, T> str_bean(final Class<T> clazz) {
        return new Observable.Transformer<String, T>() {
            @Override
            public Observable<T> call(Observable<String> observable) {
                return observable.map(new Func1<String, T>() {
                    @Override
                    public T call(String s) {
                        // parseJson returns null both for empty text and for invalid JSON, and
                        // either case becomes a RuntimeException delivered as an error.
                        T bean = GsonUtil.parseJson(s, clazz);
                        if (bean == null) {
                            throw new RuntimeException("data exception");
                        }
                        return bean;
                    }
                });
            }
        };
    }

    public static <T> Observable.Transformer<EmResult<T>, T> sTransformer() {
        return new Observable.Transformer<EmResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<EmResult<T>> source) {
                return source.map(
                        new Func1<EmResult<T>, T>() {
                            @Override
                            public T call(EmResult<T> result) {
                                if (result.code != 0) {
                                    // The message field is preferred and msg is used only when
                                    // message is null. For example, {code:3, msg:"x"} throws
                                    // ApiException("x", 3).
                                    String msg = result.message != null ? result.message : result.msg;
                                    throw new ApiException(msg, result.code);
                                }
                                // A zero code passes data on as it is, even when it is null.
                                return result.data;
                            }
                        }
                );
            }
        };
    }

    public static <T> Observable.Transformer<EmResult2<T>, java.util.List<T>> sTransformer2() {
        return new Observable.Transformer<EmResult2<T>, java.util.List<T>>() {
            @Override
            public Observable<java.util.List<T>> call(Observable<EmResult2<T>> source) {
                return source.map(
                        new Func1<EmResult2<T>, java.util.List<T>>() {
                            @Override
                            public java.util.List<T> call(EmResult2<T> result) {
                                if (result.code != 0) {
                                    String msg = result.message != null ? result.message : result.msg;
                                    throw new ApiException(msg, result.code);
                                }
                                if (result.data == null) {
                                    // Unlike sTransformer, a null list is an error with code -999,
                                    // while an empty list still passes.
                                    throw new ApiException("data is null", -999);
                                }
                                return result.data;
                            }
                        }
                );
            }
        };
    }
}
