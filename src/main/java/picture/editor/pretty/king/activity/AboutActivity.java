/*
 * Shows a static about screen: init titles the top bar, adds a back button that finishes the
 * activity, and writes a fixed version text into the tvVersion view.
 */
package picture.editor.pretty.king.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hhhegnn.nsjezgi.zuio.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import picture.editor.pretty.king.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.topBar)
    public QMUITopBarLayout topBar;
    @BindView(R.id.tvVersion)
    public TextView version;

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void init() {
        topBar.setTitle("关于我们");
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClicked(view));
        // Hard-coded; it is the same text LauncherActivity compares against the server's channel
        // values.
        version.setText("V2.1.2");
    }

    @Override
    public int getLayoutId() {
        return R.layout.about_ui;
    }
}
