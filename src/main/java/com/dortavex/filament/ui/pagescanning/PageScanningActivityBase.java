package com.dortavex.filament.ui.pagescanning;

import android.content.Context;

import com.microsoft.clarity.e.b;
import com.microsoft.clarity.sg.e;
import com.microsoft.clarity.we.o;
import com.dortavex.filament.ui.base.BaseActivity;

public abstract class PageScanningActivityBase extends BaseActivity {
    PageScanningActivityBase() {
        // The listener is registered in the constructor so that injection runs as soon as a
        // context is available, before subclass code uses injected fields.
        this.registerInjectionListener();
    }

    private void registerInjectionListener() {
        this.D(new b() {
            @Override
            public void a(Context context) {
                // This callback can fire more than once, so inject() guards itself with the
                // injected flag.
                PageScanningActivityBase.this.inject();
            }
        });
    }

    private boolean injected = false;

    // Member injection runs only once per instance.
    @Override
    protected void inject() {
        if (!this.injected) {
            // The flag is set first, so a repeated callback never injects a second time.
            this.injected = true;
            ((o) ((com.microsoft.clarity.sg.c) e.a(this)).d()).e((PageScanningActivity) e.a(this));
        }
    }
}
