/*
 * Shows a grid of SeeContent items narrowed to the sub-section given in the navigation arguments,
 * and navigates through h2 when an item is tapped. The full list comes from the
 * DashboardViewModel's seeContentSubject and is cached in HomeViewModel.seeContents. filterAndShow
 * narrows it, and updateAdapter hands it to the adapter, sometimes adding a second copy of each
 * group's first item, which the span lookup stretches across the row. Each edition loaded through
 * HomeViewModel resets the adapter's translations, filters the cached list again and subscribes
 * again. Both view models are scoped to the nearest DashboardFragment or HomeFragment ancestor,
 * falling back to this fragment.
 */
package com.dortavex.filament.ui.dashboard.srs.see

import android.content.res.Configuration
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookTranslations
import com.dortavex.filament.data.model.enums.SubSection
import com.dortavex.filament.data.network.response.SeeContent
import com.dortavex.filament.ui.dashboard.DashboardFragment
import com.dortavex.filament.ui.dashboard.DashboardViewModel
import com.dortavex.filament.ui.home.HomeFragment
import com.dortavex.filament.ui.home.HomeViewModel
import com.dortavex.filament.utils.DynamicSizeTextView
import com.dortavex.filament.utils.GridAutoFitLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

class SeeFragment : HiltSeeFragment(R.layout.fragment_see) {

    @Inject
    lateinit var audioBibleServiceController: com.microsoft.clarity.rd.m

    private val navArgs: com.microsoft.clarity.ce.a by navArgs()
    // Nearest DashboardFragment ancestor within nine levels, otherwise this fragment.
    private val dashboardOwner by lazy(LazyThreadSafetyMode.NONE) {
        var owner: Fragment = this
        var cursor: Fragment = this
        var depth = 0
        while (depth < 9) {
            try {
                // requireParentFragment throws when a fragment has no parent, so reaching the top
                // of the tree lands in the catch, which records the exception and leaves this
                // fragment as owner.
                val parent = cursor.requireParentFragment()
                if (parent is DashboardFragment) {
                    owner = parent
                    break
                }
                cursor = parent
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                break
            }
            depth++
        }
        owner
    }
    /**
     * The owner producer runs only when the view model is first read, so the ancestor walk happens
     * then rather than at construction, when no parent is attached yet.
     */
    private val dashboardViewModelLazy = viewModels<DashboardViewModel>(ownerProducer = { dashboardOwner })
    // Nearest HomeFragment ancestor within nine levels, otherwise this fragment.
    private val homeOwner by lazy(LazyThreadSafetyMode.NONE) {
        var owner: Fragment = this
        var cursor: Fragment = this
        var depth = 0
        while (depth < 9) {
            try {
                // Same walk as for the dashboard owner, but it stops at a HomeFragment; at most
                // nine ancestors are examined.
                val parent = cursor.requireParentFragment()
                if (parent is HomeFragment) {
                    owner = parent
                    break
                }
                cursor = parent
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                break
            }
            depth++
        }
        owner
    }
    private val homeViewModelLazy = viewModels<HomeViewModel>(ownerProducer = { homeOwner })
    private val args get() = navArgs
    private val dashboardViewModel by dashboardViewModelLazy
    private val homeViewModel by homeViewModelLazy

    var disposable: io.reactivex.disposables.Disposable? = null
    private val adapter = com.microsoft.clarity.ce.e()
    /**
     * Position 0 is compared with A.a(null), so whether the first item starts a group depends on
     * what A.a returns for null.
     */
    private fun isNewGroup(position: Int, seeContent: List<SeeContent>) : Boolean {
        val content = seeContent[position]
        val prevContent = if (position == 0) { null } else { seeContent[position-1]}
        return com.microsoft.clarity.ce.f.A.a(content) != com.microsoft.clarity.ce.f.A.a(prevContent)
    }
    private fun updateAdapter(seeContent : List<SeeContent>) {
        val items = mutableListOf<SeeContent>()
        // Example: input [m1, m2, v1] with A.a values M, M, V, and A.a(null) unequal to M, becomes
        // [m1, m1, m2, v1, v1].
        if (com.microsoft.clarity.ce.f.A.b()) {
            for (i in seeContent.indices) {
                items.add(seeContent[i])
                // The first item of each group is added a second time.
                if (isNewGroup(i, seeContent)) {
                    items.add(items.size, seeContent[i])
                }
            }
        } else {
            items.addAll(seeContent)
        }

        // toList passes a separate list, and notifyDataSetChanged rebinds every row because no
        // per-item diff is computed here.
        adapter.H(items.toList())
        adapter.notifyDataSetChanged()
    }

    private fun filterAndShow(all: List<SeeContent>) {
        // The unfiltered list is cached first so observeBookEdition can run this method again with
        // it when a new edition arrives.
        homeViewModel.seeContents = all
        // Sub-sections other than the four listed, SEE_ALL among them, keep the whole list.
        val toShow = when (args.a()) {
            SubSection.SEE_MAPS -> all.filter { com.microsoft.clarity.ce.f.A.a(it) == R.string.content_see_type_map }
            SubSection.SEE_VIDEOS -> all.filter { com.microsoft.clarity.ce.f.A.a(it) == R.string.content_see_type_video }
            SubSection.SEE_INFOGRAPHICS -> all.filter { com.microsoft.clarity.ce.f.A.a(it) == R.string.content_see_type_infographic }
            SubSection.SEE_WORSHIP_VIDEOS -> all.filter { com.microsoft.clarity.ce.f.A.a(it) == R.string.content_see_type_worshipVideos }
            else -> all
        }
        if (toShow.isEmpty()) {
            // k is applied to the C6 view when nothing is left to show and g otherwise; the
            // message below falls back to R.string.empty for sub-sections without their own text.
            view?.findViewById<DynamicSizeTextView>(com.microsoft.clarity.fd.q.C6)?.let { com.microsoft.clarity.dg.l.k(it) }
            view?.findViewById<DynamicSizeTextView>(com.microsoft.clarity.fd.q.C6)?.let { text ->
                val message = when (args.a()) {
                    SubSection.SEE_MAPS         -> R.string.content_see_empty_maps
                    SubSection.SEE_VIDEOS       -> R.string.content_see_empty_videos
                    SubSection.SEE_INFOGRAPHICS -> R.string.content_see_empty_infographics
                    SubSection.SEE_WORSHIP_VIDEOS -> R.string.content_see_empty_worship_videos
                    else                        -> R.string.empty
                }
                text.text = getString(message)
            }
        } else {
            view?.findViewById<DynamicSizeTextView>(com.microsoft.clarity.fd.q.C6)?.let { com.microsoft.clarity.dg.l.g(it) }
        }
        // A.c is told whether the whole list is being shown, and the call comes before
        // updateAdapter, which reads A.b().
        com.microsoft.clarity.ce.f.A.c(args.a() == SubSection.SEE_ALL)
        updateAdapter(toShow)
    }

    private fun observeBookEdition() {
        homeViewModel.loadEdition { bookEdition ->
            val bookTranslations = BookTranslations.create(requireContext(), bookEdition?.language)
            adapter.I(bookTranslations)
            // The cached list is filtered again right away, so the grid uses the new translations
            // before the subject emits again.
            homeViewModel.seeContents?.let { filterAndShow(it) }
            // Each edition callback subscribes again. The previous handle is disposed before the
            // new one replaces it, and the last stored one is disposed in onDestroy.
            disposable?.dispose()
            disposable = dashboardViewModel.seeContentSubject
                .subscribe { all -> filterAndShow(all) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    override fun d2() {
        observeBookEdition()
    }

    override fun f2() {
        adapter.G { content: SeeContent ->
            val type = com.microsoft.clarity.ce.f.A.a(content)
            // The NavController is taken from the fifth ancestor fragment; requireParentFragment
            // throws if any level of that chain is missing.
            val navCtrl = androidx.navigation.fragment.NavHostFragment.findNavController(
                requireParentFragment()
                    .requireParentFragment()
                    .requireParentFragment()
                    .requireParentFragment()
                    .requireParentFragment()
            )
            when (type) {
                R.string.content_see_type_map,
                R.string.content_see_type_infographic -> {
                    // infoVisual is asserted non-null with !!, so a map or infographic item
                    // without it throws here.
                    h2(
                        com.microsoft.clarity.le.s.a.c(content.infoVisual!!),
                        null,
                        navCtrl
                    )
                }
                R.string.content_see_type_video,
                R.string.content_see_type_worshipVideos -> {
                    // Video items with no vimeoLink do nothing, as do types not listed in this
                    // when.
                    val vimeoLink = content.videoContent?.vimeoLink
                    vimeoLink?.let {
                        h2(
                            com.microsoft.clarity.le.s.a.g(it),
                            null,
                            navCtrl
                        )
                    }
                }
            }
        }

        val gridView: RecyclerView? = view?.findViewById(R.id.rvSee)
        gridView?.adapter = adapter
        val lm = GridAutoFitLayoutManager(requireActivity(), R.dimen.gridCard)
        // In the example list [m1, m1, m2, v1, v1], positions 0 and 3 differ from their
        // predecessor and fill the whole row, while their copies at 1 and 4 match the item before
        // and take one span; with A.b() false every item takes one span.
        lm.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val isNewGroup = com.microsoft.clarity.ce.f.A.b() && isNewGroup(
                    position,
                    adapter.C()
                )
                return if (isNewGroup) {
                    lm.spanCount
                } else {
                    1
                }
            }
        })
        view?.findViewById<RecyclerView>(R.id.rvSee)?.layoutManager = lm

        // requireView throws if the view is gone, so this relies on being called while the view
        // exists.
        com.microsoft.clarity.td.e.a.b(
            audioBibleServiceController, viewLifecycleOwner,
            requireView().findViewById(R.id.rvSee))
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        // A fresh layout manager with the same span rule as f2 replaces the old one, so the grid
        // is laid out again for the new configuration.
        val lm = GridAutoFitLayoutManager(requireActivity(), R.dimen.gridCard)
        lm.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val isNewGroup = com.microsoft.clarity.ce.f.A.b() && isNewGroup(
                    position,
                    adapter.C()
                )
                return if (isNewGroup) {
                    lm.spanCount
                } else {
                    1
                }
            }
        })
        view?.findViewById<RecyclerView>(R.id.rvSee)?.layoutManager = lm
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so it is detached from rvSee
        // before the view is destroyed.
        view?.findViewById<RecyclerView>(R.id.rvSee)?.adapter = null
        super.onDestroyView()
    }
}
