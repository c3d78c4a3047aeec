/*
 * Runs the onboarding scan step for one book edition. It highlights the page to scan, blinks the
 * screenshot as a hint, and offers a tutorial video and the OCR screen. The edition arrives as an
 * intent extra, falls back to the filament edition in initViews, and is read from bookEdition by
 * every later method. A successful OCR result closes this screen and opens the success step with
 * the same edition.
 */
package com.dortavex.filament.ui.onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.ui.ocr.OcrActivity
import com.dortavex.filament.ui.video.VideoPlayerActivity
import com.dortavex.filament.utils.ScanTypeMapper
import kotlinx.android.synthetic.main.activity_onboarding_scan.*

class OnboardingScan : OnboardingBaseActivity(R.layout.activity_onboarding_scan) {

    companion object Launcher {
        /**
         * The edition may be null, in which case the receiving side substitutes the filament
         * edition.
         */
        fun createIntent(context: Context, edition: BookEdition?): Intent {
            val intent = Intent(context, OnboardingScan::class.java)
            intent.putExtra("Book edition", edition)
            return intent
        }
    }

    // This is assigned at the start of initViews, and the instruction text and every click handler
    // read it, so none of them may run before that.
    private lateinit var bookEdition: BookEdition

    private fun startBlinkAnimation() {
        // Fades between full and 60% opacity, one second each way, reversing without end.
        val animation =  AlphaAnimation(1.0f, 0.6f)
        animation.apply {
            repeatMode= Animation.REVERSE
            repeatCount= Animation.INFINITE
            duration= 1000
        }
        imgScreenshot.startAnimation(animation)
    }

    private fun showInstruction() {
        val pageNumber = bookEdition.onboardingPageNumber
        val textFormatted = getString(R.string.onboarding_filament_instruction_first_instruction_formatted, pageNumber)
        // Highlight the page number inside the instruction text
        val start = textFormatted.indexOf(pageNumber.toString())
        val end = start + pageNumber.toString().length
        with(txtInstruction) {
            val spannable = SpannableString(textFormatted)
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = spannable
        }
    }

    private fun openVideoPlayer() {
        // An edition without a scan type opens no video.
        bookEdition.scanType?.let { type ->
            val videoRawId = ScanTypeMapper.getVideo(type)
            startActivity(VideoPlayerActivity.createIntent(this@OnboardingScan, videoRawId = videoRawId))
        }
    }

    private fun openOcr() {
        val startScanIntent = OcrActivity.createIntent(this@OnboardingScan, true, bookEdition)
        // The same request code is checked in onActivityResult to recognise this result.
        startActivityForResult(startScanIntent, 2222)
    }

    override fun initViews() {
        bookEdition = intent.getParcelableExtra<BookEdition>("Book edition")?: BookEdition.getFilamentEdition(this)
        imgTutorialVideo.setOnClickListener { openVideoPlayer() }
        imgScreenshot.setOnClickListener { openOcr() }
        showInstruction()
        startBlinkAnimation()
    }

    fun openSuccess() {
        finish()
        val intentContent = this@OnboardingScan
        startActivity(OnboardingSuccess.createIntent(intentContent, bookEdition))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful OCR scan of the onboarding page completes this step
        if (requestCode == 2222 && resultCode == Activity.RESULT_OK && data != null) {
            openSuccess()
        }
    }
}
