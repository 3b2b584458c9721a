/*
 * Copies the first plane of each image the ImageReader delivers into a byte array, then hands the
 * bytes and the still-open image to a new thread running SaveImageRunnable.
 */
package picture.editor.pretty.king.view.camera2;

import android.media.Image;
import android.media.ImageReader;

import kotlin.jvm.internal.Intrinsics;

import java.nio.ByteBuffer;

final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
    final Camera2HelperFace helper;

    ImageAvailableListener(Camera2HelperFace camera2HelperFace) {
        this.helper = camera2HelperFace;
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        Image image = imageReader.acquireNextImage();
        Intrinsics.checkNotNullExpressionValue(image, "image");
        Image.Plane plane = image.getPlanes()[0];
        Intrinsics.checkNotNullExpressionValue(plane, "image.planes[0]");
        ByteBuffer byteBuffer = plane.getBuffer();
        // Sized from remaining(), so exactly the bytes between the buffer's position and limit are
        // copied.
        byte[] bytes = new byte[byteBuffer.remaining()];
        byteBuffer.get(bytes);
        // The image is not closed here; SaveImageRunnable closes it.
        new Thread(new SaveImageRunnable(this, bytes, image)).start();
    }
}
