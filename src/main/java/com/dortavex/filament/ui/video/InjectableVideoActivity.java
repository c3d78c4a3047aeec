package com.dortavex.filament.ui.video;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;

import com.microsoft.clarity.ag.j;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.UnsafeCasts;
import com.dortavex.filament.ui.base.BaseActivity;

// Base activity that injects the video player's dependencies once a context is available.
public abstract class InjectableVideoActivity extends BaseActivity {

    private boolean injected = false;

    InjectableVideoActivity() {
        // Inject dependencies as soon as a context becomes available
        registerInjectCallback();
    }

    private void registerInjectCallback() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag makes injection run only once, even if the context callback fires again or a
        // subclass calls this method directly.
        if (!injected) {
            injected = true;
            ((j) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).c((VideoPlayerActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
