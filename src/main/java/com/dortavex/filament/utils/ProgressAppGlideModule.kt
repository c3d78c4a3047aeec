package com.dortavex.filament.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.microsoft.clarity.lj.c
import com.microsoft.clarity.lj.e
import com.microsoft.clarity.lj.h
import com.microsoft.clarity.lj.m
import com.microsoft.clarity.r4.g
import com.microsoft.clarity.wi.d0
import com.microsoft.clarity.wi.e0
import com.microsoft.clarity.wi.v
import com.microsoft.clarity.wi.w
import com.microsoft.clarity.wi.x
import com.microsoft.clarity.wi.z
import java.io.InputStream
import java.util.WeakHashMap

/**
 * Routes Glide loads of g through the client built here, which carries ProgressInterceptor, so
 * listeners registered by URL receive download progress on the main thread.
 */
class ProgressAppGlideModule : com.microsoft.clarity.b5.a() {

    override fun a(context: Context, glide: Glide, registry: Registry) {
        super.a(context, glide, registry)

        val client = z.a()
            .b(ProgressInterceptor())
            .c()
        registry.r(
            g::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(client)
        )

    }

    private interface ProgressListener {
        fun onProgress(url: v, bytesRead: Long, contentLength: Long)
    }

    /**
     * getGranularity is the percent step between updates; 0 makes every read notify.
     */
    interface UIonProgressListener {
        fun getGranularity(): Float
        fun update(bytesRead: Long, expectedLength: Long)
    }

    internal class ProgressInterceptor : w {
        override fun intercept(chain: w.a): d0 {
            val request = chain.e()
            val originalResponse = chain.b(request)
            // A new dispatcher per response is harmless because all listener state lives in the
            // companion maps.
            val listener = ProgressDispatcher()
            return originalResponse.y0().b(
                ProgressResponseBody(
                    request.k(),
                    originalResponse.e()!!,
                    listener
                )
            ).c()
        }
    }

    private class ProgressResponseBody(
        private val url: v,
        private val responseBody: e0,
        private val progressListener: ProgressListener
    ) : e0() {
        /**
         * Created once and reused, so every read passes through the same counting wrapper and the
         * running total is never reset.
         */
        private var bufferedSource: e? = null

        override fun Q(): e {
            if (this.bufferedSource == null) {
                this.bufferedSource = m.d(wrapSource(this.responseBody.Q()))
            }
            return this.bufferedSource!!
        }

        private fun wrapSource(source: com.microsoft.clarity.lj.z): com.microsoft.clarity.lj.z {
            return object : h(source) {
                private var totalBytesRead = 0L
                override fun O0(sink: c, byteCount: Long): Long {
                    val bytesRead = super.O0(sink, byteCount)
                    val fullLength = this@ProgressResponseBody.responseBody.t()
                    // At end of stream the total is set to the full length, so the last report has
                    // bytesRead equal to contentLength and the dispatcher unregisters the URL.
                    if (bytesRead == -1L) {
                        this.totalBytesRead = fullLength
                    } else {
                        this.totalBytesRead += bytesRead
                    }
                    // Reported after every read, including the end-of-stream one; throttling is
                    // left to the dispatcher.
                    progressListener.onProgress(
                        this@ProgressResponseBody.url,
                        this.totalBytesRead,
                        fullLength
                    )
                    return bytesRead
                }
            }
        }

        override fun t(): Long {
            return responseBody.t()
        }

        override fun z(): x? {
            return responseBody.z()
        }
    }

    private class ProgressDispatcher : ProgressListener {
        /**
         * Updates are posted to the main looper, whatever thread reads the body.
         */
        private val handler = Handler(Looper.getMainLooper())

        // Progress is always reported to the first registered listener.
        override fun onProgress(url: v, bytesRead: Long, contentLength: Long) {
            // Keys are the URL's string form, so addListener must be given that same string.
            val key = url.toString()
            if (LISTENERS.isNotEmpty()) {
                LISTENERS.values.toTypedArray()[0].let { listener ->
                    if (contentLength <= bytesRead) {
                        // Removal happens before notifying, but the listener is already held, so
                        // the final update still goes out.
                        removeListener(key)
                    }
                    if (shouldNotify(
                            key,
                            bytesRead,
                            contentLength,
                            listener.getGranularity()
                        )
                    ) {
                        handler.post { listener.update(bytesRead, contentLength) }
                    }
                }
            }
        }

        companion object DispatcherCompanion {
            private val LISTENERS = WeakHashMap<String, UIonProgressListener>()
            /**
             * Last reported step per URL; cleared together with its listener.
             */
            private val lastPercents = WeakHashMap<String, Long>()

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
                // Zero granularity, a zero count and completion always notify, so start and end
                // are never suppressed.
                if (granularity == 0f || current == 0L || total == current) {
                    return true
                }
                // E.g. 30 of 200 bytes at granularity 5: 100 * 30 / 200 / 5 = 3, so the step
                // changes every 5%.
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
        fun addListener(url: String, listener: UIonProgressListener) {
            ProgressDispatcher.addListener(url, listener)
        }

        fun removeListener(url: String) {
            ProgressDispatcher.removeListener(url)
        }
    }
}
