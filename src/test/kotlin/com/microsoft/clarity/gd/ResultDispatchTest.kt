/*
 * Checks which of the five callbacks given to d run, and in what order, for each way of making an
 * f. It then checks the two-callback form a inside runBlocking. Each callback appends a tag to a
 * list, so the list records both which callbacks ran and their order.
 */
package com.microsoft.clarity.gd

import com.solralor.hipoexceptionsandroid.ParsedError
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Which callback each kind of result reaches, in both of [f]'s forms. */
@RunWith(RobolectricTestRunner::class)
class ResultDispatchTest {

    private fun calls(result: f<String?>): List<String> {
        val seen = mutableListOf<String>()
        result.d({ seen += "success:$it" }, { seen += "empty" }, { seen += "error:${it?.b()}" }, { seen += "loading" }, { seen += "finished" })
        return seen
    }

    @Test
    fun dispatch() {
        assertEquals(listOf("loading"), calls(f.e.d()))
        assertEquals(listOf("finished", "success:x"), calls(f.e("x")))
        assertEquals(listOf("finished", "empty"), calls(f.e.e(null)))
        assertEquals(listOf("finished", "error:404"), calls(f.b(ParsedError(emptyMap<String, Any>(), "gone", 404, null))))
        assertEquals(listOf("finished", "error:null"), calls(f.e.b(data = "kept")))

        val seen = mutableListOf<String>()
        runBlocking {
            f.d<String>().a({ seen += "success" }, { seen += "error" })
            f.b<String>().a({ seen += "success" }, { seen += "error:${it.b()}" })
            f.e(null).a({ seen += "success:$it" }, { seen += "error" })
        }
        // Three calls give only two entries: the expected list holds nothing from the callbacks
        // passed with f.d.
        assertEquals(listOf("error:0", "success:null"), seen)
    }
}
