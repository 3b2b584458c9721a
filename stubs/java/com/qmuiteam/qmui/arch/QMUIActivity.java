// Stand-in for QMUI's arch module (com.qmuiteam.qmui.arch), which no registry here serves: only what the app uses.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

/** Base activity of the app's plain screens. */
public class QMUIActivity extends AppCompatActivity {
}
