package com.dortavex.filament.ui.signup

import android.content.Context
import android.graphics.drawable.InsetDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.microsoft.clarity.dg.p1
import com.microsoft.clarity.fd.q
import com.dortavex.filament.R

/**
 * Custom view that displays password requirements with strike-through validation.
 * Validates password against: lowercase, uppercase, special chars, numbers, and min 8 chars.
 */
class PasswordConditionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val cachedViews = mutableMapOf<Int, View>()

    init {
        // Inflating with attach=true adds the layout as children of this LinearLayout, so
        // findViewById below can find the requirement rows.
        LayoutInflater.from(context).inflate(R.layout.layout_password_conditions, this, true)
        orientation = VERTICAL
    }

    @Suppress("NOTHING_TO_INLINE")
    private inline fun isEightCharsValid(pass: String): Boolean {
        // A met requirement disables its text and gets the strike-through; an unmet one stays
        // enabled without it, matching the other checks.
        val validity = p1.b(pass)
        (findCachedView(q.z0) as TextView).isEnabled = !validity
        (findCachedView(q.z0) as TextView).setStrikeThrough(!validity)
        return validity
    }

    @Suppress("NOTHING_TO_INLINE")
    private inline fun isLowercaseValid(pass: String): Boolean {
        val validity = p1.a(pass)
        with(findCachedView(q.A0) as TextView) {
            isEnabled = !validity
            if (!validity) {
                setStrikeThrough(true)
            } else {
                setStrikeThrough(false)
            }
        }
        return validity
    }

    @Suppress("NOTHING_TO_INLINE")
    private inline fun isNumberValid(pass: String): Boolean {
        val validity = p1.c(pass)
        with(findCachedView(q.B0) as TextView) {
            isEnabled = !validity
            if (!validity) {
                setStrikeThrough(true)
            } else {
                setStrikeThrough(false)
            }
        }
        return validity
    }

    @Suppress("NOTHING_TO_INLINE")
    private inline fun isSpecialValid(pass: String): Boolean {
        val validity = p1.d(pass)
        with(findCachedView(q.C0) as TextView) {
            isEnabled = !validity
            if (!validity) {
                setStrikeThrough(true)
            } else {
                setStrikeThrough(false)
            }
        }
        return validity
    }

    @Suppress("NOTHING_TO_INLINE")
    private inline fun isUppercaseValid(pass: String): Boolean {
        val validity = p1.e(pass)
        with(findCachedView(q.D0) as TextView) {
            isEnabled = !validity
            if (!validity) {
                setStrikeThrough(true)
            } else {
                setStrikeThrough(false)
            }
        }
        return validity
    }

    /**
     * Applies or removes strike-through styling to a TextView.
     * Adds a strike-through foreground when apply=false, removes it when apply=true.
     */
    private fun TextView.setStrikeThrough(apply: Boolean) {
        // The flag is inverted: false draws the strike-through and true clears it, so callers pass
        // the negated validity to strike through met requirements.
        if (!apply) {
            val strikeThrough = ContextCompat.getDrawable(context, R.drawable.strike_through)
            // The strike-through drawable is inset 8 pixels from the top inside the text's
            // foreground bounds.
            foreground = InsetDrawable(strikeThrough, 0, 8, 0, 0)
        } else {
            foreground = null
        }
    }

    /**
     * Validates the given password against all five requirements.
     * Updates visual strike-through state for each requirement.
     *
     * @param pass The password string to validate
     * @return true if all password requirements are met
     */
    fun isPasswordValid(pass: String): Boolean {
        // All five checks are assigned before the && so every requirement's styling refreshes;
        // short-circuiting would leave later rows stale after an earlier failure.
        val lowercase = isLowercaseValid(pass)
        val uppercase = isUppercaseValid(pass)
        val special = isSpecialValid(pass)
        val number = isNumberValid(pass)
        val eightChars = isEightCharsValid(pass)
        return lowercase && uppercase && special && number && eightChars
    }

    /**
     * Finds and caches a view by its resource ID.
     * Searches recursively through the view hierarchy.
     *
     * @param id The resource ID of the view to find
     * @return The found view, or null if not found
     */
    fun findCachedView(id: Int): View? {
        // The local return skips getOrPut's store step, so a missing id is never cached and is
        // looked up again on the next call; found views are cached for good.
        return cachedViews.getOrPut(id) { findViewById(id) ?: return null }
    }
}
