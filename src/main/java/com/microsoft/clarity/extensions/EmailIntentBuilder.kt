/*
 * ACTION_SENDTO with a bare mailto: URI targets e-mail apps; the recipients go in as EXTRA_EMAIL's
 * string array.
 */
package com.microsoft.clarity.extensions

import android.content.Intent
import android.net.Uri

/** An e-mail (mailto:) intent addressed to the given recipients. */
object EmailIntentBuilder {
    fun build(recipients: List<String>): Intent =
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_EMAIL, recipients.toTypedArray())
}
