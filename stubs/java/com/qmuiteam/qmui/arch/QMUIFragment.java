// Stand-in for QMUI's arch module (com.qmuiteam.qmui.arch), which no registry here serves: only what the app uses.
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment whose view comes once from the no-arg {@link #onCreateView()} and is handed back whenever the
 * framework asks again; the one-arg {@link #onViewCreated(View)} hook runs only for a newly created view.
 */
public abstract class QMUIFragment extends Fragment {
    private View baseView;
    private boolean baseViewIsNew;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        baseViewIsNew = baseView == null;
        if (baseViewIsNew) {
            baseView = onCreateView();
        } else if (baseView.getParent() instanceof ViewGroup) {
            ((ViewGroup) baseView.getParent()).removeView(baseView);
        }
        return baseView;
    }

    protected abstract View onCreateView();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (baseViewIsNew) {
            onViewCreated(view);
        }
    }

    protected void onViewCreated(@NonNull View view) {
    }
}
