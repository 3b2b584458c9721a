package picture.editor.pretty.king;

import VIa7gu103VIa7guc20u103.ubrLRRu101ubrLRRuc33u101.ztba25u102ztba25u332u102;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.hhhegnn.nsjezgi.zuio.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class MainActivity_ViewBinding implements Unbinder {
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    target.viewPager = ztba25u102ztba25u332u102.ztba25Ăztba25̲Ă(source, R.id.pager, "field 'viewPager'", QMUIViewPager.class);
    target.tabSegment = ztba25u102ztba25u332u102.ztba25Ăztba25̲Ă(source, R.id.tabs, "field 'tabSegment'", QMUITabSegment.class);
    target.bannerView = ztba25u102ztba25u332u102.ztba25Ăztba25̲Ă(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
