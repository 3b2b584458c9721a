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
 * Fragment whose view comes from the no-arg {@link #onCreateView()}, with a one-arg
 * {@link #onViewCreated(View)} hook called from the framework onViewCreated.
 */
public abstract class QMUIFragment extends Fragment {

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        return onCreateView();
    }

    protected abstract View onCreateView();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }

    protected void onViewCreated(@NonNull View view) {
    }
}
