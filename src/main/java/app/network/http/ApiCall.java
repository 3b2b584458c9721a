/*
 * Wraps an Observable so that ApiRequest.execute returns something that is itself an Observable.
 * Subscriptions pass straight to the wrapped source, and bindLifecycle adds lifecycle binding on
 * top.
 */
package app.network.http;

import com.trello.rxlifecycle4.LifecycleProvider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

/**
 * The stream of one request, returned by ApiRequest.execute; it can be subscribed to directly or
 * bound to a lifecycle first.
 */
public class ApiCall<T> extends Observable<T> {

    private final Observable<T> source;

    /**
     * Package-private, so only code in app.network.http creates it.
     */
    ApiCall(Observable<T> source) {
        this.source = source;
    }

    /**
     * Ends the stream when the provider's lifecycle reaches the event matching the current one.
     */
    public Observable<T> bindLifecycle(LifecycleProvider<?> provider) {
        // bindToLifecycle picks the end event from the state at subscription time; the result is a
        // plain Observable, not an ApiCall.
        return source.compose(provider.<T>bindToLifecycle());
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
