/*
 * analyze handles each frame in a fixed order. It measures brightness, converts the frame, runs
 * the detector and maps every box onto the screen. It then posts the boxes and debug text, keeps
 * the detections centred in the shutter and passes them to read. The pause is set by analyze
 * itself once read returns a number, and setPaused(false) clears it. setAreas and setPaused are
 * called from the main thread while analyze reads their fields on the camera's executor, which is
 * why those fields are volatile and results go out through postValue.
 */
package com.microsoft.clarity.analysis

import android.graphics.RectF
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dortavex.filament.data.model.enums.ScanType
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.task.vision.detector.Detection
import org.tensorflow.lite.task.vision.detector.ObjectDetector
import kotlin.math.max

/**
 * Reads the printed page number from camera frames. The detection model labels each printed digit
 * "0" to "9" and the mark printed beside the page number ("icon" in the genesis model, "cross" in
 * the cross model). The digits whose centres lie in the shutter (the window the user aligns with
 * the page number), on the line of the scan type's mark when it is seen there (else of the best
 * digit), read left to right, are the page number. Once a number is read the analyzer pauses until
 * the screen resumes it.
 *
 * Frames arrive on the camera's executor; the results are posted to the main thread.
 */
class PageAnalyzer(
    private val converter: ImageConverter,
    private val detector: ObjectDetector,
    private val scanType: ScanType
) : ImageAnalysis.Analyzer {

    private val boxes = MutableLiveData<List<Pair<ViewBounds, ViewBounds>>>()
    private val pageNumber = MutableLiveData<Int>()
    private val lightLevel = MutableLiveData<Double>()
    private val debugText = MutableLiveData<String>()

    @Volatile
    private var paused = false
    /**
     * Replaced as a single pair, so a frame never sees the preview from one call with the shutter
     * from another.
     */
    @Volatile
    private var areas: Pair<ViewBounds, ViewBounds>? = null

    /** Per detection: its box on the screen (red) and the shutter (green). */
    fun getBoxes(): LiveData<List<Pair<ViewBounds, ViewBounds>>> = boxes

    /** Each page number read. */
    fun getPageNumber(): LiveData<Int> = pageNumber

    /** The mean brightness (0-255) of each frame. */
    fun getLightLevel(): LiveData<Double> = lightLevel

    /** The labels and scores of each frame's detections. */
    fun getDebugText(): LiveData<String> = debugText

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    /** The camera preview and the shutter, on the screen; until set, the whole frame is read. */
    fun setAreas(preview: ViewBounds, shutter: ViewBounds) {
        areas = preview to shutter
    }

    override fun analyze(image: ImageProxy) {
        image.use {
            // This return leaves the inline use block, so the frame is still closed; CameraX
            // delivers no new frames until the previous one is closed.
            if (paused) return
            // Brightness is posted for every unpaused frame, even one with no detections.
            lightLevel.postValue(brightness(image))
            val bitmap = converter.toBitmap(image)
            val found = detector.detect(TensorImage.fromBitmap(bitmap))
                .map { it to onScreen(it.boundingBox, bitmap.width, bitmap.height) }
            val shutter = areas?.second
            // Before setAreas, each box is paired with itself, as there is no shutter to draw.
            boxes.postValue(found.map { (_, box) -> box to (shutter ?: box) })
            debugText.postValue(found.joinToString("\n") { (d, _) -> "${label(d)} ${"%.2f".format(d.categories.first().score)}" })
            // Example: a digit box at (500, 900) of size 40 x 60 has its centre at (520, 930) and
            // counts only if the shutter contains that point.
            val number = read(found.filter { (_, box) -> shutter == null || shutter.contains(box.centerX(), box.centerY()) })
                ?: return
            // Paused before posting, so the frames that follow stop at the check above.
            paused = true
            pageNumber.postValue(number)
        }
    }

    /** The page number the digits in the shutter spell, or null. */
    private fun read(found: List<Pair<Detection, ViewBounds>>): Int? {
        // Only labels that are a single digit character count as digits, so the mark and other
        // labels are left out.
        val digits = found.filter { (d, _) -> label(d).length == 1 && label(d)[0].isDigit() }
        val best = digits.maxByOrNull { (d, _) -> d.categories.first().score } ?: return null
        // The best-scoring mark of the scan type, if one was found in the shutter.
        val mark = found.filter { (d, _) -> label(d) == markLabel }.maxByOrNull { (d, _) -> d.categories.first().score }
        val anchor = (mark ?: best).second
        // Digits whose centres fall between the anchor's top and bottom, inclusive, form the line.
        // A mark with no digit on its line gives an empty string, which reads as null.
        val line = digits.filter { (_, box) -> box.centerY() >= anchor.y && box.centerY() <= anchor.y + anchor.height }
        // More than four digits on the line yields null.
        if (line.size > MAX_DIGITS) return null
        // Example: boxes labelled 4 at x 210, 1 at x 150 and 2 at x 180 read 124. A lone 0 reads 0
        // and is dropped as null.
        return line.sortedBy { (_, box) -> box.x }.joinToString("") { (d, _) -> label(d) }.toIntOrNull()?.takeIf { it > 0 }
    }

    /**
     * Every scan type other than CROSS looks for the "icon" mark.
     */
    private val markLabel = if (scanType == ScanType.CROSS) "cross" else "icon"

    /**
     * Trimmed and lowercased, so " Icon " matches "icon". Only the first category is used, here
     * and for every score.
     */
    private fun label(detection: Detection): String = detection.categories.first().label.trim().lowercase()

    /** The box of a detection in the upright frame, as it shows on the screen (the preview fills its view, centred). */
    private fun onScreen(box: RectF, frameWidth: Int, frameHeight: Int): ViewBounds {
        // Before setAreas, boxes stay in frame pixels.
        val preview = areas?.first ?: return ViewBounds(box.left, box.top, box.width().toInt(), box.height().toInt())
        // Example: a 480 x 640 frame in a 1080 x 1920 preview at (0, 0) gets scale max(2.25, 3.0)
        // = 3.0. The scaled frame is 1440 x 1920, so left is -180 and top is 0, and a box at frame
        // x 100 lands at screen x 120.
        val scale = max(preview.width / frameWidth.toFloat(), preview.height / frameHeight.toFloat())
        val left = preview.x + (preview.width - frameWidth * scale) / 2
        val top = preview.y + (preview.height - frameHeight * scale) / 2
        return ViewBounds(left + box.left * scale, top + box.top * scale, (box.width() * scale).toInt(), (box.height() * scale).toInt())
    }

    /** The mean of the frame's luma plane, read every few pixels. */
    private fun brightness(image: ImageProxy): Double {
        val plane = image.planes[0]
        val buffer = plane.buffer
        var sum = 0L
        var count = 0
        // Every eighth row and column is sampled: a 640 x 480 frame gives 80 x 60 = 4800 samples.
        for (row in 0 until image.height step SAMPLE_STEP) {
            for (column in 0 until image.width step SAMPLE_STEP) {
                // Offsets use the plane's strides because rows may be padded. The and 0xFF turns
                // the signed byte into 0-255, so -1 counts as 255.
                sum += buffer.get(row * plane.rowStride + column * plane.pixelStride).toInt() and 0xFF
                count++
            }
        }
        // A frame of zero size reads 0.0 rather than dividing by zero.
        return if (count == 0) 0.0 else sum.toDouble() / count
    }

    private fun ViewBounds.centerX() = x + width / 2f
    private fun ViewBounds.centerY() = y + height / 2f

    private companion object {
        const val MAX_DIGITS = 4
        const val SAMPLE_STEP = 8
    }
}
