/*
 * Reaches each view of the plan detail screen from a Fragment. These are a ScrollView holding the
 * title, dates, progress, notification toggle and buttons, and a sheet area with its header, close
 * text, time picker and save button. Every read is a new findViewById under requireView(), so the
 * properties work only while the fragment has a view.
 */
package kotlinx.android.synthetic.main.fragment_reading_plans_manage_detail

import androidx.fragment.app.Fragment
import com.dortavex.filament.R

// The views of fragment_reading_plans_manage_detail that its fragment uses.
val Fragment.sv: android.widget.ScrollView get() = requireView().findViewById(R.id.sv)
val Fragment.homeButton: android.widget.ImageView get() = requireView().findViewById(R.id.homeButton)
val Fragment.title: android.widget.TextView get() = requireView().findViewById(R.id.title)
val Fragment.startDate: android.widget.TextView get() = requireView().findViewById(R.id.startDate)
val Fragment.finishDate: android.widget.TextView get() = requireView().findViewById(R.id.finishDate)
val Fragment.daysCompleted: android.widget.TextView get() = requireView().findViewById(R.id.daysCompleted)
val Fragment.completionPercentage: android.widget.TextView get() = requireView().findViewById(R.id.completionPercentage)
val Fragment.piCompletionInfo: android.widget.ProgressBar get() = requireView().findViewById(R.id.piCompletionInfo)
/**
 * Typed as CompoundButton, so the layout may hold a Switch, CheckBox or ToggleButton under this
 * id, and isChecked is available either way.
 */
val Fragment.toggleNotifications: android.widget.CompoundButton get() = requireView().findViewById(R.id.toggleNotifications)
val Fragment.currentDailyTime: android.widget.TextView get() = requireView().findViewById(R.id.currentDailyTime)
val Fragment.settingsActionButton: android.widget.Button get() = requireView().findViewById(R.id.settingsActionButton)
val Fragment.deleteButton: android.widget.Button get() = requireView().findViewById(R.id.deleteButton)
val Fragment.startPlansSheet: android.widget.TextView get() = requireView().findViewById(R.id.startPlansSheet)
val Fragment.vBottomSheetArea: android.view.View get() = requireView().findViewById(R.id.vBottomSheetArea)
val Fragment.sheetFrame: android.widget.FrameLayout get() = requireView().findViewById(R.id.sheetFrame)
val Fragment.startPlanSheetHeader: android.widget.LinearLayout get() = requireView().findViewById(R.id.startPlanSheetHeader)
val Fragment.closeSheet: android.widget.TextView get() = requireView().findViewById(R.id.closeSheet)
val Fragment.openTimePickerContainer: android.widget.LinearLayout get() = requireView().findViewById(R.id.openTimePickerContainer)
val Fragment.saveButtonContainer: android.widget.LinearLayout get() = requireView().findViewById(R.id.saveButtonContainer)
val Fragment.saveButton: android.widget.Button get() = requireView().findViewById(R.id.saveButton)
