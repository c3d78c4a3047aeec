/*
 * p2 reads the visual from the arguments and wires the title, intro, layer list, point info and
 * image. It then waits for the image's first real layout before sizing and drawing the base layer.
 * Layer picks and point taps both go through showLayer, which draws a cached merged image or asks
 * the view model for one. observeViewModel caches each answer and draws it only while that layer
 * is still the one shown. shownLayerId decides which answer may be drawn, and selectedPoint
 * decides what a second tap or the thumbnail acts on.
 */
package com.dortavex.filament.ui.infovisual

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.dortavex.filament.R
import com.dortavex.filament.data.network.response.InfoVisual
import com.dortavex.filament.data.network.response.Layer
import com.dortavex.filament.utils.ArgsDirections
import com.dortavex.filament.utils.CustomProgressBar
import com.microsoft.clarity.dg.k
import com.microsoft.clarity.dg.l
import com.microsoft.clarity.ne.r

/**
 * An info visual (a map or an infographic), opened from a "See" item: its base layer as a
 * zoomable image with the points drawn on it, the other layers to lay over it (the server merges
 * the base with the picked layer), the introduction, and a tapped point's info, whose picture
 * opens the point screen.
 */
class InfoVisualFragment : InfoVisualFragmentBase(R.layout.fragment_info_visual) {

    /**
     * Scoped to this fragment, so merged-layer answers belong to this screen.
     */
    private val viewModel: InfoVisualViewModel by viewModels()

    private lateinit var infoVisual: InfoVisual
    /**
     * Null when the visual has no layers. Then nothing is sized or drawn, and no merged layer is
     * ever requested.
     */
    private var baseLayer: Layer? = null
    /**
     * Zero until setUpBaseLayer runs, and showImage draws nothing while it is zero.
     */
    private var displayWidth = 0
    private var displayHeight = 0

    /** The layer shown over the base one (picked in the list or the tapped point's), -1 for none. */
    private var shownLayerId = -1L
    /** Merged images already fetched, by layer id. */
    private val mergedImageUrls = HashMap<Long, String>()

    override fun getThemeRes() = R.style.InfoVisualDialog

    override fun p2() {
        // A missing "infoVisual" argument throws here rather than later.
        infoVisual = requireNotNull(BundleCompat.getParcelable(requireArguments(), "infoVisual", InfoVisual::class.java))
        // The first layer is the base layer; the others shown on the main screen are offered.
        baseLayer = infoVisual.layers?.firstOrNull()
        val view = requireView()
        view.findViewById<TextView>(R.id.infoVisualTitle).text = infoVisual.name
        view.findViewById<ImageButton>(R.id.infoVisualBack).setOnClickListener { s2() }
        // The summary is shown when there is no introduction.
        view.findViewById<InfoVisualIntroView>(R.id.infoVisualIntro).setDescription(infoVisual.introduction ?: infoVisual.summary)

        val layersView = layersView()
        // The base layer is left out, and so are layers not flagged displayOnMainScreen. Picked
        // layer ids go to onLayerSelected.
        layersView.setLayers(infoVisual.layers.orEmpty().drop(1).filter { it.displayOnMainScreen })
        layersView.setListener(r { onLayerSelected(it) })

        val pointInfo = view.findViewById<InfoVisualPointInfoView>(R.id.infoVisualPointInfo)
        pointInfo.setListener(object : InfoVisualPointInfoView.PointInfoListener {
            override fun onImageLoaded() {}
            override fun onThumbClicked() = openPoint()
        })

        val image = imageView()
        image.setListener(object : HighResImageView.OnMarkerSelectedListener {
            override fun onImageReady() {}
            override fun onMarkerSelected(index: Int) = onPointTapped(index)
        })
        // The image's size follows the view's, known after the first layout.
        image.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Layout passes can report a zero size. The listener is removed only on the first
                // non-zero one, so set-up runs once.
                if (image.width > 0 && image.height > 0) {
                    image.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    setUpBaseLayer(image)
                }
            }
        })
    }

    override fun observeViewModel() {
        viewModel.layersLiveData.observe(viewLifecycleOwner) { result ->
            result.d({ merged ->
                val layerId = merged.layerId ?: return@d
                val url = merged.imageUrl ?: return@d
                // Answers missing a layer id or URL returned above. Kept URLs let showLayer skip
                // the request when that layer is picked again.
                mergedImageUrls[layerId] = url
                // A late answer for a layer no longer picked is only kept.
                if (layerId == shownLayerId) showImage(url)
            }, onError = {
                // The base layer stays, and the list shows no layer picked.
                Toast.makeText(requireContext(), R.string.info_visual_layer_error, Toast.LENGTH_SHORT).show()
                layersView().clearSelection()
                showLayer(-1)
            })
        }
    }

    private fun layersView() = requireView().findViewById<InfoVisualLayersView>(R.id.infoVisualLayers)

    private fun imageView() = requireView().findViewById<HighResImageView>(R.id.infoVisualImage)

    /**
     * Sizes the image: at most twice the view along the side that fills it, keeping the base
     * layer's aspect ratio, and no side over 3500 px; then draws the base layer with its points.
     */
    private fun setUpBaseLayer(image: HighResImageView) {
        val base = baseLayer ?: return
        // A missing image size falls back to the view's own, which gives the view's aspect ratio.
        val imageWidth = base.imageWidth ?: image.width
        val imageHeight = base.imageHeight ?: image.height
        val ratio = imageWidth.toFloat() / imageHeight
        // Example: a 4000 x 2000 base (ratio 2) in a 1000 x 1000 view is wider than the view. The
        // height becomes min(2000, 2000) = 2000 and the width 4000, and the cap below brings the
        // size to 3500 x 1750.
        if (ratio > image.width.toFloat() / image.height) {
            displayHeight = minOf(imageHeight, image.height * 2)
            displayWidth = (displayHeight * ratio).toInt()
        } else {
            displayWidth = minOf(imageWidth, image.width * 2)
            displayHeight = (displayWidth / ratio).toInt()
        }
        val largest = maxOf(displayWidth, displayHeight)
        // Both sides scale by the same factor with integer division, so the aspect ratio holds to
        // within a pixel.
        if (largest > MAX_SIDE) {
            displayWidth = displayWidth * MAX_SIDE / largest
            displayHeight = displayHeight * MAX_SIDE / largest
        }
        image.initializeImage(infoVisual.getTypeAsEnum(), displayWidth, displayHeight)
        image.setPoints(infoVisual.points)
        image.setProgressBar(requireView().findViewById<CustomProgressBar>(R.id.infoVisualProgress))
        showBaseLayer()
    }

    private fun showBaseLayer() {
        baseLayer?.image?.let { showImage(it) }
    }

    private fun showImage(url: String) {
        if (displayWidth > 0) imageView().loadImage(k.a(url, displayWidth, displayHeight))
    }

    /** A layer picked in the list: its merged image (fetched once); -1 goes back to the base layer. */
    private fun onLayerSelected(layerId: Long) {
        // A list pick brings back the introduction and clears the marker selection before the
        // layer changes.
        showIntro()
        imageView().clearSelection()
        showLayer(layerId)
    }

    /** Lays [layerId] over the base layer (the merged image, fetched once); -1 shows the base layer alone. */
    private fun showLayer(layerId: Long) {
        // Asking for the layer already shown does nothing, so picking it again neither reloads nor
        // redraws.
        if (layerId == shownLayerId) return
        // Set before any request, so the observer's check against it accepts the answer for this
        // pick.
        shownLayerId = layerId
        when {
            layerId < 0 -> showBaseLayer()
            mergedImageUrls.containsKey(layerId) -> showImage(mergedImageUrls.getValue(layerId))
            else -> viewModel.loadLayers(baseLayer?.id ?: return, layerId)
        }
    }

    /**
     * Index into infoVisual.points, or -1 while the introduction is shown; showIntro resets it.
     */
    private var selectedPoint = -1

    /**
     * A tapped point shows its info, over its own layer if it has one (the list's pick is
     * cleared); tapping it again goes back to the introduction.
     */
    private fun onPointTapped(index: Int) {
        // A second tap on the same marker goes back to the introduction.
        if (index == selectedPoint) {
            showIntro()
            return
        }
        selectedPoint = index
        val view = requireView()
        l.e(view.findViewById(R.id.infoVisualIntro))
        val pointInfo = view.findViewById<InfoVisualPointInfoView>(R.id.infoVisualPointInfo)
        l.k(pointInfo)
        // A new point's info starts scrolled to its top, not where the last one was left.
        pointInfo.scrollTo(0, 0)
        // An index past the end of the list binds a null point.
        val point = infoVisual.points?.getOrNull(index)
        pointInfo.bind(point, infoVisual.getTypeAsEnum() ?: return)
        layersView().clearSelection()
        // Example: with base layer id 3, a point on layer 7 shows layer 7, while a point on layer
        // 3 or on no layer shows the base alone.
        showLayer(point?.layerId?.takeIf { it != baseLayer?.id } ?: -1)
    }

    private fun showIntro() {
        selectedPoint = -1
        l.k(requireView().findViewById(R.id.infoVisualIntro))
        l.e(requireView().findViewById(R.id.infoVisualPointInfo))
    }

    /** The shown point's picture, full screen. */
    private fun openPoint() {
        // Does nothing without a selected point, because -1 gives null, or when the point has no
        // image.
        val point = infoVisual.points?.getOrNull(selectedPoint)?.takeIf { it.image != null } ?: return
        NavHostFragment.findNavController(this)
            .navigate(ArgsDirections(R.id.action_infoVisualFragment_to_pointFragment, bundleOf("point" to point)))
    }

    companion object {
        /**
         * The largest side, in pixels, that the image is drawn at.
         */
        private const val MAX_SIDE = 3500
    }
}
