/*
 * Injects PageScanningActivity through Hilt, deferring the injection until the activity reports
 * that its context is available. The work is done by a listener registered in the constructor.
 */
package com.dortavex.filament.ui.pagescanning;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.UnsafeCasts;
import com.microsoft.clarity.we.o;
import com.dortavex.filament.ui.base.BaseActivity;

public abstract class PageScanningActivityBase extends BaseActivity {
    PageScanningActivityBase() {
        // Registering the listener at construction lets injection happen automatically when the
        // context becomes available, with no explicit call needed from subclasses.
        this.registerInjectionListener();
    }

    private void registerInjectionListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                PageScanningActivityBase.this.inject();
            }
        });
    }

    private boolean injected = false;

    // Member injection runs only once per instance.
    @Override
    protected void inject() {
        // The component comes from casting this instance to GeneratedComponentManager, so the
        // runtime object must implement that interface. The flag keeps a second callback from
        // injecting twice.
        if (!this.injected) {
            this.injected = true;
            ((o) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).e((PageScanningActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
