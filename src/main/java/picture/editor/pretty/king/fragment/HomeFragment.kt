/*
 * Home screen that shows a banner ad and a set of tool buttons. Tapping a button records its view
 * id and shows an interstitial ad. When the ad closes, the media picker opens. A picked file is
 * passed to PsActivity along with the recorded id, so the id decides which tool the editor opens
 * with. The picker launcher is registered in onAttach, before lazyLoad can use it.
 */
package picture.editor.pretty.king.fragment

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout

import androidx.activity.result.ActivityResultLauncher

import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.hhhegnn.nsjezgi.zuio.R
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import picture.editor.pretty.king.R as AppR
import picture.editor.pretty.king.activity.PsActivity
import picture.editor.pretty.king.ad.AdFragment

class HomeFragment : AdFragment() {

    lateinit var pickerMedia: ActivityResultLauncher<MediaPickerParameter>
    /**
     * Holds the id of the last tapped button until the picker result arrives; 0 if none was
     * tapped.
     */
    private var clickedId = 0


    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun lazyLoad() {
        requireView().findViewById<QMUITopBarLayout>(AppR.id.topBar).setTitle("照片修理")
        showBannerAd(requireView().findViewById(AppR.id.adContainer))
        // Every tool button shares this listener. It only stores the id and starts the ad; the
        // picker opens later, from onAdClosed.
        val listener = View.OnClickListener {
            clickedId = it.id
            showInterstitialAd()
        }
        requireView().findViewById<QMUIAlphaImageButton>(AppR.id.viewId2131296892).setOnClickListener(listener)
        requireView().findViewById<QMUIAlphaImageButton>(AppR.id.viewId2131296898).setOnClickListener(listener)
        requireView().findViewById<QMUIAlphaImageButton>(AppR.id.viewId2131296908).setOnClickListener(listener)
        requireView().findViewById<QMUIAlphaImageButton>(AppR.id.viewId2131296894).setOnClickListener(listener)
        requireView().findViewById<QMUIAlphaImageButton>(AppR.id.viewId2131296895).setOnClickListener(listener)
        requireView().findViewById<QMUIAlphaImageButton>(AppR.id.btnExtra).setOnClickListener(listener)
        requireView().findViewById<QMUIAlphaImageButton>(AppR.id.viewId2131296896).setOnClickListener(listener)
        requireView().findViewById<QMUIAlphaImageButton>(AppR.id.viewId2131296912).setOnClickListener(listener)

    }

    // Opens the picker once the ad started by a button click is done
    override fun onAdClosed() {
        super.onAdClosed()
        // Posting to the view's queue runs the launch after the current ad-close callback returns.
        requireView().findViewById<FrameLayout>(AppR.id.adContainer).post {
            pickerMedia.launch(
                MediaPickerParameter()
                    .pageColor(Color.BLACK)
                    .statusThemeDark()
            )
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Activity result launchers must be registered before the fragment reaches STARTED, which
        // is why this is done in onAttach.
        pickerMedia = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker()) {
                PsActivity.start(mContext, result.getFirstPath(), clickedId)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
