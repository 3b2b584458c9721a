/*
 * Lets the user take or pick a portrait for the ID-photo spec passed in, uploads it, and opens the
 * editor with the returned image. init reads the IdPhotoModel and type extras, then checks camera
 * and storage permissions; once they are granted, startCamera builds Camera2HelperFace on the
 * texture view and registers this activity for face-detect and save callbacks. Face reports update
 * faceDetectCode, which gates the shutter. Both a captured file and a picked file go through
 * saveAndNotify, which uploads the image and, on success, writes the base64 reply as a PNG and
 * hands its path to EditActivity.
 */
package picture.editor.pretty.king.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.hardware.camera2.CameraAccessException
import android.view.View

import androidx.activity.result.ActivityResultLauncher

import app.storage.ImageUtils
import app.lib.common.core.storage.api.ApiCall
import app.lib.common.core.storage.api.ClickListener
import org.jetbrains.anko.startActivity
import app.picker.permission.PermissionRequester

import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.hhhegnn.nsjezgi.zuio.R
import com.hjq.permissions.XXPermissions

import kotlinx.android.synthetic.main.activity_photograph.*

import picture.editor.pretty.king.App
import picture.editor.pretty.king.ad.AdActivity
import picture.editor.pretty.king.entity.IdPhotoModel
import picture.editor.pretty.king.view.camera2.Camera2HelperFace

class PhotographActivity : AdActivity(), Camera2HelperFace.FaceDetectListener,
    Camera2HelperFace.SavePictureListner {
    /**
     * Stays null until startCamera runs, so it is null while permissions are missing.
     */
    private var camera2Helper: Camera2HelperFace? = null

    /**
     * Assigned in init; if the extra is absent the activity finishes before anything reads it.
     */
    private lateinit var mIdPhotoModel: IdPhotoModel
    /**
     * Zero means no face is in view, and a shutter tap is refused while it holds zero.
     */
    private var faceDetectCode: Int = 0
    /**
     * Set only by startCamera; onRestart uses it to retry the permission check while the camera
     * has not started.
     */
    private var cameraReady: Boolean = false

    var mediaPickerLauncher: ActivityResultLauncher<MediaPickerParameter>? = null
    /**
     * Read from the "type" extra, with -1 when absent, and forwarded unchanged to EditActivity.
     */
    var type = -1
        private set

    override fun onAdClosed() {
        super.onAdClosed()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_photograph
    }

    /**
     * Needs camera plus either write or manage storage. Otherwise the three controls are disabled
     * and the loading view offers a button that requests the permissions.
     */
    private fun checkPermissions() {
        if (XXPermissions.isGranted(mContext, Manifest.permission.CAMERA) && (XXPermissions.isGranted(
                mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) || XXPermissions.isGranted(mContext, Manifest.permission.MANAGE_EXTERNAL_STORAGE))
        ) {
            startCamera()
        } else {
            flash.isEnabled = false
            switchCamera.isEnabled = false
            takePhoto.isEnabled = false
            loadingView.showTipBtn("未授予全相机、存储权限", "去授权")
            loadingView.setBtnClickListener(View.OnClickListener {
                PermissionRequester.request(
                    mActivity,
                    "需要相机、存储权限，用于拍摄照片并保存",
                    object : PermissionRequester.PermissionRequestListener {
                        // On grant, this instance closes and a fresh one starts with the same
                        // IdPhotoModel extra, so init runs again.
                        override fun onGranted() {
                            finish()
                            startActivity<PhotographActivity>("IdPhotoModel" to mIdPhotoModel)
                        }

                        override fun onDenied() {

                        }
                    },
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
                )
            })
        }
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        // When the model is missing, init returns early, so no launcher is registered and no ads
        // are shown.
        val photoModel = intent.getParcelableExtra<IdPhotoModel?>("IdPhotoModel")
        type = intent.getIntExtra("type", -1)
        if (photoModel == null) {
            finish()
            return
        }
        mIdPhotoModel = photoModel
        specText.text = "当前规格：${mIdPhotoModel.title}"
        checkPermissions()
        // A picked image follows the same upload path as a camera capture; a cancelled pick does
        // nothing.
        mediaPickerLauncher =
            registerForActivityResult(MediaPickerContract()) { result ->
                if (result.isPicker()) {
                    saveAndNotify(result.firstPath)
                }
            }
        showAdInGroups(bannerAd, bottomAd)
    }

    override fun onDestroy() {
        super.onDestroy()
        camera2Helper?.releaseCamera()
        camera2Helper?.releaseThread()
    }

    override fun onFaceDetect(hasFace: Boolean, code: Int) {
        // A report without a face stores 0, which holds the shutter back; otherwise the detector's
        // code is kept as given.
        faceDetectCode = if (!hasFace) 0 else code
    }

    override fun onPause() {
        super.onPause()
        // Clicking the selected flash control lets its handler switch the light off before the
        // activity leaves the foreground.
        if (flash.isSelected) {
            flash.performClick()
        }
    }

    override fun onRestart() {
        super.onRestart()
        if (!cameraReady) {
            checkPermissions()
        }
    }

    override fun onSavePictureFail() {
        showErrorTip(back, "拍摄异常！")
    }

    override fun onSavePictureSuccess(path: String) {
        saveAndNotify(path)
    }

    private fun startCamera() {
        loadingView.hide()
        flash.isEnabled = true
        switchCamera.isEnabled = true
        takePhoto.isEnabled = true
        val camera2Helper = Camera2HelperFace(this, auto_fit_texture_view)
        this.camera2Helper = camera2Helper
        camera2Helper.setFaceDetectListener(this)
        camera2Helper.setSavePictureListner(this)
        cameraReady = true
    }

    /**
     * One click handler for all controls, dispatched by comparing the clicked view with the
     * layout's views.
     */
    @Throws(CameraAccessException::class)
    fun photographBtnClick(v: View) {
        if (v == back) {
            finish()
        } else if (v == flash) {
            // The selection state follows the value flash() returns, not the requested value, so
            // the icon matches the helper's actual state.
            flash.isSelected =
                camera2Helper!!.flash(flash.isSelected.not())
            if (flash.isSelected) {
                flash.setImageResource(R.mipmap.ic_photograph_flash)
            } else {
                flash.setImageResource(R.mipmap.ic_photograph_flash_f)
            }
        } else if (v == switchCamera) {
            // The flash is switched off before the camera changes, so its state does not carry
            // over to the other lens.
            if (flash.isSelected) {
                flash.performClick()
            }
            if (camera2Helper != null) {
                camera2Helper!!.exchangeCamera()
            }
        } else if (v == album) {
            mediaPickerLauncher?.launch(MediaPickerParameter().image())
        } else if (v == takePhoto) {
            if (faceDetectCode == 0) {
                showInfoTip(back, "未检测到人脸，请保持正脸看向镜头")
            } else {
                camera2Helper?.takePic()
            }
        }
    }

    /**
     * The dialog cannot be dismissed by the user. It stays up until the upload reports an error or
     * success.
     */
    private fun saveAndNotify(path: String?) {
        val dialog = Dialog(this, R.style.CustomDialog)
        dialog.setContentView(R.layout.dialog_making)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        // Preview pauses during the upload and resumes only on error; on success the activity
        // finishes instead.
        camera2Helper?.stopPreview()
        ClickListener.uploadPhoto(this, object : ApiCall {
            override fun onError(msg: String) {
                super.onError(msg)
                dialog.dismiss()
                showErrorTip(back, msg)
                camera2Helper?.startPreview()
            }

            override fun onSuccess(result: String) {
                dialog.dismiss()
                // The reply is base64 image data. It is decoded and saved as a PNG under the app's
                // cacheTempPath2, and that saved path goes to the editor.
                val savePath = ImageUtils.savePngTo(
                    mContext,
                    ImageUtils.decodeBase64(result),
                    App.getInstance().cacheTempPath2
                )
                startActivity<EditActivity>(
                    "IdPhotoModel" to mIdPhotoModel,
                    "path" to savePath,
                    "type" to type
                )
                finish()
            }
        }, path)
    }
}
