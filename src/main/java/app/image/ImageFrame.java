package app.image;

import android.graphics.Rect;

/**
 * ImageFrame is a container for the image data of a frame as well as meta information
 * like the extent or cropping.
 */
public final class ImageFrame {

    public final ImagePlane plane;
    public final int offsetX;
    public final int offsetY;
    public boolean mirrored;
    public Rect cropRect;

    public ImageFrame(byte[] data, int width, int height, int offsetX, int offsetY) {
        this.plane = new ImagePlane(width, data, height);

        this.offsetX = offsetX;
        this.offsetY = offsetY;

        // Data may be longer than width*height but never shorter; a 4x3 frame needs at least 12
        // bytes.
        if (height * width > data.length) {
            throw new IllegalArgumentException("Image data does not match the resolution. "
                    + width + 'x' + height + " > " + data.length);
        }
    }
}
