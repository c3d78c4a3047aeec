// Stand-in for CameraX (androidx.camera:camera-core), which no registry here serves and which needs
// a device camera: only what the app calls.
package androidx.camera.core;

import android.graphics.Bitmap;
import java.nio.ByteBuffer;

/** A camera frame in YUV_420_888; the analyzer closes it when done. */
public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    int getWidth();

    int getHeight();

    ImageInfo getImageInfo();

    PlaneProxy[] getPlanes();

    /** The frame as an ARGB bitmap, not turned. */
    Bitmap toBitmap();

    /** One plane: Y, U or V. */
    interface PlaneProxy {
        int getRowStride();

        int getPixelStride();

        ByteBuffer getBuffer();
    }
}
