package com.dortavex.filament.ui.dashboard.srs.study.themes.detail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.v;

import com.microsoft.clarity.sg.c;
import com.microsoft.clarity.sg.e;
import com.microsoft.clarity.ud.d;

import dagger.hilt.android.internal.managers.a;

public abstract class Hilt_StudyThemeDetailFragment extends d implements c {
    /**
     * Lazily built once from the base context and kept for later calls.
     */
    private ContextWrapper contextWrapper;
    private boolean usesHiltContext;
    /**
     * Volatile is required for the unlocked read in componentManager to be safe.
     */
    private volatile a cachedComponentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_StudyThemeDetailFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = a.b(super.y(), this);
            usesHiltContext = com.microsoft.clarity.lg.a.a(super.y());
        }
    }

    @Override
    public LayoutInflater I0(Bundle savedInstanceState) {
        LayoutInflater onCreateInflater = super.I0(savedInstanceState);
        // Cloned so inflation uses the wrapped context tied to this fragment.
        return onCreateInflater.cloneInContext(a.c(onCreateInflater, this));
    }

    @Override
    public final Object d() {
        return componentManager().d();
    }

    public final a componentManager() {
        if (this.cachedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                // Second check under the lock avoids building a duplicate manager after a race.
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
    }

    protected a createComponentManager() {
        return new a(this);
    }

    @Override
    public void v0(Activity activity) {
        super.v0(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        // Fails on reattachment to another activity; the first attach always passes.
        com.microsoft.clarity.sg.d.d(contextWrapper2 == null || a.e(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

    @Override
    public void w0(Context context) {
        super.w0(context);
        ensureContext();
        inject();
    }

    @Override
    public Context y() {
        // Before attach, unless the flag is set, there is no wrapper to give, so null is returned.
        if (super.y() == null && !this.usesHiltContext) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }

    @Override
    public v.b f() {
        return com.microsoft.clarity.og.a.b(this, super.f());
    }

    protected void inject() {
        // One-time guard; both attach callbacks reach here but only the first injects.
        if (!this.injected) {
            this.injected = true;
            ((com.microsoft.clarity.je.d) d()).b((StudyThemeDetailFragment) e.a(this));
        }
    }
}
