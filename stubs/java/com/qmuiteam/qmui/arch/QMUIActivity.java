// Stand-in for QMUI's arch module (com.qmuiteam.qmui.arch), which no registry here serves: only what the app uses.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

/** Base activity of the app's plain screens. */
public class QMUIActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /** What back does; a screen may do something else first. */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
