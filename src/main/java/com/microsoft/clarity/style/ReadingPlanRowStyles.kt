/*
 * Picks colours for day rows and sets up the views of one assignment row. Callers pass in the view
 * and the flags, and nothing is kept between calls.
 */
package com.microsoft.clarity.style

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.dortavex.filament.R
import com.dortavex.filament.data.model.UserReadingPlanAssignment
import com.microsoft.clarity.rd.m

/** The looks of reading-plan day rows and their assignment rows. */
object ReadingPlanRowStyles {

    class RowStyle(@DrawableRes val backgroundRes: Int, @ColorRes val colorRes: Int)

    /** A finished (disabled) day is grey; an open one is light orange, its title darker when expanded. */
    fun styleFor(disable: Boolean, expand: Boolean): RowStyle = when {
        /**
         * disable is checked first, so a finished day stays grey even when it is expanded;
         * styleFor(true, true) gives the done background with gray7A.
         */
        disable -> RowStyle(R.color.reading_plan_day_done, R.color.gray7A)
        expand -> RowStyle(R.color.reading_plan_day_open, R.color.orange_e8)
        else -> RowStyle(R.color.reading_plan_day_open, R.color.gray7A)
    }

    /**
     * One assignment row: ticked when completed, greyed on a finished day, the play button only
     * when the plan has audio and this assignment has some; the one in the player is highlighted.
     */
    fun applyChildStyle(
        view: View,
        isCompleted: Boolean,
        disabled: Boolean,
        hasAudio: Boolean,
        assignment: UserReadingPlanAssignment,
        audioController: m?,
    ) {
        val context = view.context
        view.findViewById<CheckBox>(R.id.assignmentCheck).isChecked = isCompleted
        // With no controller, or a null at any step of the safe-call chain, the left side is null;
        // the row is then highlighted only if assignment.id is also null.
        val playing = audioController?.f0()?.value?.a()?.a()?.id == assignment.id
        // Order of precedence: playing beats completed or disabled, and those beat the default
        // black; for example, a completed assignment that is playing is orange.
        view.findViewById<TextView>(R.id.chapterVerseTitle).setTextColor(
            context.getColor(if (playing) R.color.orange_e8 else if (disabled || isCompleted) R.color.gray7A else android.R.color.black)
        )
        // Both conditions must hold; a plan with audio but an assignment with a null audioUrl
        // hides the button with GONE, so the button takes no space.
        view.findViewById<View>(R.id.playAudio).visibility =
            if (hasAudio && assignment.audioUrl != null) View.VISIBLE else View.GONE
    }
}
