/*
 * Loads reading plan categories through the injected repository and exposes each outcome as a
 * LiveData value for a screen to observe. loadCategories sets a first value right away and then
 * starts work in viewModelScope. The repository result goes to one of two callbacks: one posts the
 * page's results list and the other posts the error.
 */
package com.dortavex.filament.ui.reading_plans.category

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.microsoft.clarity.md.b
import com.microsoft.clarity.nd.d
import com.microsoft.clarity.ud.f
import com.dortavex.filament.data.network.response.Pagination
import com.dortavex.filament.data.network.response.ReadingPlanCategory

@HiltViewModel
class ReadingPlansCategoriesViewModel @Inject constructor(
    private val readingPlanRepository: d
) : f() {

    val categories = MutableLiveData<com.microsoft.clarity.gd.f<List<ReadingPlanCategory>>>()

    private val launcher = com.microsoft.clarity.kd.d()

    fun loadCategories() {
        // setValue only works on the main thread, so loadCategories must be called from it, and
        // observers see this value before anything the callbacks post.
        categories.setValue(com.microsoft.clarity.gd.f.d())
        launcher.b(viewModelScope) {
            readingPlanRepository.e(b.o()).a(
                { data: Pagination<ReadingPlanCategory> ->
                    categories.postValue(com.microsoft.clarity.gd.f.e(data.results))
                },
                { error ->
                    categories.postValue(com.microsoft.clarity.gd.f.b(error))
                }
            )
        }
    }
}
