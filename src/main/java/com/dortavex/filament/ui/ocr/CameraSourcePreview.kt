package com.dortavex.filament.ui.ocr

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.Log
import android.util.Size
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup

import java.io.IOException

class CameraSourcePreview(context: Context, attrs: AttributeSet?): ViewGroup(context, attrs) {

    private var startRequested: Boolean = false
    private var surfaceReady: Boolean = false

    private val surfaceView: SurfaceView
    private var cameraSource: CameraSource? = null

    init {
        surfaceView = SurfaceView(getContext()).apply {
            holder.addCallback(SurfaceCallback())
        }
        addView(surfaceView)
    }

    private fun isPortrait(): Boolean {
        return (getContext().resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE)
    }

    @Throws(IOException::class, SecurityException::class)
    private fun startCamera() {
        // The camera starts only when a start was requested and the surface exists; whichever of
        // setCameraSource, surfaceCreated or onLayout sees both true first starts it.
        if (startRequested && surfaceReady) {
            cameraSource!!.start(surfaceView.holder)
            // Clearing the request keeps later layout passes or surface callbacks from starting it
            // again.
            startRequested = false
        }
    }

    fun release() {
        cameraSource?.release()
        cameraSource = null
    }

    @Throws(IOException::class, SecurityException::class)
    fun setCameraSource(source: CameraSource?): Unit{
        // A null source stops the current camera before the reference is dropped; release is left
        // to release().
        if (source == null) stopCamera()
        cameraSource = source
        if (cameraSource != null) {
            startRequested = true
            startCamera()
        }
    }

    fun stopCamera() {
        cameraSource?.stop()
    }

    override fun onLayout(p0: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Without a camera source a 320x240 size is assumed so layout still has a ratio.
        val size: Size = cameraSource?.getPreviewSize() ?: Size(320, 240)

        // Swap width and height sizes when not in portrait
        val width = if (isPortrait()) size.width else size.height
        val height = if (isPortrait()) size.height else size.width

        var layoutWidth = right - left
        var layoutHeight = bottom - top

        var childXOffset = 0
        var childYOffset = 0

        // Layout width is divided by the preview height because preview sizes are landscape; the
        // swap above undoes this in landscape.
        val widthRatio = layoutWidth.toFloat() / height.toFloat()
        val heightRatio = layoutHeight.toFloat() / width.toFloat()

        // To FILL the view with the camera preview, while also preserving the correct aspect ratio, it is usually
        // necessary to slightly oversize the child and to crop off portions along one of the dimensions. We scale
        // up based on the dimension requiring the most correction, and compute a crop offset for the other dimension.
        if (widthRatio > heightRatio) {
            // Camera preview doesn't quite fill the height of its container
            layoutHeight = (width * widthRatio).toInt()
            // The oversized child is centred: e.g. a 1000 px tall container laid out at 1200 px
            // gives an offset of 100 px cropped from top and bottom.
            childYOffset = (layoutHeight - (bottom - top)) / 2
        } else {
            // Camera preview doesn't quite fill the width of its container
            layoutWidth = (height * heightRatio).toInt()
            childXOffset = (layoutWidth - (right - left)) / 2
        }

        // Lay out the child view that actually showing live camera feed
        for (i in 0 until childCount) {
            getChildAt((i)).layout(
                -1 * childXOffset, -1 * childYOffset,
                layoutWidth - childXOffset, layoutHeight - childYOffset
            )
        }

        // Layout may be the first moment both flags are true, so starting is retried here;
        // failures are only logged.
        try {
            startCamera()
        } catch (e: SecurityException) {
            Log.e("CameraSourcePreview", "Do not have permission to start the camera", e)
        } catch (e: IOException) {
            Log.e("CameraSourcePreview", "Could not start camera source.", e)
        }
    }

    private inner class SurfaceCallback: SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            surfaceReady = true
            try {
                startCamera()
            } catch (e: SecurityException) {
                Log.e("CameraSourcePreview", "Do not have permission to start the camera", e)
            } catch (e: IOException) {
                Log.e("CameraSourcePreview", "Could not start camera source.", e)
            }
        }

        override fun surfaceChanged(p0: SurfaceHolder, p1: Int, p2: Int, p3: Int) {
        }

        override fun surfaceDestroyed(p0: SurfaceHolder) {
            // Prevents a start attempt against a destroyed surface until surfaceCreated runs
            // again.
            surfaceReady = false
        }

    }

}
