/*
 * Collects a feedback text and a phone number. The submit click wired in
 * FeedbackActivity_ViewBinding calls onViewClick, which checks both fields. On success it shows a
 * tip, clears the text and closes the screen.
 */
package picture.editor.pretty.king.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.hhhegnn.nsjezgi.zuio.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import picture.editor.pretty.king.base.BaseActivity;

/**
 * 功能：问题反馈
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.topbar)
    public QMUITopBarLayout topBar;
    @BindView(R.id.et_advice)
    public EditText etContent;
    @BindView(R.id.et_phone)
    public EditText etphonenum;

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void init() {
        topBar.setTitle("建议反馈");
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClicked(view));
    }

    //提交
    @OnClick(R.id.qib_submit)
    public void onViewClick(View view) {
        // Both fields are required: with advice filled but the phone blank, the first isEmpty is
        // true, so only the info tip shows and the screen stays open.
        if (TextUtils.isEmpty(etphonenum.getText()) || TextUtils.isEmpty(etContent.getText())) {
            showInfoTip(etContent, "请先填写意见或者联系方式");
        } else {
            showSuccessTip(etContent, "提交成功");
            etContent.setText("");
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }
}
