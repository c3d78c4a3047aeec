package com.dortavex.filament.ui.video

import androidx.lifecycle.viewModelScope
import com.microsoft.clarity.gd.f as ResourceResult
import androidx.lifecycle.MutableLiveData as o
import com.microsoft.clarity.kd.d
import com.microsoft.clarity.nd.c
import com.microsoft.clarity.ud.f
import com.dortavex.filament.data.network.response.VideoUrlResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class VideoPlayerViewModel @Inject constructor(
    private val filamentRepository: c
) : f() {

    /**
     * Built lazily, on the first loadVideo call.
     */
    private val dataSource by lazy { d() }

    val videoUrl = o<ResourceResult<VideoUrlResponse>>()

    /**
     * Every call posts again to the same videoUrl, so repeated ids emit repeated sequences.
     */
    fun loadVideo(videoId: String) {
        dataSource.b(viewModelScope) {
            // This value goes out before the repository call, so observers see it ahead of either
            // result or error.
            videoUrl.postValue(ResourceResult.d())
            val response = filamentRepository.h(videoId)
            // First block handles the loaded URL, second block handles the error.
            response.a({ data ->
                videoUrl.postValue(ResourceResult.e(data))
            }, { error ->
                videoUrl.postValue(ResourceResult.b(error))
            })
        }
    }
}
