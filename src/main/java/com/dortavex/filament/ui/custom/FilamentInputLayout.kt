/*
 * Builds its own text field in code and passes the text, the listeners and the validation colour
 * between callers and that field. The constructor reads two attributes straight from the XML
 * attribute set and configures the field. It then adds the field as the layout's child, so
 * TextInputLayout wraps it.
 */
package com.dortavex.filament.ui.custom

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import com.dortavex.filament.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * A labelled text field of the account forms. Its hint is the layout's `android:hint`; its
 * `android:inputType` and `android:imeOptions` go to the field, and a password field gets the
 * show/hide toggle.
 */
class FilamentInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextInputLayout(context, attrs) {

    private val editText = TextInputEditText(getContext())

    init {
        // Read from the raw attribute set under the android namespace; with no attributes or no
        // value, the field is plain text.
        val inputType = attrs?.getAttributeIntValue(ANDROID, "inputType", InputType.TYPE_CLASS_TEXT)
            ?: InputType.TYPE_CLASS_TEXT
        // single line first: setSingleLine after the input type would replace a password's mask
        editText.isSingleLine = true
        editText.inputType = inputType
        // Defaults to the Next action, so the keyboard moves on to the following field unless the
        // XML says otherwise.
        editText.imeOptions = attrs?.getAttributeIntValue(ANDROID, "imeOptions", EditorInfo.IME_ACTION_NEXT)
            ?: EditorInfo.IME_ACTION_NEXT
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Only the text-password variation matches, so numberPassword and textVisiblePassword
        // fields get no toggle.
        if (inputType and InputType.TYPE_MASK_VARIATION == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            endIconMode = END_ICON_PASSWORD_TOGGLE
        }
    }

    /** The field's text. */
    var text: String
        get() = editText.text?.toString().orEmpty()
        set(value) = editText.setText(value)

    /** Runs [listener] after each change of the text. */
    fun setOnTextChangedListener(listener: () -> Unit) {
        // Each call adds another watcher; earlier watchers stay attached and all of them run.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = listener()
        })
    }

    /** Runs [listener] when the field gains or loses focus. */
    fun setOnFocusChangeListener(listener: (Boolean) -> Unit) {
        // Set on the inner field, replacing any listener set there before; the layout's own focus
        // listener is untouched.
        editText.setOnFocusChangeListener { _, hasFocus -> listener(hasFocus) }
    }

    /** Hands the keyboard's action id to [listener]; true consumes it. */
    fun setOnEditorActionListener(listener: (Int) -> Boolean) {
        editText.setOnEditorActionListener { _, actionId, _ -> listener(actionId) }
    }

    /** Marks the field valid or not when [shown]; otherwise shows no state. */
    fun setValidationState(shown: Boolean, valid: Boolean) {
        val color = when {
            // The hidden state takes precedence: when shown is false, the colour is neutral
            // whatever valid says.
            !shown -> R.color.input_neutral
            valid -> R.color.input_valid
            else -> R.color.input_invalid
        }
        // One colour for every box state, so focus does not change the stroke.
        setBoxStrokeColorStateList(ColorStateList.valueOf(ContextCompat.getColor(context, color)))
    }

    private companion object {
        const val ANDROID = "http://schemas.android.com/apk/res/android"
    }
}
