/*
 * Runs a Camera2 camera that shows a live preview on a SurfaceTexture and delivers still frames in
 * YUV_420_888 to an ImageReader, with tap-to-focus, a torch and lens switching. startPreview
 * closes any open camera, stores the surface and listener, starts the background thread once and
 * picks the camera id and sizes, but does not open the camera. openCamera must follow: its
 * onOpened builds previewRequestBuilder, and the session's onConfigured starts the repeating
 * preview. previewRequestBuilder is the one shared preview request, and focus, flash and
 * cancelFocusTrigger edit it and resubmit it. The enabled flag turns false on failure and stops
 * focus, capture, flash, switch and open.
 */
package app.camera.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.widget.Toast;

import androidx.annotation.NonNull;

import picture.editor.pretty.king.App;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 相机控制器
 */
public class CameraController {
    /**
     * Called once per focusAtPoint call on each of its exits: disabled, no focus rect, capture
     * completed or failed, or an exception. It can run on the caller's thread or on the
     * previewBackgroundHandler thread.
     */
    public interface FocusCallback {
        void onFocusComplete();
    }

    /**
     * 构造函数
     */
    public CameraController() {
    }

    public static final String TAG = "ZgIeGs\u0100ZgIeGs\u0596\u0100";
    /**
     * Set in onOpened and nulled by closeCamera; takePicture reads null here as no open camera.
     */
    public CameraDevice cameraDevice;
    /**
     * Rebuilt for each opened device in createPreviewRequest and null before the first one;
     * requests built from it earlier fail inside the callers' try blocks.
     */
    public CaptureRequest.Builder previewRequestBuilder;
    /**
     * setUpCameraOutputs picks the first camera whose LENS_FACING equals this value. startPreview
     * only ever sets it to front; switchCamera toggles it.
     */
    public int lensFacingMode = CameraCharacteristics.LENS_FACING_BACK;
    public SurfaceTexture mPreviewSurfaceTexture;

    // 回调接口
    public ImageReader.OnImageAvailableListener onImageAvailableListener;

    /**
     * Recreated with room for two images by each setUpCameraOutputs. Its surface is the session's
     * second output and the only target of still captures.
     */
    public ImageReader imageReader;
    /**
     * Created only when the thread is first started; repeating requests, captures, image callbacks
     * and open callbacks all run on it.
     */
    public Handler previewBackgroundHandler;
    public CameraCharacteristics mCharacteristics;
    public String mCameraId;
    public CameraCaptureSession cameraCaptureSession;
    public CameraManager mCameraManager;
    public final CameraConfig config = new CameraConfig();
    /**
     * Starts true and is set false on no cameras, a setup exception, a failed preview frame or a
     * failed session configuration; nothing in this class sets it back to true.
     */
    public boolean enabled = true;
    public boolean isPreviewReady = true;
    /**
     * Started on the first startPreview only, and its handler is reused after that; this class
     * never quits it.
     */
    public final HandlerThread mCameraPreviewThread = new HandlerThread("CameraThread");
    // 打开相机失败后的重试计数
    public int cameraRetryTime = 1;

    /**
     * 更新连续抓取图片请求
     */
    public final void setRepeatingRequest() {
        // Builds a fresh request from the builder's current values and replaces the repeating
        // request, so an edit to previewRequestBuilder reaches the preview only through this call.
        // Failures, such as having no session yet, are logged and swallowed.
        try {
            cameraCaptureSession.setRepeatingRequest(previewRequestBuilder.build(), previewCaptureCallback, previewBackgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 预览回调
     */
    public final CameraCaptureSession.CaptureCallback previewCaptureCallback = new CameraCaptureSession.CaptureCallback() {
        // 相机预览进行时不断地回调
        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
            // Set on each completed preview frame, which lets takePicture run again after a
            // capture.
            isPreviewReady = true;
        }

        // 操作失败
        @Override
        public void onCaptureFailed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureFailure failure) {
            super.onCaptureFailed(session, request, failure);
            // One failed frame is enough to disable the controller for good.
            enabled = false;
            Log.i(TAG, "开启预览失败-onCaptureFailed");
        }
    };

    //通过相机参数计算出聚焦区域，旋转
    public final Rect computeFocusRect(int viewWidth, int viewHeight, float x, float y) {
        try {
            // 获取屏幕密度
            DisplayMetrics dm = App.getInstance().getResources().getDisplayMetrics();

            int sensorOrientation = config.sensorOrientation;

            int horizontalWidth;
            int horizontalHeight;
            // For a 90 or 270 sensor the preview size is swapped to match the view: a 1920x1080
            // preview gives horizontalWidth 1080 and horizontalHeight 1920.
            if (sensorOrientation == 90 || sensorOrientation == 270) {
                //旋转相机时的宽高
                horizontalWidth = config.previewHeight;
                horizontalHeight = config.previewWidth;
            } else {
                horizontalWidth = config.previewWidth;
                horizontalHeight = config.previewHeight;
            }

            //手动对焦区域计算（调整坐标）
            float focusX = horizontalWidth * 1f / viewWidth * x;
            float focusY = horizontalHeight * 1f / viewHeight * y;

            // If the builder holds no crop region, unboxing throws, the catch logs it and null
            // comes back, which focusAtPoint treats as no focus.
            Rect scalerRegion = previewRequestBuilder.get(CaptureRequest.SCALER_CROP_REGION);
            // Half the gap between the crop region height and horizontalHeight. A crop height of
            // 3024 against 1920 gives 552.
            float extraWidth = (scalerRegion.height() - horizontalHeight) / 2f;

            // 10 dp rounded to pixels: at density 3 this is 30.
            int focusAreaSize = (int) (10 * dm.density + 0.5f);

            // Scaled y becomes the left edge and offset x becomes the top, making a focusAreaSize
            // square. Continuing the example: left 960, right 990, top 1092, bottom 1122.
            float topEdge = focusX + extraWidth;
            int left = (int) focusY;
            int top = (int) topEdge;
            int right = (int) (focusY + focusAreaSize);
            int bottom = (int) (topEdge + focusAreaSize);

            return new Rect(left, top, right, bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null tells focusAtPoint that no region could be computed.
        return null;
    }

    /**
     * 设置对焦点
     * @param focusCallback 对焦完成回调
     */
    public void focusAtPoint(int windowWidth, int windowHeight, float x, float y, FocusCallback focusCallback) {
        // Even when nothing can be focused, the callback still fires so the caller is not left
        // waiting.
        if (!enabled) {
            if (focusCallback != null) focusCallback.onFocusComplete();
            return;
        }

        Rect focusRect = computeFocusRect(windowWidth, windowHeight, x, y);
        if (focusRect == null) {
            if (focusCallback != null) focusCallback.onFocusComplete();
            return;
        }

        try {
            // AUTO AF plus one region at maximum weight for both AF and AE. Resubmitting first
            // makes the preview frames meter on the region before the trigger.
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{new MeteringRectangle(focusRect, MeteringRectangle.METERING_WEIGHT_MAX)});
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[]{new MeteringRectangle(focusRect, MeteringRectangle.METERING_WEIGHT_MAX)});
            setRepeatingRequest();

            // The AF and precapture triggers go only into this one-shot capture, whose result
            // drives the callback and the restore of continuous AF.
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
            // Its callbacks run on previewBackgroundHandler. The builder still holds the START
            // triggers until cancelFocusTrigger overwrites them.
            cameraCaptureSession.capture(previewRequestBuilder.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                    super.onCaptureCompleted(session, request, result);
                    if (focusCallback != null) focusCallback.onFocusComplete();
                    // Runs after the caller's callback and returns the preview to continuous AF.
                    cancelFocusTrigger();
                }

                @Override
                public void onCaptureFailed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureFailure failure) {
                    super.onCaptureFailed(session, request, failure);
                    if (focusCallback != null) focusCallback.onFocusComplete();
                    cancelFocusTrigger();
                }
            }, previewBackgroundHandler);

        } catch (Exception e) {
            e.printStackTrace();
            if (focusCallback != null) focusCallback.onFocusComplete();
            // The START triggers may already be in the builder, so they are overwritten here too.
            cancelFocusTrigger();
        }
    }

    /**
     * 开启相机预览
     */
    public void startPreview(SurfaceTexture surfaceTexture, int surfaceWidth, int surfaceHeight, float screenRatio, boolean backCamera, ImageReader.OnImageAvailableListener onImageAvailableListener) {
        // Drops any old session, device and reader before new ones are chosen;
        // previewRequestBuilder stays until the next onOpened.
        closeCamera();

        mPreviewSurfaceTexture = surfaceTexture;
        this.onImageAvailableListener = onImageAvailableListener;
        // Height is passed before width.
        this.config.setPreviewSize(surfaceHeight, surfaceWidth, screenRatio);
        if (!backCamera) {
            lensFacingMode = CameraCharacteristics.LENS_FACING_FRONT;
        }

        if (null == mCameraManager) mCameraManager = (CameraManager) App.getInstance().getSystemService(Context.CAMERA_SERVICE);

        // 启动相机后台线程
        if (!mCameraPreviewThread.isAlive()) {
            mCameraPreviewThread.start();
            previewBackgroundHandler = new Handler(mCameraPreviewThread.getLooper());
        }
        // Only picks the camera and sizes; openCamera has to be called afterwards.
        setUpCameraOutputs();
    }

    /**
     * 释放相机
     */
    public void closeCamera() {
        // Closes the session before its device and the reader last. Nulling each field makes
        // repeat calls do nothing, but one exception skips the closes after it.
        try {
            if(null != cameraCaptureSession) {
                cameraCaptureSession.close();
                cameraCaptureSession = null;
            }

            if(null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
            }

            if(null != imageReader) {
                imageReader.close();
                imageReader = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取相机尺寸
     * 判断是否竖屏，对预览进行旋转
     */
    public void setUpCameraOutputs() {
        try {
            String[] cameraIds = mCameraManager.getCameraIdList();
            if (cameraIds == null || cameraIds.length == 0) {
                Toast.makeText(App.getInstance(), "没有可用相机", Toast.LENGTH_SHORT).show();
                enabled = false;
                return;
            }
            // If no camera matches, mCameraId and mCharacteristics keep their earlier values. On
            // the first run they are null, so the next read throws and the catch sets enabled
            // false.
            for (String cameraId : cameraIds) {
                CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(cameraId);

                if (characteristics.get(CameraCharacteristics.LENS_FACING) == lensFacingMode) {
                    mCameraId = cameraId;
                    mCharacteristics = characteristics;
                    break;
                }
            }
            Log.i(TAG, "mCameraId: " + mCameraId);

            config.sensorOrientation = mCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            StreamConfigurationMap map = mCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

            //图片大小
            Log.i(TAG, "图片大小: ");
            // The result is whatever chooseOptimalSize selects by ratio and defaultWidth, not
            // necessarily the largest size.
            Size largest = chooseOptimalSize(map.getOutputSizes(ImageFormat.YUV_420_888));
            config.pictureWidth = largest.getWidth();
            config.pictureHeight = largest.getHeight();

            //预览大小
            Log.i(TAG, "预览大小: ");
            // The preview size comes from the sizes offered for SurfaceTexture, chosen by the same
            // rule.
            Size psize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class));
            config.previewWidth = psize.getWidth();
            config.previewHeight = psize.getHeight();

            //适配横竖屏
            int orientation = App.getInstance().getResources().getConfiguration().orientation;
            // The buffer takes the chosen output size as the camera lists it in either orientation;
            // a swapped size is not one the camera supports.
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                mPreviewSurfaceTexture.setDefaultBufferSize(config.previewWidth, config.previewHeight);
            } else {
                mPreviewSurfaceTexture.setDefaultBufferSize(config.previewWidth, config.previewHeight);
            }

            //最大缩放倍数
            float maxZoom = mCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);

            //创建ImageReader，传入宽，高和输出格式
            imageReader = ImageReader.newInstance(config.pictureWidth, config.pictureHeight, ImageFormat.YUV_420_888, 2);
            imageReader.setOnImageAvailableListener(onImageAvailableListener, previewBackgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure here, such as a missing map or characteristics, disables the controller.
            enabled = false;
        }
    }

    /**
     * 选择最优尺寸
     */
    public final Size chooseOptimalSize(Size[] choices) {
        List<Size> sizeList = new ArrayList<>();
        Size bestSize = null;
        for (Size option : choices) {
            float w = option.getWidth() * 1f;
            float h = option.getHeight() * 1f;
            float ratio = w / h;
            Log.i(TAG, "Size: " + option.getWidth() + ", " + option.getHeight() + ", " + ratio);
            // Keeps sizes within 0.1 of the target ratio: against 1.777, 1920x1080 (1.778) matches
            // and 1440x1080 (1.333) does not.
            if (Math.abs(ratio - config.aspectRatio) < 0.1) {
                sizeList.add(option);

                // The first match is kept. A later match replaces it only if it is at least
                // defaultWidth wide and narrower, or the kept one is below defaultWidth. With
                // defaultWidth 1280, the order 4032, 1920, 1280, 640 and the order 640, 1280, 1920
                // both end at 1280.
                if(bestSize == null || (option.getWidth() >= config.defaultWidth && (bestSize.getWidth() > option.getWidth() || bestSize.getWidth() < config.defaultWidth))){
                    bestSize = option;
                }

            }
        }
        // bestSize is null only when nothing matched. The fallback is then built from the config
        // defaults, not taken from choices.
        if (null == bestSize) {
            if (sizeList.isEmpty()) {
                bestSize = new Size(config.defaultWidth, config.defaultHeight);
            } else {
                bestSize = sizeList.get(0);
            }
        }
        return bestSize;
    }

    /**
     * 创建预览请求
     */
    @SuppressLint("Recycle")
    public final void createPreviewRequest(CameraDevice cameraDevice) {
        try {
            // 创建作为预览视图输出目标的Surface。
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            Surface previewSurface = new Surface(mPreviewSurfaceTexture);
            previewRequestBuilder.addTarget(previewSurface);

            //设置自动对焦模式
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
            previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

            // The repeating request targets only the preview surface. The session is still
            // configured with the reader's surface so takePicture can target it.
            createCaptureSession(cameraDevice, previewSurface);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 创建会话
     */
    public final void createCaptureSession(CameraDevice cameraDevice, Surface previewSurface) throws CameraAccessException {
        //创建CameraCaptureSession，该对象负责管理处理预览请求和拍照请求
        CameraCaptureSession.StateCallback mSessionCallback = new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(@NonNull CameraCaptureSession session) {
                cameraCaptureSession = session;
                setRepeatingRequest();
            }

            @Override
            public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                enabled = false;
                Log.i(TAG, "开启预览失败-onConfigureFailed");
            }

        };

        // From API 28 the session is described with SessionConfiguration and an Executor; earlier
        // levels pass the surfaces and a Handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Log.i(TAG, "Build.VERSION.SDK_INT >= Build.VERSION_CODES.P");

            List<OutputConfiguration> outputs = new ArrayList<>();
            outputs.add(new OutputConfiguration(previewSurface));
            outputs.add(new OutputConfiguration(imageReader.getSurface()));

            Executor threadExecutor = new Executor() {
                @Override
                public void execute(Runnable command) {
                    // Runs each session callback inline on the thread the framework calls it from.
                    command.run();
                }
            };

            cameraDevice.createCaptureSession(new SessionConfiguration(SessionConfiguration.SESSION_REGULAR, outputs, threadExecutor, mSessionCallback));
        } else {
            Log.i(TAG, "Build.VERSION.SDK_INT < Build.VERSION_CODES.P");

            List<Surface> outputs = new ArrayList<>();
            outputs.add(previewSurface);
            outputs.add(imageReader.getSurface());

            cameraDevice.createCaptureSession(outputs, mSessionCallback, previewBackgroundHandler);
        }
    }

    //2-----------------AF-----------------------

    /**
     * 恢复相机自动对焦
     */
    public final void cancelFocusTrigger() {

        try {
            // Replaces the START triggers so later repeating requests do not carry them. The AE
            // precapture CANCEL value only exists from API 23.
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL);

            // The AF and AE regions set by focusAtPoint stay in the builder.
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // FLASH_MODE is left as it was, so a torch set by setFlashEnabled keeps its FLASH_MODE
            // value.
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);

            setRepeatingRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拍照
     */
    public void takePicture() {
        if (!enabled) return;
        if (cameraDevice == null || !isPreviewReady) return;

        try {
            // The still-capture request has a builder of its own, which targets only the ImageReader
            // surface; previewRequestBuilder stays the preview's for flash and focus.
            CaptureRequest.Builder captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // Only the ImageReader surface is a target, so the capture goes to
            // onImageAvailableListener and not to the preview.
            captureRequestBuilder.addTarget(imageReader.getSurface());

            //设置自动对焦模式
            captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
            captureRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);

            //Jpeg图片旋转
            captureRequestBuilder.set(CaptureRequest.JPEG_ORIENTATION, config.sensorOrientation);

            // Held back until the next completed preview frame.
            isPreviewReady = false;
            // There is no callback here: isPreviewReady comes back through the preview's
            // onCaptureCompleted.
            cameraCaptureSession.capture(captureRequestBuilder.build(), null, previewBackgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置开关
     */
    public boolean setFlashEnabled(boolean on) {
        // Before the capture session is configured there is no request to change, so nothing is
        // applied and false comes back.
        if (!enabled || cameraCaptureSession == null) return false;
        if (lensFacingMode == CameraCharacteristics.LENS_FACING_FRONT) return false; // 前置摄像头不使用闪光灯
		// Returns the requested state once it has been applied to the repeating request.
		if (on) {
			previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
		} else {
			previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
            previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
		}
        setRepeatingRequest();
        return on;
    }

    /**
     * 切换前后摄像头
     */
    public void switchCamera() {
        if (!enabled) return;
        // config.frontCamera tracks the new lens.
        if (lensFacingMode == CameraCharacteristics.LENS_FACING_BACK) {
            lensFacingMode = CameraCharacteristics.LENS_FACING_FRONT;
            config.frontCamera = true;
        } else {
            lensFacingMode = CameraCharacteristics.LENS_FACING_BACK;
            config.frontCamera = false;
        }
        // The old reader is closed before setUpCameraOutputs makes a new one. The camera is not
        // reopened here; openCamera must follow.
        closeCamera();
        setUpCameraOutputs();
    }

    /**
     * 获取相机配置
     */
    public CameraConfig getConfig() {
        return config;
    }

    /**
     * 启动相机
     */
    @SuppressLint("MissingPermission")
    public void openCamera() {
        if (!enabled) return;
        // Opens the id chosen by the last setUpCameraOutputs, with callbacks on
        // previewBackgroundHandler.
        try { mCameraManager.openCamera(mCameraId, new CameraDevice.StateCallback() {
            @Override
            public void onOpened(CameraDevice camera) {
                cameraDevice = camera;
                // The preview request and session are built on the camera thread as soon as the
                // device opens.
                createPreviewRequest(camera);
            }

            @Override
            public void onDisconnected(CameraDevice camera) {
                // Closes the device it was handed, then clears the session, stored device and
                // reader.
                camera.close();
                closeCamera();
            }

            @Override
            public void onError(CameraDevice camera, int error) {
                // The failed device may not be in cameraDevice yet, so it is closed here.
                camera.close();
                // While cameraRetryTime is 1, an error switches to the other lens and opens again,
                // once. Any other value only shows a toast.
                if(cameraRetryTime == 1) {
                    // cameraRetryTime becomes 2 and is not reset anywhere in this class, so this
                    // retry happens once per controller.
                    cameraRetryTime ++;
                    Log.i(TAG, "切换摄像头尝试重新打开");
                    switchCamera();
                    // switchCamera and openCamera both return early if enabled is false, such as
                    // when setup for the other lens failed.
                    openCamera();
                } else {
                    Toast.makeText(App.getInstance(), "打开相机失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, previewBackgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
