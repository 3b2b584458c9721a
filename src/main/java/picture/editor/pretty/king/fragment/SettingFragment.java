/*
 * Fills the settings page and handles its taps. initData sets the title, a random user label, the
 * notice icon, the icon's visibility by build channel, and the record number. viewClick opens the
 * privacy page in mode 0 or 1 or the about or feedback screens, or it flips the
 * personalised-recommendation flag held by AdSdkInitializer and updates the icon to match.
 */
package picture.editor.pretty.king.fragment;

import app.ads.sdk.AdSdkInitializer;
import app.ads.sdk.AppConfig;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hhhegnn.nsjezgi.zuio.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Random;

import picture.editor.pretty.king.activity.AboutActivity;
import picture.editor.pretty.king.activity.FeedbackActivity;
import picture.editor.pretty.king.activity.PrivacyActivity;
import picture.editor.pretty.king.base.BaseFragment;

public class SettingFragment extends BaseFragment
{

    @BindView(R.id.topbar)
    public QMUITopBarLayout topBar;
    @BindView(R.id.tv_user)
    public TextView tv_person;
    @BindView(R.id.qib_user_notice)
    public ImageView qib_user_notice;
    @BindView(R.id.tvRecordNumber)
    public TextView tvRecordNumber;


    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_setting_ui;
    }

    @Override
    public void initData()
    {
        topBar.setTitle("我的");
        // The number is drawn anew on every initData, from 0 to 999 inclusive, so the label
        // changes between visits.
        tv_person.setText("用户"+randomInt(0,1000));
        if(AdSdkInitializer.isNoticeOpen()){
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }
        // The toggle shows only when the channel string resource equals vivo, xiaomi or baidu; any
        // other channel sets it GONE, so it takes no space.
        if("vivo".equals(getString(R.string.channel)) || "xiaomi".equals(getString(R.string.channel)) || "baidu".equals(getString(R.string.channel))){
            qib_user_notice.setVisibility(View.VISIBLE);
        } else {
            qib_user_notice.setVisibility(View.GONE);
        }
        // When icpNumber is null or empty, the view keeps whatever text the layout gave it.
        if(!TextUtils.isEmpty(AppConfig.icpNumber)) {
            tvRecordNumber.setText(AppConfig.icpNumber);
        }
    }

    /**
     * @param min 下限（含）
     * @param max 上限（不含）
     * @return min 与 max 之间的随机整数
     */
    public static int randomInt(int min, int max) {

        // nextInt(max - min) yields 0 to max-min-1, which is then shifted by min, so randomInt(0,
        // 1000) gives 0 to 999. If max <= min the bound is not positive and nextInt throws
        // IllegalArgumentException.
        return new Random().nextInt(max - min) + min;
    }


    @OnClick({R.id.layoutPrivacy, R.id.policy, R.id.about, R.id.feedback,R.id.qib_user_notice})
    public void viewClick(View view)
    {
        switch (view.getId())
        {
            case R.id.layoutPrivacy:
            {
                PrivacyActivity.start(getContext(), 0);
            }
            break;

            case R.id.policy:
            {
                PrivacyActivity.start(getContext(), 1);
                break;
            }

            case R.id.about:
            {
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            }
            case R.id.feedback:
            {
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            }
            case R.id.qib_user_notice:
            {
                // The icon is set to the opposite state and then the flag is written, so the icon
                // and the flag agree and the next tap reads the new value.
                if(AdSdkInitializer.isNoticeOpen()){
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdSdkInitializer.setNoticeOpen(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdSdkInitializer.setNoticeOpen(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
