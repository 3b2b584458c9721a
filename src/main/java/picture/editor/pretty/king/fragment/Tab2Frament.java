/*
 * Shows six filter previews with names, and on a tap records which view was tapped and shows an
 * interstitial ad; after the ad closes, it saves a filter index to preferences and opens
 * CameraActivity. initData builds the FilterStorage and fills the previews and vertical labels
 * from FilterTypes.FILTER_TYPES, skipping its first entry. onClick only stores the view id in
 * selectedViewId. onAdClosed later maps that id to an index through a Runnable posted on qibphoto.
 * The switch relies on the order initData, then onClick, then onAdClosed.
 */
package picture.editor.pretty.king.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.data.camera.prefs.storage.FilterStorage;

import butterknife.BindView;
import butterknife.OnClick;

import com.hhhegnn.nsjezgi.zuio.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUIVerticalTextView;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import camera.magic.filter.core.utils.FilterTypes;
import camera.magic.filter.core.utils.FilterUtils;

import java.util.Arrays;
import java.util.List;

import picture.editor.pretty.king.activity.CameraActivity;
import picture.editor.pretty.king.ad.AdFragment;

/**
 * 滤镜选择页：选择滤镜后打开相机
 */
public class Tab2Frament extends AdFragment {

    /**
     * iv1 to iv6 are the tap targets whose ids map to indexes 1 to 6 in onAdClosed; qivN shows the
     * preview and tvN the name of entry N-1 of the trimmed filter list.
     */
    @BindView(R.id.iv1) public ImageView iv1;
    @BindView(R.id.qiv1) public QMUIRadiusImageView2 qiv1;
    @BindView(R.id.tv1) public QMUIVerticalTextView tv1;
    @BindView(R.id.iv2) public ImageView iv2;
    @BindView(R.id.qiv2) public QMUIRadiusImageView2 qiv2;
    @BindView(R.id.tv2) public QMUIVerticalTextView tv2;
    @BindView(R.id.iv3) public ImageView iv3;
    @BindView(R.id.qiv3) public QMUIRadiusImageView2 qiv3;
    @BindView(R.id.tv3) public QMUIVerticalTextView tv3;
    @BindView(R.id.iv4) public ImageView iv4;
    @BindView(R.id.qiv4) public QMUIRadiusImageView2 qiv4;
    @BindView(R.id.tv4) public QMUIVerticalTextView tv4;
    @BindView(R.id.iv5) public ImageView iv5;
    @BindView(R.id.qiv5) public QMUIRadiusImageView2 qiv5;
    @BindView(R.id.tv5) public QMUIVerticalTextView tv5;
    @BindView(R.id.iv6) public ImageView iv6;
    @BindView(R.id.qiv6) public QMUIRadiusImageView2 qiv6;
    @BindView(R.id.tv6) public QMUIVerticalTextView tv6;
    /**
     * qibphoto maps to index 0 and also serves as the view whose queue receives the Runnable
     * posted in onAdClosed.
     */
    @BindView(R.id.qibphoto) public QMUIAlphaImageButton qibphoto;


    /**
     * This is null until initData runs. The switch posted after each ad close calls it whenever
     * selectedViewId matches a case.
     */
    public FilterStorage filterHelper;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    public void onAdClosed() {
        // 保存所选滤镜并打开相机
        qibphoto.post(new Runnable() {
            @Override
            public void run() {
                // post defers this Runnable to qibphoto's UI queue, so selectedViewId is read when
                // the Runnable runs, after the ad that onClick started has closed. The initial -1
                // matches no case, so then nothing is saved and no activity starts.
                switch (selectedViewId){
                    // qiv3 shows FILTER_TYPES[3] and iv3 saves 3, so each saved index equals the
                    // FILTER_TYPES position of the preview with the same number; the 0 saved for
                    // qibphoto is the entry that initData skips.
                    case R.id.qibphoto:
                        filterHelper.saveFilter(cameraFilterKey, 0);
                        startActivity(new Intent(mActivity, CameraActivity.class));
                    break;
                    case R.id.iv1:
                        filterHelper.saveFilter(cameraFilterKey, 1);
                        startActivity(new Intent(mActivity, CameraActivity.class));
                        break;
                    case R.id.iv2:
                        filterHelper.saveFilter(cameraFilterKey, 2);
                        startActivity(new Intent(mActivity, CameraActivity.class));
                        break;
                    case R.id.iv3:
                        filterHelper.saveFilter(cameraFilterKey, 3);
                        startActivity(new Intent(mActivity, CameraActivity.class));
                        break;
                    case R.id.iv4:
                        filterHelper.saveFilter(cameraFilterKey, 4);
                        startActivity(new Intent(mActivity, CameraActivity.class));
                        break;
                    case R.id.iv5:
                        filterHelper.saveFilter(cameraFilterKey, 5);
                        startActivity(new Intent(mActivity, CameraActivity.class));
                        break;
                    case R.id.iv6:
                        filterHelper.saveFilter(cameraFilterKey, 6);
                        startActivity(new Intent(mActivity, CameraActivity.class));
                        break;
                }
            }
        });

    }

    @Override
    public void initData() {
        // prefsFileName and cameraFilterKey are field initializers, so both are set before this
        // runs; changing prefsFileName afterwards does not affect this filterHelper.
        filterHelper = new FilterStorage(mActivity, prefsFileName);
        // Arrays.asList wraps the array, and subList(1, size) is a view that drops the first
        // entry, so filterRes.get(0) is FILTER_TYPES[1]. FILTER_TYPES needs at least seven
        // entries, or get(5) throws IndexOutOfBoundsException.
        List<MagicFilterType> filterRes = Arrays.asList(FilterTypes.FILTER_TYPES);
        filterRes = filterRes.subList(1, filterRes.size());

        qiv1.setImageResource(FilterUtils.getPreviewResId(filterRes.get(0)));
        qiv2.setImageResource(FilterUtils.getPreviewResId(filterRes.get(1)));
        qiv3.setImageResource(FilterUtils.getPreviewResId(filterRes.get(2)));
        qiv4.setImageResource(FilterUtils.getPreviewResId(filterRes.get(3)));
        qiv5.setImageResource(FilterUtils.getPreviewResId(filterRes.get(4)));
        qiv6.setImageResource(FilterUtils.getPreviewResId(filterRes.get(5)));

        // The labels come from the same six entries in the same order, so qivN and tvN always
        // describe the same filter.
        tv1.setText(FilterUtils.getFilterName(filterRes.get(0)));
        tv2.setText(FilterUtils.getFilterName(filterRes.get(1)));
        tv3.setText(FilterUtils.getFilterName(filterRes.get(2)));
        tv4.setText(FilterUtils.getFilterName(filterRes.get(3)));
        tv5.setText(FilterUtils.getFilterName(filterRes.get(4)));
        tv6.setText(FilterUtils.getFilterName(filterRes.get(5)));
    }

    public int selectedViewId = -1;
    /**
     * This is the key under which onAdClosed saves the chosen index, in the storage opened with
     * prefsFileName.
     */
    public String cameraFilterKey = "camera_filter";

    @OnClick({R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.qibphoto})
    public void onClick(View view){
        // This only records the choice and shows the interstitial. The save and the camera launch
        // happen in the Runnable posted from onAdClosed. selectedViewId is never reset, so it
        // keeps the last clicked id.
        selectedViewId = view.getId();
        // The interstitial is shown on every tap, including repeated taps on the same view, and
        // selectedViewId already holds the new id before it is shown.
        showInterstitialAd();
    }


    public String prefsFileName = "sp_camear";

}
