/*
 * A mutable holder of camera sizes, with no logic beyond one setter that fills the preview fields.
 */
package app.camera.preview;

/**
 * The sizes CameraController works with: the sensor's orientation, the chosen preview and picture sizes, the
 * wanted aspect ratio (long side over short side, as the camera's landscape sizes give it) and the lens side.
 */
public class CameraConfig {
    public int sensorOrientation;
    public int previewWidth;
    public int previewHeight;
    public int pictureWidth;
    public int pictureHeight;
    // The fallback size when no camera size has the wanted ratio.
    public int defaultWidth = 1280;
    public int defaultHeight = 720;
    /**
     * The float literal keeps the division from truncating, so 16 / 9f gives about 1.778 rather
     * than 1.
     */
    public float aspectRatio = 16 / 9f;
    public boolean frontCamera;

    /**
     * Takes the surface's height and width as the camera's landscape width and height, and the screen's height over
     * width as the ratio the sizes are matched against.
     */
    public void setPreviewSize(int width, int height, float ratio) {
        // The values are stored as passed, with no swapping or checks; the caller supplies the
        // landscape order.
        previewWidth = width;
        previewHeight = height;
        aspectRatio = ratio;
    }
}
