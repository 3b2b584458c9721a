/*
 * Shows a banner ad and a horizontal list of camera entries, and opens the camera screen only
 * after an interstitial ad closes. A list tap or the qib_camera button first records
 * selectedPosition and then calls showInterstitialAd. onAdClosed posts openCamera, which writes
 * that position into the prefs store under filterKey before starting CameraActivity. initData must
 * run before any click, since it creates cameraStore and the adapter.
 */
package picture.editor.pretty.king.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hhhegnn.nsjezgi.zuio.R;

import app.lib.common.base.utils.PrefsStore;

import picture.editor.pretty.king.activity.CameraActivity;
import picture.editor.pretty.king.ad.AdFragment;
import picture.editor.pretty.king.adapter.CameraAdapter;

public class CameraFragment extends AdFragment
{
    public String filterKey = "camera_filter";
    public String spName = "sp_camear";
    public PrefsStore cameraStore;

    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.fl)
    public FrameLayout fl;
    public CameraAdapter adapter;
    public int selectedPosition = RecyclerView.NO_POSITION;

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_camera;
    }

    @Override
    public void initData()
    {
        super.initData();
        showBannerAd(fl);
        cameraStore = new PrefsStore(activity, spName);
        initList();
    }

    public final void initList()
    {
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new CameraAdapter();
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        selectedPosition = position;
        showInterstitialAd();
    }

    @Override
    public void onAdClosed()
    {
        super.onAdClosed();
        // Posting defers openCamera to the view's message queue, so it runs after the current
        // callback returns.
        fl.post(this::openCamera);
    }

    private void openCamera()
    {
        cameraStore.saveFilter(filterKey, selectedPosition);
        startActivity(new Intent(activity, CameraActivity.class));
    }

    @OnClick(R.id.qib_camera)
    public void onClick()
    {
        // The plain camera button stores NO_POSITION (-1), so the saved filter value is -1 rather
        // than a list index.
        selectedPosition = RecyclerView.NO_POSITION;
        showInterstitialAd();
    }
}
