/*
 * Reading plan actions, each with a button label and an optional description string.
 */
package com.dortavex.filament.data.model.enums

import com.dortavex.filament.R

enum class ReadingPlanActionButton(
    val buttonStringResId: Int,
    val descriptionResId: Int?,
) {
    PAUSE(R.string.pause_plan, R.string.reading_plan_detail_settings_re_activate_plan),
    /**
     * RESTART has no description, so descriptionResId must be null-checked.
     */
    RESTART(R.string.restart_plan, null),
    RE_ACTIVATE(R.string.re_activate_plan, R.string.reading_plan_detail_settings_pause_plan_info)
}
