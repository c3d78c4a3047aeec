package com.dortavex.filament.ui.dashboard.srs.study.themes;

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

public abstract class Hilt_StudyThemesFragment extends d implements c {
    /**
     * Set once from the first attach context; ensureContext leaves it untouched afterwards.
     */
    private ContextWrapper contextWrapper;
    private boolean usesHiltContext;
    /**
     * Volatile so the double-checked lazy init publishes a complete object.
     */
    private volatile a cachedComponentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_StudyThemesFragment(int contentLayoutId) {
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
        // Views inflated through this clone see the wrapped context rather than the host's.
        return onCreateInflater.cloneInContext(a.c(onCreateInflater, this));
    }

    @Override
    public final Object d() {
        return componentManager().d();
    }

    public final a componentManager() {
        if (this.cachedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                // Rechecking under the lock means only the first caller creates the manager.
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
        // A null wrapper allows the first attach; afterwards only the same activity is accepted.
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
        // No base context and no flag means nothing to wrap, so null comes back.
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
        // Flag flips before injection so a re-entrant or repeated attach skips it.
        if (!this.injected) {
            this.injected = true;
            ((com.microsoft.clarity.ie.e) d()).m((StudyThemesFragment) e.a(this));
        }
    }
}
