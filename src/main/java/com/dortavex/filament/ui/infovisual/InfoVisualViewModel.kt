/*
 * Publishes the stages of loading merged layers for a from–to range through layersLiveData. Inside
 * helper.b with viewModelScope, it first posts f.d(), then calls filamentRepository.f. That call's
 * first callback replaces the value with f.e(it) and its second with f.b(it).
 */
package com.dortavex.filament.ui.infovisual

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.microsoft.clarity.gd.f
import com.microsoft.clarity.kd.d
import com.microsoft.clarity.nd.c
import com.dortavex.filament.data.network.response.MergedLayersResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class InfoVisualViewModel @Inject constructor(private val filamentRepository: c) : com.microsoft.clarity.ud.f() {

    private val helper by lazy { d() }

    val layersLiveData = MutableLiveData<f<MergedLayersResponse>>()

    fun loadLayers(from: Long, to: Long) {
        helper.b(viewModelScope) {
            layersLiveData.value = f.d()
            filamentRepository.f(from, to)
                .a({
                    layersLiveData.value = f.e(it)
                }, {
                    layersLiveData.value = f.b(it)
                })
        }
    }
}
