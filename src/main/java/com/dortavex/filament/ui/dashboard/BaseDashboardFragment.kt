package com.dortavex.filament.ui.dashboard

/** DashboardFragment's base: the checked-in Hilt base, which injects it. */
abstract class BaseDashboardFragment(layoutId: Int) : HiltDashboardFragment(layoutId)
