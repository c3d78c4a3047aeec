/*
 * A lifecycle-aware service that asks the app database to create itself on every start command,
 * then returns whatever the superclass's onStartCommand returns.
 */
package com.dortavex.filament.ui.splash

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleService
import com.dortavex.filament.App

class DbCreatorService: LifecycleService() {
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        // Android calls onStartCommand on the main thread, so this call runs there too.
        App.database().createDatabase()
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, DbCreatorService::class.java)
        }
    }
}
