// The views of fragment_page_selector that its screen reads by their ids.
package kotlinx.android.synthetic.main.fragment_page_selector

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dortavex.filament.R
import com.dortavex.filament.ui.ocr.PageVerifierView

/**
 * Each read searches the fragment's view again. A caller that touches a view often can keep the
 * result in a local for as long as the view lives.
 */
val Fragment.pageSelectorBackdrop: View get() = requireView().findViewById(R.id.pageSelectorBackdrop)
val Fragment.pageSelectorNumberEditText: EditText get() = requireView().findViewById(R.id.pageSelectorNumberEditText)
val Fragment.pageSelectorNumberSubmitButton: Button get() = requireView().findViewById(R.id.pageSelectorNumberSubmitButton)
/**
 * Typed as the app's own PageVerifierView, so the view under this id must be that class for the
 * read to be usable as one.
 */
val Fragment.pageSelectorPageVerifierView: PageVerifierView get() = requireView().findViewById(R.id.pageSelectorPageVerifierView)
val Fragment.tvPageSelectorError: TextView get() = requireView().findViewById(R.id.tvPageSelectorError)
val Fragment.vSwipeable: View get() = requireView().findViewById(R.id.vSwipeable)
/**
 * vTarget is the only container read here, and it is read as a LinearLayout.
 */
val Fragment.vTarget: LinearLayout get() = requireView().findViewById(R.id.vTarget)
val Fragment.vDragHandle: View get() = requireView().findViewById(R.id.vDragHandle)
