/*
 * Shows a numeric keypad that builds a page number of up to four characters in an EditText and
 * reports it to a PagePickerListener. Every key shares one click listener. That listener reads the
 * key from an ImageButton's tag or a TextView's text and hands it to onNumpadKey, which deletes,
 * submits, closes or appends a digit. showNotFound swaps the input for a not-found message and
 * posts hideCallback on the shared Handler, which brings the input back after three seconds. A new
 * call to showNotFound restarts that timer.
 */
package com.dortavex.filament.ui.navigation

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dortavex.filament.R
import com.dortavex.filament.ViewIds
import com.dortavex.filament.data.model.enums.NumpadKey
import com.dortavex.filament.ui.listener.PagePickerListener
import com.dortavex.filament.utils.ViewUtils

class PagePickerView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private var listener: PagePickerListener? = null
    /**
     * Created without a Looper argument, so it posts to the thread that constructs the view.
     */
    private val handler = Handler()
    private lateinit var clickListener: View.OnClickListener

    /**
     * Built once, so the same Runnable can be both posted and removed; when it runs, it restores
     * the number input.
     */
    private val hideCallback: Runnable

    init {
        hideCallback = Runnable { showNumberInput() }
        LayoutInflater.from(context).inflate(R.layout.layout_page_picker, this, true)
        setupClickListeners()
    }

    fun clearNumber() {
        // Empties the field directly, without going through formatNumber.
        findViewById<EditText>(ViewIds.pagePickerNumberEditText).setText("")
    }

    fun showNotFound() {
        // The return to the input is scheduled before the message is shown.
        scheduleAutoHide()
        ViewUtils.show(findViewById(ViewIds.pagePickerNotFoundTextView))
        // The underline is made invisible rather than hidden, unlike the number layout below.
        findViewById<View>(ViewIds.pagePickerNumberUnderline)?.let {
            ViewUtils.makeInvisible(it)
        }
        findViewById<LinearLayout>(ViewIds.pagePickerNumberLayout)?.let {
            ViewUtils.hide(it)
        }
    }

    private fun setNumberText(numberText: String) {
        findViewById<EditText>(ViewIds.pagePickerNumberEditText).apply {
            // The text goes through ViewUtils.formatNumber, and the cursor position is then taken
            // from the text as written, not from numberText.
            setText(ViewUtils.formatNumber(numberText))
            // Move the cursor to the end
            setSelection(text.length)
            requestFocus()
        }
    }

    private fun setupClickListeners() {

        clickListener = View.OnClickListener { v ->
            val keyText = (v as? ImageButton)?.tag?.toString() ?: (v as TextView).text.toString()
            onNumpadKey(keyText)
        }

        findViewById<TextView>(ViewIds.pagePickerOneTextView).setOnClickListener(clickListener)
        findViewById<TextView>(ViewIds.pagePickerTwoTextView).setOnClickListener(clickListener)
        findViewById<TextView>(ViewIds.pagePickerThreeTextView).setOnClickListener(clickListener)
        findViewById<TextView>(ViewIds.pagePickerFourTextView).setOnClickListener(clickListener)
        findViewById<TextView>(ViewIds.pagePickerFiveTextView).setOnClickListener(clickListener)
        findViewById<TextView>(ViewIds.pagePickerSixTextView).setOnClickListener(clickListener)
        findViewById<TextView>(ViewIds.pagePickerSevenTextView).setOnClickListener(clickListener)
        findViewById<TextView>(ViewIds.pagePickerEightTextView).setOnClickListener(clickListener)
        findViewById<TextView>(ViewIds.pagePickerNineTextView).setOnClickListener(clickListener)
        findViewById<TextView>(ViewIds.pagePickerZeroTextView).setOnClickListener(clickListener)

        findViewById<ImageButton>(ViewIds.pagePickerDeleteButton).setOnClickListener(clickListener)
        findViewById<ImageButton>(ViewIds.pagePickerCloseButton)?.setOnClickListener(clickListener)
        findViewById<ImageButton>(ViewIds.pagePickerSubmitButton).setOnClickListener(clickListener)
    }

    private fun onNumpadKey(key: String) {
        val editText = findViewById<EditText>(ViewIds.pagePickerNumberEditText)
        val number = editText.text.toString()

        when (key) {
            // The delete key removes the last character and rewrites the rest through formatNumber.
            NumpadKey.DELETE.value -> {
                // On an empty field, dropLast leaves an empty string.
                setNumberText(number.dropLast(1))
            }
            NumpadKey.SUBMIT.value -> {
                submitNumber()
            }
            NumpadKey.CLOSE.value -> {
                listener?.onClose()
            }
            else -> {
                // Any key that matches no NumpadKey value is taken as a digit to append.
                appendDigit(number, key)
            }
        }
    }

    private fun showNumberInput() {
        findViewById<EditText>(ViewIds.pagePickerNumberEditText).requestFocus()
        ViewUtils.hide(findViewById(ViewIds.pagePickerNotFoundTextView))
        findViewById<View>(ViewIds.pagePickerNumberUnderline)?.let {
            ViewUtils.show(it)
        }
        findViewById<LinearLayout>(ViewIds.pagePickerNumberLayout)?.let {
            ViewUtils.show(it)
        }
    }

    /**
     * Show the number input again after a delay.
     */
    private fun scheduleAutoHide() {
        cancelAutoHide()
        // Delay of 3000 ms; removing the callback first keeps at most one pending, so repeated
        // not-found messages extend the wait.
        handler.postDelayed(hideCallback, 3000)
    }

    private fun cancelAutoHide() {
        handler.removeCallbacks(hideCallback)
    }

    /**
     * Submit the page number entered to move to
     */
    private fun submitNumber() {
        val number =
            findViewById<EditText>(ViewIds.pagePickerNumberEditText).text.toString()
        // An empty field submits 0; otherwise the text is parsed as an Int, so "0042" gives 42.
        listener?.onSubmit(if (number.isNotEmpty()) number.toInt() else 0)
    }

    private fun appendDigit(currentText: String, digit: String) {
        // Don't allow more than 4 digits
        if (currentText.length >= 4) {
            return
        }

        findViewById<EditText>(ViewIds.pagePickerNumberEditText).apply {
            // Appends in place without formatNumber, unlike delete, and then moves the cursor to
            // the end.
            text.append(digit)
            setSelection(text.length)
        }
    }

    fun setListener(listener: PagePickerListener) {
        this.listener = listener
    }
}
