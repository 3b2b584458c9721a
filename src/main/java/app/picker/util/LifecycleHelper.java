/*
 * Thin wrappers over AndroidLifecycle that tie RxJava streams to a LifecycleOwner.
 */
package app.picker.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle4.LifecycleProvider;

import io.reactivex.rxjava3.core.ObservableTransformer;

/**
 * Binds streams to an owner's lifecycle: a stream started in onCreate ends at onDestroy, one
 * started in onResume ends at onPause, and so on.
 */
public class LifecycleHelper {

    public static LifecycleProvider<Lifecycle.Event> getLifecycleProvider(LifecycleOwner owner) {
        return AndroidLifecycle.createLifecycleProvider(owner);
    }

    public static <T> ObservableTransformer<T, T> bind(LifecycleOwner owner) {
        // The end event is chosen from the owner's state at the moment of subscription, as
        // bindToLifecycle does.
        return getLifecycleProvider(owner).bindToLifecycle();
    }
}
