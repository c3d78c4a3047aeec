/*
 * Shows one InfoVisual passed in the launch intent: a zoomable base image sized after the first
 * layout pass, a list of selectable overlay layers, and a panel that shows either the introduction
 * or the details of a tapped point. onCreate reads the intent extra, then initializeViews wires
 * the listeners and registers a one-shot layout listener. Only when that listener fires are the
 * display size and scale computed, layer images preloaded and the base image loaded. Point taps,
 * layer selection and the chevrons all drive the same HighResImageView, with layerActive and
 * selectedLayerId recording what it shows. One shared ValueAnimator listener resizes the panel:
 * its width on tablets, its height and the image's bottom margin on phones.
 */
package com.dortavex.filament.ui.infovisual

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.ScrollView
import com.bumptech.glide.Glide
import com.dortavex.filament.App
import com.dortavex.filament.R
import com.dortavex.filament.ViewIds
import com.dortavex.filament.common.base.BaseActivity
import com.dortavex.filament.common.base.BaseView
import com.dortavex.filament.common.listener.BaseLayerListener
import com.dortavex.filament.data.network.response.InfoVisual
import com.dortavex.filament.data.network.response.Layer
import com.dortavex.filament.data.network.response.MergedLayersResponse
import com.dortavex.filament.data.network.response.Point
import com.dortavex.filament.repository.remote.callback.MergedLayersCallback
import com.dortavex.filament.utils.CustomProgressBar
import com.dortavex.filament.utils.ImageUrls
import com.dortavex.filament.utils.ViewUtils

/**
 * Displays a single info visual with an interactive base image (high zoom) and optional overlay layers.
 *
 * Features:
 * - Displays point markers on the base layer.
 * - Shows a point info panel when a point is tapped.
 * - Collapses/expands an introduction panel with animation.
 * - Caps the computed image size at 3500px.
 */
class InfoVisualActivity : BaseActivity(), BaseView {

    // Screen metrics
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    /**
     * Bottom margin of the base image as set in the layout XML, captured once in initializeViews;
     * it is the small end of the intro panel animation.
     */
    private var baseLayerBottomMargin = 0
    private var baseLayer: Layer? = null
    /**
     * Stays 0 until the first layout with a nonzero size, so BaseLayerLayoutListener uses it to
     * run its setup only once.
     */
    private var baseLayerHeight: Int = 0
    private var baseLayerWidth: Int = 0
    /**
     * Pixel size requested for images, set by computeScale and clampScale; buildImageUrl sends
     * zeros until the layout pass has run.
     */
    private var displayWidth: Int = 0
    private var displayHeight: Int = 0

    // State
    private var selectedLayerId: Int = -1
    /**
     * Overlay layers offered in the layers view, filled by collectMainScreenLayers.
     */
    private val mainScreenLayers: ArrayList<Layer> = ArrayList()
    /**
     * Starts at 1 so clampScale's multiplication leaves the size unchanged when neither side
     * exceeds the cap.
     */
    private var scale: Float = 1F
    private var selectedPointIndex: Int = -1
    /**
     * True while the image shows a layer or a point's layer instead of the base image, so
     * switching back reloads the base only when needed.
     */
    private var layerActive: Boolean = false
    private val isTablet = App.getInstance()?.isTablet() ?: false
    private var animationStarted: Boolean = false
    private var infoVisual: InfoVisual? = null
    private var layersAnimStart: Int = 0
    private var layersAnimEnd: Int = 0
    /**
     * Starts true, so the first chevron tap runs expandIntro.
     */
    private var introCollapsed: Boolean = true

    // Callbacks
    private val pointClickListener = object : BaseLayerListener {
        // Tapping the point already shown while its panel is visible returns to the intro and
        // restores the base image; any other tap shows that point and clears the selection in the
        // layers view.
        override fun onPointClick(index: Int) {
            val infoView: InfoVisualPointInfoView = findViewById(ViewIds.infoVisualPointInfoIvpiv)
            if (ViewUtils.isVisible(infoView) && selectedPointIndex == index) {
                if (layerActive) showBaseLayerImage()
                showIntro()
            } else {
                showPoint(index)
                findViewById<InfoVisualLayersView>(ViewIds.infoVisualLayersView).clearSelection()
            }
        }
    }

    private val layersAnimUpdateListener = object : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            val value = valueAnimator.animatedValue as Int
            val params: ViewGroup.LayoutParams = findViewById<RelativeLayout>(ViewIds.infoVisualIntroLayout).layoutParams
            // Tablets animate the panel's width and phones its height; on phones the image's
            // bottom margin follows the same value so the image keeps clear of the panel.
            if (isTablet) params.width = value else params.height = value
            findViewById<RelativeLayout>(ViewIds.infoVisualIntroLayout).requestLayout()
            if (!isTablet) {
                val imageView = findViewById<HighResImageView>(ViewIds.infoVisualBaseLayerHriv)
                val marginParams: ViewGroup.MarginLayoutParams = imageView.layoutParams as ViewGroup.MarginLayoutParams
                marginParams.bottomMargin = value
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info_visual)
        // The extra must be read before initializeViews, because the layer setup there
        // dereferences infoVisual.
        loadInfoVisualFromIntent()
        initializeViews()
    }

    override fun onStop() {
        super.onStop()
        System.gc()
    }

    override fun initializeViews() {
        screenWidth = ImageUrls.getScreenWidth()
        screenHeight = ImageUrls.getScreenHeight()

        // Read before any animation changes the margin, so it keeps the layout's resting value.
        baseLayerBottomMargin = (findViewById<View>(ViewIds.infoVisualBaseLayerHriv).layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        findViewById<HighResImageView>(ViewIds.infoVisualBaseLayerHriv).setListener(pointClickListener)

        setupLayersView()
        setupIntroView()

        if (!isTablet) {
            // Phones size the intro panel to half the screen width, the same value getIntroSize
            // returns.
            findViewById<RelativeLayout>(ViewIds.infoVisualIntroLayout).layoutParams.height = screenWidth / 2
        }
    }

    private fun loadInfoVisualFromIntent() {
        // The key must match the one used in createIntent; a missing or differently typed extra
        // leaves infoVisual null.
        infoVisual = intent.getParcelableExtra<Parcelable>("infoVisual") as? InfoVisual
    }

    private class BaseLayerLayoutListener(private val view: View, private val activity: InfoVisualActivity) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Layout can fire before the view has a size, so the listener waits for nonzero
            // dimensions and then removes itself so the setup runs once.
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val imageView = view as HighResImageView
                if (activity.baseLayerHeight <= 0) {
                    activity.baseLayerHeight = imageView.findViewById<View>(ViewIds.infoVisualBaseLayerHriv).height
                    activity.baseLayerWidth = imageView.findViewById<View>(ViewIds.infoVisualBaseLayerHriv).width
                    // Order matters: computeScale fills the display size that the preload and base
                    // image URLs both use.
                    activity.computeScale()
                    activity.preloadLayerImages()
                    activity.setupBaseLayer()
                }
            }
        }
    }

    private fun initBaseLayer() {
        // Precondition: the intent must carry an InfoVisual with at least one layer, and index 0
        // is treated as the base layer.
        baseLayer = infoVisual?.layers!![0]
        val baseLayerView = findViewById<HighResImageView>(ViewIds.infoVisualBaseLayerHriv)
        baseLayerView.viewTreeObserver.addOnGlobalLayoutListener(BaseLayerLayoutListener(baseLayerView, this))
    }

    private fun collectMainScreenLayers() {
        mainScreenLayers.clear()
        val layers = infoVisual?.layers!!
        for (i in layers.indices) {
            // Index 0 is skipped because it is the base layer, which is shown by default rather
            // than picked from the list.
            if (layers[i].displayOnMainScreen && i != 0) {
                mainScreenLayers.add(layers[i])
            }
        }
    }

    /**
     * Fits the image to at most twice the view along the side that limits it, keeping the aspect
     * ratio. Example: view 1000x500, image 3000x3000 gives image ratio 1 against view ratio 2, so
     * the width branch sets 2000x2000. Image 4000x1000 gives ratio 4, and its height of 1000 is
     * not above 1000, so 4000x1000 passes through unchanged.
     */
    private fun computeScale() {
        val viewWidth = findViewById<View>(ViewIds.infoVisualBaseLayerHriv).width
        val viewHeight = findViewById<View>(ViewIds.infoVisualBaseLayerHriv).height
        val imageWidth = baseLayer!!.imageWidth!!
        val imageHeight = baseLayer!!.imageHeight!!
        val doubleViewWidth = (viewWidth * 2).toInt()
        val doubleViewHeight = (viewHeight * 2).toInt()
        val imageRatio = imageWidth.toFloat() / imageHeight.toFloat()
        val viewRatio = viewWidth.toFloat() / viewHeight.toFloat()

        if (imageRatio > viewRatio) {
            if (imageHeight > doubleViewHeight) {
                displayHeight = doubleViewHeight
                displayWidth = (doubleViewHeight * imageRatio).toInt()
            } else {
                displayHeight = imageHeight
                displayWidth = imageWidth
            }
        } else {
            if (imageWidth > doubleViewWidth) {
                displayWidth = doubleViewWidth
                displayHeight = (doubleViewWidth / imageRatio).toInt()
            } else {
                displayHeight = imageHeight
                displayWidth = imageWidth
            }
        }
        clampScale()
    }

    /**
     * Shrinks the larger offending side to 3500 and scales the other by the same factor. Example:
     * 4000x1000 gives scale 0.875 and a display size of 3500x875. Width is checked first, so a
     * height cap is applied only when the width is within the limit.
     */
    private fun clampScale() {
        if (displayWidth > 3500F) {
            scale = 3500F / displayWidth
        } else if (displayHeight > 3500F) {
            scale = 3500F / displayHeight
        }
        displayHeight = (displayHeight * scale).toInt()
        displayWidth = (displayWidth * scale).toInt()
    }

    private fun setupBaseLayer() {
        // The size and scale handed over here are the ones computed during the layout pass, so
        // this must run after computeScale.
        findViewById<HighResImageView>(ViewIds.infoVisualBaseLayerHriv).setup(infoVisual?.typeAsEnum, displayWidth, displayHeight, scale)
        findViewById<HighResImageView>(ViewIds.infoVisualBaseLayerHriv).setPoints(infoVisual?.points)
        findViewById<HighResImageView>(ViewIds.infoVisualBaseLayerHriv).setProgressBar(findViewById<CustomProgressBar>(ViewIds.infoVisualProgressPb))
        showBaseLayerImage()
    }

    /**
     * Public so other code can restore the base image; it also clears layerActive.
     */
    fun showBaseLayerImage() {
        findViewById<HighResImageView>(ViewIds.infoVisualBaseLayerHriv).loadImage(buildImageUrl(baseLayer?.image))
        layerActive = false
    }

    private fun buildImageUrl(relative: String?): String {
        // A null relative path becomes an empty string, and every image URL is sized to the
        // current display size.
        return ImageUrls.buildImageUrl(relative ?: "", displayWidth, displayHeight)
    }

    private fun setupLayersView() {
        initBaseLayer()
        collectMainScreenLayers()
        findViewById<InfoVisualLayersView>(ViewIds.infoVisualLayersView)?.setLayers(mainScreenLayers)
        // A negative index means the selection was cleared and returns to the base image.
        // selectedLayerId is stored first so onLayerLoaded can tell whether a result is still
        // wanted.
        findViewById<InfoVisualLayersView>(ViewIds.infoVisualLayersView)?.setListener(object : LayersListener {
            override fun onLayerSelected(index: Int) {
                selectedLayerId = index
                if (index >= 0) {
                    showLayer(index)
                } else {
                    showBaseLayerImage()
                }
            }
        })
        findViewById<ImageButton>(ViewIds.infoVisualBackIb).setOnClickListener { finish() }
    }

    private fun setupIntroView() {
        findViewById<InfoVisualIntroView>(ViewIds.infoVisualIntroIviv)?.setContent(infoVisual?.name, infoVisual?.introduction)
        findViewById<ImageButton?>(ViewIds.infoVisualChevronIb)?.setOnClickListener { toggleIntro() }
        findViewById<ImageButton?>(ViewIds.infoVisualChevronTabletIb)?.setOnClickListener { toggleIntro() }
    }

    /**
     * Animates the panel from the resting margin up to the intro size, calls expand on the intro
     * view, and lets both panels scroll. On tablets it moves the side chevron 250dp down and left
     * by its own width.
     */
    private fun collapseIntro() {
        layersAnimStart = baseLayerBottomMargin
        layersAnimEnd = getIntroSize()
        startLayersAnimation()

        findViewById<InfoVisualIntroView>(ViewIds.infoVisualIntroIviv).expand()
        findViewById<ImageButton?>(ViewIds.infoVisualChevronIb)?.setImageResource(R.drawable.ic_chevron_down)
        introCollapsed = true
        findViewById<InfoVisualPointInfoView>(ViewIds.infoVisualPointInfoIvpiv).setScrollable(introCollapsed)
        findViewById<InfoVisualIntroView>(ViewIds.infoVisualIntroIviv).setScrollable(introCollapsed)
        findViewById<ImageButton?>(ViewIds.infoVisualChevronTabletIb)?.let {
            it.setImageResource(R.drawable.ic_chevron_left)
            val params = it.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = ViewUtils.dpToPx(250f).toInt()
            params.leftMargin = -findViewById<ImageButton>(ViewIds.infoVisualChevronTabletIb).width
        }
    }

    /**
     * The reverse of collapseIntro: it animates back to the resting margin and scrolls both panels
     * to the top before disabling their scrolling.
     */
    private fun expandIntro() {
        layersAnimStart = getIntroSize()
        layersAnimEnd = baseLayerBottomMargin
        startLayersAnimation()

        findViewById<ScrollView>(ViewIds.infoVisualScrollView).scrollTo(0, 0)
        findViewById<InfoVisualPointInfoView>(ViewIds.infoVisualPointInfoIvpiv).scrollTo(0, 0)

        findViewById<InfoVisualIntroView>(ViewIds.infoVisualIntroIviv).collapse()
        findViewById<ImageButton?>(ViewIds.infoVisualChevronIb)?.setImageResource(R.drawable.ic_chevron_up)
        introCollapsed = false
        findViewById<InfoVisualPointInfoView>(ViewIds.infoVisualPointInfoIvpiv).setScrollable(introCollapsed)
        findViewById<InfoVisualIntroView>(ViewIds.infoVisualIntroIviv).setScrollable(introCollapsed)
        findViewById<ImageButton?>(ViewIds.infoVisualChevronTabletIb)?.let {
            it.setImageResource(R.drawable.ic_chevron_right)
            val params = it.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = 0
            params.leftMargin = 0
        }
    }

    /**
     * Example: a phone 1080 pixels wide gives 540, and a tablet 1600 pixels tall gives 400.
     */
    private fun getIntroSize(): Int = if (isTablet) screenHeight / 4 else screenWidth / 2

    private fun toggleIntro() {
        if (introCollapsed) expandIntro() else collapseIntro()
    }

    private fun showIntro() {
        // -1 marks that no point is selected, so the next tap on any point opens its details.
        selectedPointIndex = -1
        ViewUtils.show(findViewById<InfoVisualIntroView>(ViewIds.infoVisualIntroIviv))
        ViewUtils.hide(findViewById<InfoVisualPointInfoView>(ViewIds.infoVisualPointInfoIvpiv))
    }

    private fun showPoint(index: Int) {
        selectedPointIndex = index
        ViewUtils.hide(findViewById<InfoVisualIntroView>(ViewIds.infoVisualIntroIviv))
        ViewUtils.show(findViewById<InfoVisualPointInfoView>(ViewIds.infoVisualPointInfoIvpiv))
        // The index from the base layer listener goes directly into the points list.
        val point = infoVisual?.points?.get(index)
        bindPointInfo(point)
        // A point with a layer id above 0 swaps in that layer's image; a point without one
        // restores the base image only if a layer was showing.
        if ((point?.layer ?: 0) > 0) {
            val layerImg = infoVisual?.getLayerById(point?.layer)?.image
            findViewById<HighResImageView>(ViewIds.infoVisualBaseLayerHriv).loadImage(buildImageUrl(layerImg))
            layerActive = true
        } else if (layerActive) {
            showBaseLayerImage()
        }
    }

    private fun startLayersAnimation() {
        // Animates between whatever layersAnimStart and layersAnimEnd the caller set just before,
        // over 400 ms with a deceleration curve.
        ValueAnimator.ofInt(layersAnimStart, layersAnimEnd).apply {
            interpolator = DecelerateInterpolator(1.7f)
            duration = 400
            addUpdateListener(layersAnimUpdateListener)
            start()
        }
    }

    private fun bindPointInfo(point: Point?) {
        if (infoVisual != null) {
            findViewById<InfoVisualPointInfoView?>(ViewIds.infoVisualPointInfoIvpiv)?.bind(point, infoVisual!!.typeAsEnum)
        }
    }

    private fun showLayer(id: Int) {
        // Cached layers load at once. Otherwise the merged image is requested from the repository,
        // warmed in Glide and cached by the layerId in the response, and onLayerLoaded decides
        // whether to show it.
        if (layerImageUrls.containsKey(id)) {
            findViewById<HighResImageView>(ViewIds.infoVisualBaseLayerHriv).loadImage(buildImageUrl(layerImageUrls.get(id)))
            onLayerLoaded(id, layerImageUrls.get(id))
        } else {
            App.getRepository().getMergedLayers(infoVisual?.id ?: 0, id, object : MergedLayersCallback {
                override fun onSuccess(response: MergedLayersResponse) {
                    Glide.with(this@InfoVisualActivity).load(buildImageUrl(response.imageUrl)).H0()
                    layerImageUrls.put(response.layerId, response.imageUrl)
                    onLayerLoaded(response.layerId, response.imageUrl)
                }
                override fun onError(message: String) { }
            })
        }
        // Set at once, before any asynchronous result arrives.
        layerActive = true
    }

    private fun onLayerLoaded(id: Int?, url: String?) {
        // Acts only if the layer is still the selected one, so a reply for a layer the user has
        // since left is not shown. It returns to the intro and resets the image before loading.
        if (id != null && url != null && selectedLayerId == id) {
            showIntro()
            findViewById<HighResImageView>(ViewIds.infoVisualBaseLayerHriv).reset()
            findViewById<HighResImageView>(ViewIds.infoVisualBaseLayerHriv).loadImage(buildImageUrl(url))
        }
    }

    /**
     * Warms Glide for every layer's image at the computed display size, so that switching layers
     * later can use what was fetched here.
     */
    private fun preloadLayerImages() {
        infoVisual?.layers?.forEach { layer ->
            Glide.with(this@InfoVisualActivity).load(buildImageUrl(layer.image)).H0()
        }
    }

    fun playFadeInAnimation() {
        // Runs at most once per activity. On phones with the intro collapsed it first raises the
        // image above the half-width intro panel.
        if (!animationStarted) {
            animationStarted = true
            if (!isTablet && introCollapsed) {
                (findViewById<View>(ViewIds.infoVisualBaseLayerHriv).layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = screenWidth / 2
            }
            findViewById<HighResImageView>(ViewIds.infoVisualBaseLayerHriv).startAnimation(AnimationUtils.loadAnimation(this@InfoVisualActivity, R.anim.fade_in))
        }
    }

    /**
     * Merged layer image paths keyed by layer id, filled from repository responses in showLayer.
     */
    private val layerImageUrls = HashMap<Int, String>()

    companion object {
        // Puts the InfoVisual under the same key that loadInfoVisualFromIntent reads.
        fun createIntent(context: Context, infoVisual: InfoVisual): Intent {
            return Intent(context, InfoVisualActivity::class.java).apply {
                val bundle = Bundle().apply {
                    putParcelable("infoVisual", infoVisual)
                }
                putExtras(bundle)
            }
        }
    }
}
