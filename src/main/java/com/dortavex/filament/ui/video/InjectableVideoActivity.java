package com.dortavex.filament.ui.video;

import android.content.Context;

import com.microsoft.clarity.ag.j;
import com.microsoft.clarity.e.b;
import com.microsoft.clarity.sg.e;
import com.dortavex.filament.ui.base.BaseActivity;

// Base activity that injects the video player's dependencies once a context is available.
public abstract class InjectableVideoActivity extends BaseActivity {

    private boolean injected = false;

    InjectableVideoActivity() {
        // Inject dependencies as soon as a context becomes available
        registerInjectCallback();
    }

    private void registerInjectCallback() {
        D(new b() {
            @Override
            public void a(Context context) {
                injectMembers();
            }
        });
    }

    @Override
    protected void injectMembers() {
        // The flag makes injection run only once, even if the context callback fires again or a
        // subclass calls this method directly.
        if (!injected) {
            injected = true;
            ((j) ((com.microsoft.clarity.sg.c) e.a(this)).d()).c((VideoPlayerActivity) e.a(this));
        }
    }
}
