/*
 * Runs work off the main thread with RxJava 1 and delivers results back to Android's main thread,
 * optionally tied to an activity or fragment lifecycle. The DataProvider variants wrap
 * provider.get() in an Observable that emits that one value and completes, subscribe on the io
 * scheduler and observe on the main thread. Those without a caller subscriber use a no-op
 * ApiSubscriber, so only the work's side effects and ApiSubscriber's error log remain. The
 * Observable variants take an existing stream, call the subscriber's onLoadStart on the main
 * thread when the subscription starts, optionally map each item on io, and deliver to io or main
 * according to isNewThread.
 */
package unnamed;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxHelper {

    /**
     * @param provider 获取数据的接口
     */

    public static <M> void subscribe2(final DataProvider provider) {
        // The OnSubscribe emits exactly one item, provider.get(), then completes; because of
        // subscribeOn(io), that call runs on an io thread. DataProvider is raw, so nothing checks
        // at compile time that get() returns an M.
        Observable.create(new Observable.OnSubscribe() {

            @Override
            public void call(Object o) {
                ((Subscriber) o).onNext(provider.get());
                ((Subscriber) o).onCompleted();
            }

        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<M>() {
                    // Results are discarded here; ApiSubscriber.onError still logs failures when
                    // isDebug() is true.
                    @Override
                    public void onSuccess(M o) {

                    }

                    @Override
                    public void onFailure(int errorCode, String message) {

                    }
                });
    }

    /**
     * Same pipeline, but onSuccess, onFailure and onFinish reach the caller's subscriber on the
     * main thread; onLoadStart is never called here.
     */
    public static <M> void subscribeWithSubscriber(final DataProvider provider, ApiSubscriber<M> apiSubscriber)
    {
        Observable.create(new Observable.OnSubscribe() {

            @Override
            public void call(Object o) {
                ((Subscriber) o).onNext(provider.get());
                ((Subscriber) o).onCompleted();
            }

        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiSubscriber);
    }


    /**
     * Fragment-bound version of subscribe2: the value is discarded, and delivery stops once the
     * fragment is destroyed.
     */
    public static <M> void subscribeWithLifecycle(FragmentLifecycleProvider lifecycleProvider, final DataProvider provider) {
        Observable observable = Observable.create(new Observable.OnSubscribe() {

            @Override
            public void call(Object o) {
                ((Subscriber) o).onNext(provider.get());
                ((Subscriber) o).onCompleted();
            }

        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
        // bindUntilEvent(FragmentEvent.DESTROY) cuts the stream off when the fragment is
        // destroyed; with a null provider the stream is left unbound.
        if (lifecycleProvider != null)
            observable = observable.compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY));
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<M>() {
                    @Override
                    public void onSuccess(M o) {

                    }

                    @Override
                    public void onFailure(int errorCode, String message) {

                    }
                });

    }

    /**
     * mainOnStart decides whether onLoadStart fires; this is the only variant with a flag for it.
     */
    public static <M> void subscribeWithLifecycleAndCallback(FragmentLifecycleProvider lifecycleProvider, final DataProvider provider, final boolean mainOnStart, final ApiSubscriber<M> subscriber) {
        Observable observable = Observable.create(new Observable.OnSubscribe() {

            @Override
            public void call(Object o) {
                ((Subscriber) o).onNext(provider.get());
                ((Subscriber) o).onCompleted();
            }

        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // Because subscribeOn(mainThread) follows it, this doOnSubscribe action runs
                    // on the main thread so onLoadStart can touch views, while the source still
                    // runs on io under the earlier subscribeOn nearest to it.
                    @Override
                    public void call() {
                        if (mainOnStart)
                            subscriber.onLoadStart(); // 显示 ProgressBar
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
        if (lifecycleProvider != null)
            observable = observable.compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY));
        // observeOn(main) delivers every callback to the subscriber on the main thread, after the
        // optional lifecycle binding.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    /**
     * Activity counterpart of subscribeWithLifecycle, bound to ActivityEvent.DESTROY; results are
     * discarded.
     */
    public static <M> void subscribeWithActivity(RxAppCompatActivity rxLifecycleActivity, final DataProvider provider) {
        Observable observable = Observable.create(new Observable.OnSubscribe() {

            @Override
            public void call(Object o) {
                ((Subscriber) o).onNext(provider.get());
                ((Subscriber) o).onCompleted();
            }

        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
        if (rxLifecycleActivity != null)
            observable = observable.compose(rxLifecycleActivity.bindUntilEvent(ActivityEvent.DESTROY));
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<M>() {
                    @Override
                    public void onSuccess(M o) {

                    }

                    @Override
                    public void onFailure(int errorCode, String message) {

                    }
                });
    }

    /**
     * Like subscribeWithLifecycleAndCallback but for an activity, and onLoadStart always fires.
     */
    public static <M> void subscribeWithActivityAndSubscriber(RxAppCompatActivity rxLifecycleActivity, final DataProvider provider, final ApiSubscriber<M> subscriber) {
        Observable observable = Observable.create(new Observable.OnSubscribe() {

            @Override
            public void call(Object o) {
                ((Subscriber) o).onNext(provider.get());
                ((Subscriber) o).onCompleted();
            }

        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        subscriber.onLoadStart(); // 显示 ProgressBar
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
        if (rxLifecycleActivity != null)
            observable = observable.compose(rxLifecycleActivity.bindUntilEvent(ActivityEvent.DESTROY));
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 给指定Observable设置生命周期
     */
    public static <M> void subscribeObservableWithActivity(RxAppCompatActivity rxLifecycleActivity, Observable<M> pendingObservable, final ApiSubscriber<M> apiSubscriber, boolean isNewThread)
    {

        // pendingObservable is wrapped rather than subscribed directly, so its work runs on io
        // unless it already has a subscribeOn nearer the source.
        final Observable<M> observable = pendingObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        apiSubscriber.onLoadStart(); // 显示 ProgressBar
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
        // With a null activity the stream is left unbound.
        Observable finalObservable = rxLifecycleActivity != null?observable.compose(rxLifecycleActivity.bindUntilEvent(ActivityEvent.DESTROY)):observable;

        // isNewThread true delivers onSuccess, onFailure and onFinish on an io thread, so those
        // callbacks must not touch views; false delivers them on the main thread.
        if(isNewThread)
            //默认情况下，doOnSubscribe执行在subscribe发生的线程；而如果在doOnSubscribe之后有subscribeOn的话，它将执行在离它最近的subscribeOn所安排的线程
            finalObservable.observeOn(Schedulers.io()).subscribe(apiSubscriber);
        else
            finalObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(apiSubscriber);

    }


    /**
     * Adds a mapping step: each item of pendingObservable goes through func1, and the subscriber
     * sees the result R.
     */
    public static <M,R> void mapObservableWithActivity(RxAppCompatActivity rxLifecycleActivity, Observable<M> pendingObservable, Func1<M,R> func1, final ApiSubscriber<R> apiSubscriber, boolean isNewThread)
    {

        final Observable<M> observable = pendingObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        apiSubscriber.onLoadStart(); // 显示 ProgressBar
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
        Observable observable1 = rxLifecycleActivity != null?observable.compose(rxLifecycleActivity.bindUntilEvent(ActivityEvent.DESTROY)):observable;
        // observeOn(io) before map makes func1 run on an io thread after the lifecycle binding; an
        // exception thrown in func1 reaches the subscriber's onError and is classified there.
        final Observable<R> observable2 = observable1.observeOn(Schedulers.io()).map(func1);
        final Observable<R> finalObservable = observable2;

        if(isNewThread)
            //默认情况下，doOnSubscribe执行在subscribe发生的线程；而如果在doOnSubscribe之后有subscribeOn的话，它将执行在离它最近的subscribeOn所安排的线程
            finalObservable.observeOn(Schedulers.io()).subscribe(apiSubscriber);
        else
            finalObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(apiSubscriber);

    }

    /**
     * Fragment counterpart of subscribeObservableWithActivity, bound to FragmentEvent.DESTROY.
     */
    public static <M> void subscribeObservableWithLifecycle(FragmentLifecycleProvider lifecycleProvider,Observable<M> pendingObservable,final ApiSubscriber<M> apiSubscriber, boolean isNewThread)
    {

        Observable observable = pendingObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        apiSubscriber.onLoadStart(); // 显示 ProgressBar
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());

        if (lifecycleProvider != null)
            observable = observable.compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY));
        if(isNewThread)
            //默认情况下，doOnSubscribe执行在subscribe发生的线程；而如果在doOnSubscribe之后有subscribeOn的话，它将执行在离它最近的subscribeOn所安排的线程
            observable.observeOn(Schedulers.io()).subscribe(apiSubscriber);
        else
            observable.observeOn(AndroidSchedulers.mainThread()).subscribe(apiSubscriber);

    }


    /**
     * Fragment counterpart of mapObservableWithActivity; func1 again runs on io before delivery.
     */
    public static <M,R> void mapObservableWithLifecycle(FragmentLifecycleProvider lifecycleProvider,Observable<M> pendingObservable,Func1<M,R> func1, final ApiSubscriber<R> apiSubscriber, boolean isNewThread)
    {

        final Observable<M> observable = pendingObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        apiSubscriber.onLoadStart(); // 显示 ProgressBar
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
        Observable observable1 = lifecycleProvider != null?observable.compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY)):observable;
        final Observable<R> observable2 = observable1.observeOn(Schedulers.io()).map(func1);
        final Observable<R> finalObservable = observable2;
        if(isNewThread)
            //默认情况下，doOnSubscribe执行在subscribe发生的线程；而如果在doOnSubscribe之后有subscribeOn的话，它将执行在离它最近的subscribeOn所安排的线程
            finalObservable.observeOn(Schedulers.io()).subscribe(apiSubscriber);
        else
            finalObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(apiSubscriber);

    }
}
