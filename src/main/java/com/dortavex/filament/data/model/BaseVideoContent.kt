package com.dortavex.filament.data.model

import android.net.Uri
import androidx.annotation.RawRes

/**
 * Represents the ancestor of all possible video contents types which are:
 *  - [LocalVideoContent]
 *  - [YoutubeVideoContent]
 *  - [VimeoVideoContent]
 *  - [StreamMuxVideoContent]
 *
 *  The permitted video host providers, such as YouTube, Vimeo, etc.,
 *  are recognised by companions based on [RemoteVideoContent].
 * */
sealed class BaseVideoContent {

    companion object {

        fun createVideoContent(
            videoUrl: String?,
            @RawRes localVideoResId: Int,
            vimeoId: String?
        ): BaseVideoContent? {
            // A non-null vimeoId wins over both the URL and the local resource, even when the URL
            // points at another provider.
            if (vimeoId != null) {
                return VimeoVideoContent(vimeoId)
            }

            return when {
                // A resource id of 0 means "no local video", so a blank URL with id 0 falls
                // through and yields null.
                videoUrl.isNullOrBlank() && localVideoResId != 0 -> LocalVideoContent.newInstance(localVideoResId)
                // A blank but non-null URL reaches the provider checks, and since it contains no
                // provider host, the result is null.
                videoUrl == null -> null
                // Order matters: a URL containing several provider hosts resolves to the first
                // match, in the order YouTube, Vimeo, then Mux.
                YoutubeVideoContent.isSupportedUrl(videoUrl) -> YoutubeVideoContent.newInstance(videoUrl)
                VimeoVideoContent.isSupportedUrl(videoUrl) -> VimeoVideoContent.newInstance(videoUrl)
                StreamMuxVideoContent.isSupportedUrl(videoUrl) -> StreamMuxVideoContent.newInstance(videoUrl)
                else -> null
            }
        }
    }

    /**
     * Recognises the URLs of a remote video host provider
     * supported by this client.
     * */
    abstract class RemoteVideoContent : BaseVideoContent() {

        /**
         * A URL is identified as a such by containing
         * [providerBaseUrl] in the URL.
         * */
        fun isSupportedUrl(videoUrl: String?): Boolean {
            // This is a plain substring test anywhere in the string, so a host inside a path or
            // query also matches; a null URL is never supported.
            return (videoUrl?.contains(providerBaseUrl) ?: false)
        }

        /**
         * Example:
         *  - stream.mux.com
         *  - vimeo.com
         *  - youtube.com
         * */
        abstract val providerBaseUrl: String
    }

    /**
     * Represents a remote Mux video.
     * */
    data class StreamMuxVideoContent(
        val videoUrl: String
    ) : BaseVideoContent() {

        /**
         * The companion extends RemoteVideoContent, so isSupportedUrl is called on the class name
         * itself.
         */
        companion object : RemoteVideoContent() {
            private const val STREAM_MUX_BASE_URL = "stream.mux.com"

            override val providerBaseUrl: String
                get() = STREAM_MUX_BASE_URL

            fun newInstance(videoUrl: String): StreamMuxVideoContent {
                return StreamMuxVideoContent(videoUrl)
            }
        }
    }


    /**
     * Represents a remote YouTube video.
     * */
    data class YoutubeVideoContent(
        val videoId: String
    ) : BaseVideoContent() {

        companion object : RemoteVideoContent() {
            private const val YOUTUBE_BASE_URL = "youtube.com"
            private const val YOUTUBE_VIDEO_PARAM = "v"

            override val providerBaseUrl: String
                get() = YOUTUBE_BASE_URL

            fun newInstance(videoUrl: String): YoutubeVideoContent {
                val videoId =
                    Uri.parse(videoUrl).getQueryParameter(YOUTUBE_VIDEO_PARAM);

                return YoutubeVideoContent(videoId ?: "")
            }

        }
    }

    /**
     * Represents a remote Vimeo video.
     * */
    data class VimeoVideoContent(
        val videoId: String
    ) : BaseVideoContent() {

        companion object : RemoteVideoContent() {
            private const val VIMEO_BASE_URL = "vimeo.com"

            override val providerBaseUrl: String
                get() = VIMEO_BASE_URL

            fun newInstance(videoUrl: String): VimeoVideoContent {
                val segments = videoUrl.split("/")
                val videoId = segments.last()
                return VimeoVideoContent(videoId)
            }
        }
    }

    /**
     * Represents a local video.
     * */
    data class LocalVideoContent(
        @RawRes val localVideoResId: Int
    ) : BaseVideoContent() {

        companion object {
            fun newInstance(@RawRes localVideoResId: Int): LocalVideoContent {
                return LocalVideoContent(localVideoResId)
            }
        }
    }


}
