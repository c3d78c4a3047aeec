/*
 * On creation it calls startEditionDownloadIfNeeded, opens MainActivity without notification data,
 * and finishes itself so it stays out of the back stack.
 */
package com.dortavex.filament.ui.launcher

import android.os.Bundle
import com.dortavex.filament.ui.base.BaseActivity
import com.dortavex.filament.ui.main.MainActivity

class LauncherActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startEditionDownloadIfNeeded()
        startActivity(MainActivity.createIntent(this))
        finish()
    }
}
