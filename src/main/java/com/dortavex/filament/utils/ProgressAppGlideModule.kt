/*
 * Swaps Glide's loader for GlideUrl to InputStream for an OkHttp one whose client wraps each
 * response body so that every read reports bytes so far. Per response, ProgressInterceptor pairs
 * the body with a new ProgressDispatcher. The dispatcher looks up a listener by the request URL's
 * string form in a static map that callers fill through the companion's addListener. It throttles
 * updates by granularity and posts them to the main thread. The entry is dropped once the download
 * completes.
 */
package com.dortavex.filament.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import java.io.InputStream
import java.util.Collections
import java.util.WeakHashMap

/**
 * Routes Glide loads of GlideUrl through the client built here, which carries
 * ProgressInterceptor, so listeners registered by URL receive download progress on the main thread.
 */
class ProgressAppGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)

        // The client is built once here, so every GlideUrl load through this registry goes through
        // ProgressInterceptor.
        val client = OkHttpClient.Builder()
            .addInterceptor(ProgressInterceptor())
            .build()
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(client)
        )

    }

    private interface ProgressListener {
        fun onProgress(url: HttpUrl, bytesRead: Long, contentLength: Long)
    }

    interface UIonProgressListener {
        /**
         * Gives the step size in percent between updates; 0 makes every read notify.
         */
        fun getGranularity(): Float
        fun update(bytesRead: Long, expectedLength: Long)
    }

    internal class ProgressInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val originalResponse = chain.proceed(request)
            // Each response gets its own dispatcher, but the listeners and last-step state it uses
            // live in its static companion.
            val listener = ProgressDispatcher()
            return originalResponse.newBuilder().body(
                ProgressResponseBody(
                    request.url,
                    originalResponse.body!!,
                    listener
                )
            ).build()
        }
    }

    private class ProgressResponseBody(
        private val url: HttpUrl,
        private val responseBody: ResponseBody,
        private val progressListener: ProgressListener
    ) : ResponseBody() {
        private var bufferedSource: BufferedSource? = null

        override fun source(): BufferedSource {
            // Built once and cached, so repeated source() calls share one byte counter instead of
            // restarting it with a fresh wrapper.
            if (this.bufferedSource == null) {
                this.bufferedSource = wrapSource(this.responseBody.source()).buffer()
            }
            return this.bufferedSource!!
        }

        private fun wrapSource(source: okio.Source): okio.Source {
            return object : ForwardingSource(source) {
                private var totalBytesRead = 0L
                override fun read(sink: Buffer, byteCount: Long): Long {
                    val bytesRead = super.read(sink, byteCount)
                    val fullLength = this@ProgressResponseBody.responseBody.contentLength()
                    // At end of stream (-1) the total is set to the declared length, so the final
                    // report shows bytesRead equal to contentLength.
                    if (bytesRead == -1L) {
                        this.totalBytesRead = fullLength
                    } else {
                        this.totalBytesRead += bytesRead
                    }
                    progressListener.onProgress(
                        this@ProgressResponseBody.url,
                        this.totalBytesRead,
                        fullLength
                    )
                    return bytesRead
                }
            }
        }

        override fun contentLength(): Long {
            return responseBody.contentLength()
        }

        override fun contentType(): MediaType? {
            return responseBody.contentType()
        }
    }

    private class ProgressDispatcher : ProgressListener {
        private val handler = Handler(Looper.getMainLooper())

        // Progress is reported to the listener registered for the response's URL.
        override fun onProgress(url: HttpUrl, bytesRead: Long, contentLength: Long) {
            // Keys must match HttpUrl.toString() exactly, so callers must register the same string
            // form of the URL.
            val key = url.toString()
            if (LISTENERS.isNotEmpty()) {
                LISTENERS[key]?.let { listener ->
                    if (contentLength <= bytesRead) {
                        removeListener(key)
                    }
                    if (shouldNotify(
                            key,
                            bytesRead,
                            contentLength,
                            listener.getGranularity()
                        )
                    ) {
                        // Reads happen on OkHttp's threads, so the callback is posted to the main
                        // looper.
                        handler.post { listener.update(bytesRead, contentLength) }
                    }
                }
            }
        }

        companion object DispatcherCompanion {
            /**
             * Both maps are synchronized because network threads and addListener/removeListener
             * callers may reach them concurrently. As WeakHashMaps they hold their String keys
             * weakly.
             */
            private val LISTENERS =
                Collections.synchronizedMap(WeakHashMap<String, UIonProgressListener>())
            private val lastPercents = Collections.synchronizedMap(WeakHashMap<String, Long>())

            fun addListener(url: String, listener: UIonProgressListener) {
                LISTENERS[url] = listener
            }

            fun removeListener(url: String) {
                LISTENERS.remove(url)
                lastPercents.remove(url)
            }

            // Notifies only when the progress, in steps of the given granularity, has changed.
            private fun shouldNotify(
                key: String,
                current: Long,
                total: Long,
                granularity: Float
            ): Boolean {
                // The first read, completion and granularity 0 always notify, which also keeps a
                // divide by zero out of the next step.
                if (granularity == 0f || current == 0L || total == current) {
                    return true
                }
                // This is a step index, not a percent. With granularity 5, 300 of 1000 bytes gives
                // 100*300/1000/5 = 6, and 340 also gives 6, so nothing is posted. At 350 it gives
                // 7, which differs and is posted.
                val percent: Long =
                    (100f * current / total / granularity).toLong()
                val currentPercent = lastPercents[key]
                if (currentPercent == null || percent != currentPercent) {
                    lastPercents[key] = percent
                    return true
                }
                return false
            }
        }
    }

    companion object ModuleCompanion {
        /**
         * This is the public entry; the key must be the request URL as OkHttp formats it.
         */
        fun addListener(url: String, listener: UIonProgressListener) {
            ProgressDispatcher.addListener(url, listener)
        }

        fun removeListener(url: String) {
            ProgressDispatcher.removeListener(url)
        }
    }
}
