/*
 * Declares the overview's view model, taking all behaviour from f.
 */
package com.dortavex.filament.ui.dashboard.srs.study.book_overview

import com.microsoft.clarity.ud.f

class StudyBookOverviewViewModel : f()
