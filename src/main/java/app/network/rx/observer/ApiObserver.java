/*
 * A base Observer whose onSubscribe drops the Disposable, so these observers hold no handle to the
 * stream; it ends by completing, by an error or through a lifecycle binding applied upstream.
 */
package app.network.rx.observer;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * An Observer whose onSubscribe does nothing; callers override onNext, onError and onComplete.
 */
public abstract class ApiObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }
}
