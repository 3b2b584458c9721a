/*
 * Composes an ID photo and lets the user edit it. init reads the IdPhotoModel and the cut-out file
 * from the intent. It wires the background colour list, the outfit pages and the erase and save
 * buttons. Every change sets one of three fields: bgColor, changeIcon or cutout. Each change then
 * calls showPhoto, which rebuilds the whole picture with composePhoto. Erasing hands the cut-out
 * over through the static cachedBitmap, and the result comes back in handleActivityResult. save
 * composes the picture once more and writes it out.
 */
package picture.editor.pretty.king.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.storage.ColorPalette
import app.storage.ImageUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.hhhegnn.nsjezgi.zuio.R
import kotlinx.android.synthetic.main.activity_edit.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import picture.editor.pretty.king.ad.AdActivity
import picture.editor.pretty.king.adapter.EditBgAdapter
import picture.editor.pretty.king.adapter.FragmentAdapter2
import picture.editor.pretty.king.base.BaseFragment
import picture.editor.pretty.king.entity.ChangeEvent
import picture.editor.pretty.king.entity.IdPhotoModel
import picture.editor.pretty.king.fragment.EditChangeFragment
import java.io.File

/**
 * Finishes an ID photo: the cut-out ("path") over a background colour, an outfit over it, erasing
 * through EraserActivity; saved as a PNG of the size's electronic pixels in the app's Pictures
 * folder.
 */
class EditActivity : AdActivity() {

    companion object {
        /**
         * The cut-out handed to EraserActivity, which writes the erased one back before RESULT_OK.
         */
        var cachedBitmap: Bitmap? = null
        private const val REQUEST_ERASE = 1
    }

    private lateinit var mIdPhotoModel: IdPhotoModel
    /**
     * Replaced by the erased bitmap after a successful erase.
     */
    private var cutout: Bitmap? = null
    private var bgColor = Color.TRANSPARENT
    /**
     * A drawable resource id of the chosen outfit; 0 means no outfit is drawn.
     */
    private var changeIcon = 0

    override fun getLayoutId() = R.layout.activity_edit

    override fun init() {
        val photoModel = intent.getParcelableExtra<IdPhotoModel?>("IdPhotoModel")
        // decodeFile gives null for a file that cannot be read, which the next check treats like a
        // missing path.
        cutout = intent.getStringExtra("path")?.let { BitmapFactory.decodeFile(it) }
        if (photoModel == null || cutout == null) {
            finish()
            return
        }
        mIdPhotoModel = photoModel
        topBar.setTitle(mIdPhotoModel.title)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        val colors = ColorPalette.getColors()
        // The palette must be non-empty; its first colour is the starting background.
        bgColor = colors[0]
        val bgAdapter = EditBgAdapter(colors)
        bgAdapter.setOnItemClickListener { _, _, position ->
            if (bgAdapter.setCheckedPosition(position)) {
                bgColor = colors[position]
                showPhoto()
            }
        }
        bgList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        bgList.adapter = bgAdapter

        // Pages 0, 1, 2: women's, men's and children's outfits; a tap posts a ChangeEvent.
        val titles = arrayOf("女装", "男装", "童装")
        val fragments = arrayListOf<BaseFragment>()
        for (paramsType in titles.indices) {
            fragments.add(EditChangeFragment.newInstance(paramsType))
        }
        changePager.adapter = FragmentAdapter2(this, fragments)
        TabLayoutMediator(changeTabs, changePager) { tab, position -> tab.text = titles[position] }.attach()

        btnErase.setOnClickListener {
            // Passes the same bitmap object through the static field, not a copy.
            cachedBitmap = cutout
            startActivityForResult(Intent(this, EraserActivity::class.java), REQUEST_ERASE)
        }
        btnSave.setOnClickListener { save() }
        showPhoto()
    }

    /**
     * EventBus calls this on the main thread when an outfit is tapped on one of the pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeEvent(event: ChangeEvent) {
        changeIcon = event.changeIcon
        showPhoto()
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_ERASE && resultCode == Activity.RESULT_OK) {
            // A RESULT_OK with no bitmap in cachedBitmap leaves the current cut-out as it is.
            cachedBitmap?.let {
                cutout = it
                showPhoto()
            }
        }
    }

    private fun showPhoto() {
        ivPhoto.setImageBitmap(composePhoto())
    }

    /**
     * The photo at the size's electronic pixels: the background colour, the cut-out scaled to
     * cover it (centred), the outfit across the full width at the bottom.
     */
    private fun composePhoto(): Bitmap {
        val width = mIdPhotoModel.electronicWidth
        val height = mIdPhotoModel.electronicHeight
        val photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(photo)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        canvas.drawColor(bgColor)
        cutout?.let {
            // Cover scaling: take the larger ratio, then centre the image. For example, a 600x800
            // cut-out on a 295x413 photo gives max(0.492, 0.516) = 0.516. It is drawn as 309.8x413
            // and shifted left by 7.4, so the sides are cropped.
            val scale = maxOf(width / it.width.toFloat(), height / it.height.toFloat())
            val matrix = Matrix()
            matrix.setScale(scale, scale)
            matrix.postTranslate((width - it.width * scale) / 2, (height - it.height * scale) / 2)
            canvas.drawBitmap(it, matrix, paint)
        }
        if (changeIcon != 0) {
            BitmapFactory.decodeResource(resources, changeIcon)?.let {
                // The height keeps the outfit's aspect at full width, using integer maths. For
                // example, a 600x400 outfit on a 295x413 photo gives 295*400/600 = 196, drawn from
                // y 217 to 413.
                val outfitHeight = width * it.height / it.width
                canvas.drawBitmap(it, null, Rect(0, height - outfitHeight, width, height), paint)
            }
        }
        return photo
    }

    private fun save() {
        // Saves a fresh full-size composition, not the bitmap on screen.
        val path = ImageUtils.savePngDefault(this, composePhoto())
        // Success is judged only by the written file having bytes.
        if (File(path).length() > 0) {
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
            finish()
        } else {
            showErrorTip(btnSave, "保存失败，请检查存储权限")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the static reference so the cut-out is not kept after this activity.
        cachedBitmap = null
    }
}
