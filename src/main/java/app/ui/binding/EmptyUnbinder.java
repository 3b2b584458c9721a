package app.ui.binding;

import butterknife.Unbinder;

public final class EmptyUnbinder implements Unbinder {

    /**
     * Shared instance whose unbind does nothing, so calling it repeatedly is harmless.
     */
    public static final EmptyUnbinder INSTANCE = new EmptyUnbinder();

    @Override
    public void unbind() {
    }

}
