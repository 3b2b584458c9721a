/*
 * Generic handler for route types, where subclasses supply handle for a single item.
 */
package app2.feature.ui.page.navigation;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class AppConfig<T extends RouteBase> {
    /**
     * Calls handle on each element in list order; an empty list results in no calls.
     */
    public void handleAll(@NonNull List<T> list) {
        for (T t : list) {
            handle(t);
        }
    }

    public abstract void handle(@NonNull T t);
}
