/*
 * Shows a home page with a title, a banner ad and a two-column grid of photo types, and sends each
 * choice through an interstitial ad. A grid tap stores selectedModel and the make button stores
 * selectedView, and each then calls showInterstitialAd. onAdClosed posts navigateNext, which reads
 * and clears those fields. The selection must be stored before the ad is requested, because
 * navigation happens only once the ad closes.
 */
package picture.editor.pretty.king.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hhhegnn.nsjezgi.zuio.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import app.storage.IdPhotoDao;

import picture.editor.pretty.king.activity.MoreActivity;
import picture.editor.pretty.king.activity.PhotographActivity;
import picture.editor.pretty.king.ad.AdFragment;
import picture.editor.pretty.king.adapter.PhotoAdapter;
import picture.editor.pretty.king.decoration.GridSpaceItemDecoration;
import picture.editor.pretty.king.entity.IdPhotoModel;

public class PhotoFragment extends AdFragment
{
    @BindView(R.id.fl)
    public FrameLayout fl;
    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.topbar)
    public QMUITopBarLayout topbar;

    public PhotoAdapter adapter;
    public IdPhotoModel selectedModel;
    public View selectedView;

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_photo;
    }

    @Override
    public void initData()
    {
        super.initData();

        topbar.setTitle("首页");
        showBannerAd(fl);
        initList();
    }

    public final void initList()
    {
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The spacing values are converted from dp to pixels for the screen; at density 2, 16dp
        // becomes 32px and 13dp becomes 26px.
        list.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(getContext(), 16), QMUIDisplayHelper.dp2px(getContext(), 13)));
        adapter = new PhotoAdapter(IdPhotoDao.queryByType(1));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        // Reads from the typed field rather than the raw BaseQuickAdapter parameter, so getItem
        // returns an IdPhotoModel without a cast.
        selectedModel = this.adapter.getItem(position);
        showInterstitialAd();
    }

    @Override
    public void onAdClosed()
    {
        super.onAdClosed();
        fl.post(this::navigateNext);
    }

    private void navigateNext()
    {
        // A stored model wins over a stored view, so if both are set only PhotographActivity
        // starts.
        if(selectedModel != null)
        {
            Intent intent = new Intent(getContext(), PhotographActivity.class);
            intent.putExtra("IdPhotoModel", selectedModel);
            startActivity(intent);
        }
        else if(selectedView != null)
        {
            startActivity(new Intent(context, MoreActivity.class));
        }
        // Clearing both fields means a later onAdClosed with no new selection starts nothing.
        selectedModel = null;
        selectedView = null;
    }

    @OnClick({R.id.make})
    public void onClick(View v)
    {
        selectedView = v;
        showInterstitialAd();
    }
}
