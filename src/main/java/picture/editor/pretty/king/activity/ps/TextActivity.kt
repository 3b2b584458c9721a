/*
 * Lets the user lay text stickers over an image and save the result. init fits the image frame to
 * the bitmap's aspect ratio. setupViews wires an input panel, a keyboard toggle and two bottom
 * panels: a typeface list and a color grid, whose choices restyle the edit box. btnSure adds a
 * sticker to stickerView using the checked typeface and mColor. sure() merges the sticker layer
 * with the shown bitmap on a worker thread, saves a PNG and finishes with its path. The handlers
 * share mColor, the adapters' checked positions and the tab selection flags.
 */
package picture.editor.pretty.king.activity.ps

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.util.QMUIDirection

import app.storage.ColorPalette
import app.storage.ImageUtils
import app2.app.ui.sticker.StickerUtils
import color.picker.ui.dialog.ColorPickerDialog
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIDisplayHelper

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.activity_ps_text.*

import picture.editor.pretty.king.App
import picture.editor.pretty.king.adapter.BaseCheckPositionAdapter
import picture.editor.pretty.king.entity.TypefaceModel

/**
 * PS模块：文字
 */
class TextActivity : BasePsActivity() {
    override fun getLayoutId(): Int {
        return com.hhhegnn.nsjezgi.zuio.R.layout.activity_ps_text
    }

    override fun init() {
        // Returns before any view is set up when finishIfNoPath reports true.
        if (finishIfNoPath()) return

        // 视图
        setupViews()

        loadCurrentBitmap(fl_text) {
            // Posting waits until fl_text has been laid out, so its width and height are measured
            // before they are compared with the bitmap.
            fl_text.post {
                fl_text.apply {
                    val p = layoutParams
                    // 按比例缩放
                    val scale = it.width.toFloat() / it.height
                    val ratio = width.toFloat() / height
                    // The frame keeps the bitmap's shape inside the container. For a 1000x500
                    // bitmap (scale 2.0) in a 1080x1440 frame (ratio 0.75), it becomes 1080x540.
                    // For a 500x1000 bitmap (scale 0.5), it becomes 720x1440.
                    if (scale > ratio) {
                        p.width = width
                        p.height = (width / scale).toInt()
                    } else {
                        p.width = (scale * height).toInt()
                        p.height = height
                    }
                    layoutParams = p
                }
                // sure() later reads this bitmap back from imageView.drawable, so this is the
                // image that gets merged.
                imageView.setImageBitmap(it)
            }
        }
        showAdInGroups(layoutBannerAd, findViewById<ViewGroup>(com.hhhegnn.nsjezgi.zuio.R.id.bannerView2))
    }

    /**
     * 图片合成贴纸，然后保存
     */
    fun sure() {
        // Null when the drawable is not a BitmapDrawable, for example before loadCurrentBitmap has
        // delivered.
        val imageBitmap =
            if (imageView.drawable is BitmapDrawable) (imageView.drawable as BitmapDrawable).bitmap else null
        val sticker = stickerView
        // With no sticker, no bitmap or a recycled one, the screen closes without finishWithPath.
        if (sticker.isNoneSticker() || imageBitmap == null || imageBitmap.isRecycled) {
            finish()
        } else {
            sticker.setLocked(true)
            showLoadingDialog("")
            // The merge and the PNG write run off the main thread. The dialog and finish calls
            // return to it through runOnUiThread.
            thread {
                val bitmap = ImageUtils.mergeBitmaps(imageBitmap, sticker.createBitmap())
                val savePath = ImageUtils.savePngTo(context, bitmap, App.getInstance().cacheTempPath2)
                runOnUiThread {
                    dismissLoadingDialog()
                    finishWithPath(savePath)
                }
            }
        }
    }

    // >>>>>> 以下主要是视图的设置

    /**
     * 视图的设置
     */
    private fun setupViews() {
        // Local flags captured by the listener closures. isInitKeyboardHeight lets only the first
        // keyboard show size the typeface list. clickTextFunView marks that a tab click, not the
        // user, hid the keyboard.
        var isInitKeyboardHeight = false
        var clickTextFunView: View? = null
        // 键盘
        QMUIKeyboardHelper.setVisibilityEventListener(currentActivity) { isVisible: Boolean, height: Int ->
            btnKeyboard.isSelected = isVisible
            // Every keyboard show deselects both tabs, so the keyboard and the panels read as one
            // exclusive choice.
            if (isVisible) {
                btnTextTab.isSelected = false
                btnColorTab.isSelected = false
                if (!isInitKeyboardHeight) {
                    isInitKeyboardHeight = true
                    recyclerTypeface.layoutParams = (recyclerTypeface.layoutParams).apply {
                        // The list takes the keyboard's height minus the status and navigation
                        // bars, so the panel fills the keyboard's place. For example, 900 - 72 -
                        // 126 = 702 px.
                        this.height =
                            height - QMUIDisplayHelper.getStatusBarHeight(context) - QMUIDisplayHelper.getNavMenuHeight(context)
                    }
                }
            } else {
                // A hide not caused by a tab click, such as a back press, falls back to the
                // typeface tab so a panel is still shown.
                if (clickTextFunView == null) {
                    btnTextTab.performClick()
                }
            }
            // Cleared after each event so a tab click affects only the hide it triggered.
            clickTextFunView = null
            false
        }
        // 工具
        btnInput.setOnClickListener { v: View ->
            QMUIKeyboardHelper.showKeyboard(
                edtInput,
                false
            )
            // Slides the input container up from the bottom over 200 ms, the reverse of
            // hideInputPanel.
            QMUIViewHelper.slideIn(
                layoutEdtContainer,
                200,
                null,
                true,
                QMUIDirection.BOTTOM_TO_TOP
            )
        }
        btnInputPanel.setOnClickListener { v: View -> hideInputPanel() }
        // The panel closes even when the text is empty and only a tip is shown.
        btnSure.setOnClickListener { v: View ->
            hideInputPanel()
            val text = edtInput.text.toString()
            if (text.isEmpty()) showInfoTip(btnSure, "请输入文字")
            else {
                // When checkedItem is null, the sticker is added without a typeface.
                val model = mTypefaceAdapter.checkedItem
                if (model != null) {
                    StickerUtils.addTextStickerWithTypeface(
                        stickerView,
                        text,
                        mColor,
                        model.typeface
                    )
                } else {
                    StickerUtils.addTextSticker(stickerView, text, mColor)
                }
            }
        }
        btnKeyboard.setOnClickListener { v: View ->
            if (!btnKeyboard.isSelected) {
                QMUIKeyboardHelper.showKeyboard(edtInput, false)
                btnKeyboard.isSelected = true
                btnTextTab.isSelected = false
                btnColorTab.isSelected = false
            }
        }
        btnTextTab.setOnClickListener { v: View ->
            if (!btnTextTab.isSelected) {
                // Set before hideKeyboard so the keyboard listener sees the click and does not
                // force the typeface tab.
                clickTextFunView = btnTextTab
                QMUIKeyboardHelper.hideKeyboard(edtInput)
                btnKeyboard.isSelected = false
                btnTextTab.isSelected = true
                btnColorTab.isSelected = false
                recyclerTypeface.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the panel area's size while switching.
                recyclerColorText.visibility = View.INVISIBLE
            }
        }
        btnColorTab.setOnClickListener { v: View ->
            if (!btnColorTab.isSelected) {
                clickTextFunView = btnColorTab
                QMUIKeyboardHelper.hideKeyboard(edtInput)
                btnKeyboard.isSelected = false
                btnTextTab.isSelected = false
                btnColorTab.isSelected = true
                recyclerTypeface.visibility = View.INVISIBLE
                recyclerColorText.visibility = View.VISIBLE
            }
        }

        mTypefaceAdapter = TypefaceAdapter()
        recyclerTypeface.apply {
            layoutManager = LinearLayoutManager(this@TextActivity.context)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = mTypefaceAdapter

            mTypefaceAdapter.setOnItemClickListener { _, _, index ->
                if (mTypefaceAdapter.setCheckedPosition(index)) {
                    mTypefaceAdapter.checkedItem?.let { it ->
                        edtInput.typeface = it.typeface
                    }
                }
            }
            // The list is filled asynchronously, so right after setup the adapter may still be
            // empty.
            loadTypeface()
        }
        val colorAdapter = getColorAdapter().apply {
            setOnItemClickListener { _, _, index ->
                if (index == 0) {
                    ColorPickerDialog(currentActivity).also {
                        it.setInitialColor(mColor)
                        it.setOnColorSelectedListener { pickedColor: Int ->
                            if (mColor != pickedColor) {
                                // Picking the current color again changes nothing.
                                mColor = pickedColor
                                setCheckedPosition(0)
                                edtInput.setTextColor(mColor)
                            }
                        }
                    }.show()
                } else {
                    if (setCheckedPosition(index)) {
                        // Palette items are the color ints themselves.
                        mColor = getItem(index)
                        edtInput.setTextColor(mColor)
                    }
                }
            }
        }
        recyclerColorText.apply {
            // Colors are shown six per row.
            layoutManager = GridLayoutManager(this@TextActivity.context, 6)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = colorAdapter
        }

        btnCancel.setOnClickListener { v: View -> finish() }
        btnSave.setOnClickListener { v: View -> sure() }
    }

    fun hideInputPanel() {
        QMUIViewHelper.slideOut(
            layoutEdtContainer,
            200,
            null,
            true,
            QMUIDirection.TOP_TO_BOTTOM
        )
        QMUIKeyboardHelper.hideKeyboard(
            edtInput
        )
    }

    // >>>>>> 字体

    private lateinit var mTypefaceAdapter: TypefaceAdapter

    /**
     * 字体条目
     */
    class TypefaceAdapter : BaseCheckPositionAdapter<TypefaceModel, BaseViewHolder>(
        com.hhhegnn.nsjezgi.zuio.R.layout.item_typeface
    ) {
        init {
            // The first entry, the system default, starts checked.
            checkedPosition = 0
        }

        override fun convert(holder: BaseViewHolder, item: TypefaceModel) {
            holder.getView<TextView>(com.hhhegnn.nsjezgi.zuio.R.id.tv_item).apply {
                text = item.name
                typeface = item.typeface

                // The checked row is drawn in the accent color and all other rows in white.
                if (checkedPosition == getItemPosition(item)) {
                    setTextColor(
                        ContextCompat.getColor(
                            this@TypefaceAdapter.context,
                            com.hhhegnn.nsjezgi.zuio.R.color.colorAccent
                        )
                    )
                } else {
                    setTextColor(
                        ContextCompat.getColor(
                            this@TypefaceAdapter.context,
                            com.hhhegnn.nsjezgi.zuio.R.color.white
                        )
                    )
                }
            }
        }
    }

    /**
     * 加载字体数据
     */
    private fun loadTypeface() {
        // 记载系统字体
        val typefaceData = ArrayList<TypefaceModel>()
        // Four built-in typefaces take positions 0–3. Asset fonts are appended after them.
        typefaceData.add(TypefaceModel("系统字体", Typeface.DEFAULT))
        typefaceData.add(TypefaceModel("Serif", Typeface.SERIF))
        typefaceData.add(TypefaceModel("Sans-Serif", Typeface.SANS_SERIF))
        typefaceData.add(TypefaceModel("Monospace", Typeface.MONOSPACE))
        // 加载自定义字体
        thread {
            // A null listing adds nothing. Each asset file becomes a typeface, with ".ttf" removed
            // from its label, so "a.ttf" shows as "a".
            assets.list("typeface")?.forEach {
                typefaceData.add(
                    TypefaceModel(
                        it.replace(".ttf", ""),
                        Typeface.createFromAsset(assets, "typeface/$it")
                    )
                )
            }
            // The list is only mutated on the worker thread, and is handed to the adapter on the
            // UI thread afterwards.
            runOnUiThread { mTypefaceAdapter.setList(typefaceData) }
        }
    }

    // >>>>>> 颜色

    private var mColor = ColorPalette.getFullColors()[1]

    private fun getColorAdapter() =
        object : BaseCheckPositionAdapter<Int, BaseViewHolder>(
            com.hhhegnn.nsjezgi.zuio.R.layout.item_text_color,
            ColorPalette.getFullColors()
        ) {
            init {
                // Matches mColor's initial palette index 1. Index 0 is the picker slot.
                checkedPosition = 1
            }

            override fun convert(holder: BaseViewHolder, item: Int) {
                val position = getItemPosition(item)
                val iv1 = holder.getView<ImageView>(com.hhhegnn.nsjezgi.zuio.R.id.iv_item1)
                val iv2 = holder.getView<ImageView>(com.hhhegnn.nsjezgi.zuio.R.id.iv_item2)
                val iv3 = holder.getView<ImageView>(com.hhhegnn.nsjezgi.zuio.R.id.iv_item3)
                iv1.setColorFilter(item)
                iv2.setColorFilter(item)

                // Three looks: checked slot 0 shows iv1 and iv3; another checked slot shows iv2
                // and iv3; an unchecked slot shows only iv1. iv1 and iv2 are tinted with the
                // item's color.
                if (position == checkedPosition) {
                    if (position == 0) {
                        iv1.visibility = View.VISIBLE
                        iv2.visibility = View.GONE
                    } else {
                        iv1.visibility = View.GONE
                        iv2.visibility = View.VISIBLE
                    }
                    iv3.visibility = View.VISIBLE
                } else {
                    iv1.visibility = View.VISIBLE
                    iv2.visibility = View.GONE
                    iv3.visibility = View.GONE
                }
            }
        }

    companion object {
        /**
         * Builds an intent for this screen carrying the image path under the "Path" extra.
         */
        fun createIntent(context: Context?, image: String): Intent {
            return Intent(context, TextActivity::class.java).apply {
                putExtra("Path", image)
            }
        }
    }
}
