package com.dortavex.filament.ui.main;

import android.content.Context;

import com.microsoft.clarity.e.b;
import com.microsoft.clarity.sg.e;
import com.dortavex.filament.ui.base.BaseActivity;

/**
 * Base for MainActivity that injects its members through a listener registered at construction.
 */
public abstract class MainActivityBase extends BaseActivity {

    private boolean injected2 = false;

    MainActivityBase() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        // The listener may be called more than once; q0 guards with injected2, so injection still
        // happens a single time.
        D(new b() {
            @Override
            public void a(Context context) {
                MainActivityBase.this.q0();
            }
        });
    }

    // Performs member injection through the generated component, only once.
    @Override
    protected void q0() {
        if (!this.injected2) {
            this.injected2 = true;
            ((com.microsoft.clarity.pe.e) ((com.microsoft.clarity.sg.c) e.a(this)).d()).f((MainActivity) e.a(this));
        }
    }
}
