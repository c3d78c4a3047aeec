/*
 * Wraps a result's status, data and parsed error, and is built only through the companion's d, e
 * and b factories for loading, success and error. Screens dispatch a result through d with
 * optional callbacks, while repositories use the suspending a, which always hands onError a
 * non-null error.
 */
package com.microsoft.clarity.gd

import com.solralor.hipoexceptionsandroid.ParsedError

/**
 * A result as the screens and the repositories pass it on: its status, its data and, for an error,
 * the parsed server error. The factories sit on the companion `a`, which callers also reach as the
 * instance `f.e` (`f.e.d()` is `f.d()`).
 */
class f<T>(private val status: g, private val data: T?, private val error: ParsedError?) {

    /** The data, null while loading or when the call gave none. */
    fun a(): T? = data

    /** The status. */
    fun b(): g = status

    /**
     * Runs the callback the status calls for. A success with no data goes to [onEmpty] when given,
     * else to [onSuccess]. [onLoadingFinished] runs before the callback of a success or an error.
     */
    @Suppress("UNCHECKED_CAST")
    fun d(
        onSuccess: (T) -> Unit,
        onEmpty: (() -> Unit)? = null,
        onError: ((ParsedError?) -> Unit)? = null,
        onLoading: (() -> Unit)? = null,
        onLoadingFinished: (() -> Unit)? = null,
    ) {
        // Example: f.b(err) runs onLoadingFinished and then onError(err). f.e(null) with onEmpty
        // given runs onLoadingFinished and then onEmpty. A loading result runs only onLoading,
        // never onLoadingFinished.
        when (status) {
            g.LOADING -> onLoading?.invoke()
            g.SUCCESS -> {
                onLoadingFinished?.invoke()
                if (data == null && onEmpty != null) onEmpty() else onSuccess(data as T)
            }
            g.ERROR -> {
                onLoadingFinished?.invoke()
                onError?.invoke(error)
            }
        }
    }

    /**
     * The repositories' form: [onSuccess] with the data of a success, [onError] with the error of
     * a failure (one with no parsed error gets an empty one); a loading result calls neither.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun a(onSuccess: suspend (T) -> Unit, onError: suspend (ParsedError) -> Unit) {
        when (status) {
            g.SUCCESS -> onSuccess(data as T)
            // An error built without a ParsedError gets a new one with an empty map, so onError
            // never receives null.
            g.ERROR -> onError(error ?: ParsedError(emptyMap<String, Any>(), null, 0, null))
            // Loading is skipped, so a repository callback fires only once the outcome is known.
            g.LOADING -> Unit
        }
    }

    override fun toString(): String = "f($status, $data, ${error?.a()})"

    /**
     * Loading and error results can carry data too, for example the data that stays on screen
     * while a call runs or after it fails.
     */
    companion object a {
        /** This companion, as callers name it. */
        @JvmField
        val e: a = this

        /** A loading result, optionally with the data shown meanwhile. */
        fun <T> d(data: T? = null): f<T> = f(g.LOADING, data, null)

        /** A success with [data]. */
        fun <T> e(data: T): f<T> = f(g.SUCCESS, data, null)

        /** An error, optionally with the data that stays shown. */
        fun <T> b(error: ParsedError? = null, data: T? = null): f<T> = f(g.ERROR, data, error)
    }
}
