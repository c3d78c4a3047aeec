package com.dortavex.filament.ui.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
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
        // The listener may be called more than once; inject guards with injected2, so injection still
        // happens a single time.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                MainActivityBase.this.inject();
            }
        });
    }

    // Performs member injection through the generated component, only once.
    @Override
    protected void inject() {
        if (!this.injected2) {
            this.injected2 = true;
            ((com.microsoft.clarity.pe.e) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).f((MainActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
