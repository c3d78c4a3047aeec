/*
 * toBitmap lets CameraX build the bitmap, then applies the frame's rotation with a matrix.
 */
package com.microsoft.clarity.analysis

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.camera.core.ImageProxy

/**
 * Turns a camera frame (YUV) into an upright RGB bitmap for the detector. CameraX converts the
 * colours itself, so the context the callers pass is not needed any more.
 */
class ImageConverter(@Suppress("UNUSED_PARAMETER") context: Context) {

    /** The frame as a bitmap, turned by the frame's rotation so that the page stands upright. */
    fun toBitmap(image: ImageProxy): Bitmap {
        val bitmap = image.toBitmap()
        val rotation = image.imageInfo.rotationDegrees
        // An unrotated frame returns CameraX's bitmap as it is, with no copy.
        if (rotation == 0) return bitmap
        val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
        // A 90-degree frame of 640 x 480 becomes 480 x 640, and filtering smooths the turned
        // pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
