// Stand-in for TensorFlow Lite Support (org.tensorflow:tensorflow-lite-support), whose task library
// runs a native model that cannot run on the JVM: only what the app calls.
package org.tensorflow.lite.support.image;

import android.graphics.Bitmap;

/** An image as the model takes it. */
public final class TensorImage {
    private final Bitmap bitmap;

    private TensorImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static TensorImage fromBitmap(Bitmap bitmap) {
        // Only keeps the bitmap, while the library loads its pixels into a tensor buffer.
        return new TensorImage(bitmap);
    }
}
