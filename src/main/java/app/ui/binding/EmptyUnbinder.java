/*
 * Shared singleton Unbinder whose unbind method does nothing.
 */
package app.ui.binding;

import butterknife.Unbinder;

public final class EmptyUnbinder implements Unbinder {

    public static final EmptyUnbinder INSTANCE = new EmptyUnbinder();

    @Override
    public void unbind() {
    }

}
