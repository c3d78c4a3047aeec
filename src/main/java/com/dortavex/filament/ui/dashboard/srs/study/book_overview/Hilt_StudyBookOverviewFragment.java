package com.dortavex.filament.ui.dashboard.srs.study.book_overview;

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

public abstract class Hilt_StudyBookOverviewFragment extends d implements c {
    private ContextWrapper contextWrapper;
    private boolean usesHiltContext;
    /**
     * Volatile so a thread that sees a non-null value in the unlocked check also sees a fully
     * built manager.
     */
    private volatile a cachedComponentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_StudyBookOverviewFragment(int contentLayoutId) {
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
        // The inflater is cloned around a wrapped context so views inflated by this fragment
        // resolve through that wrapper instead of the bare host context.
        return onCreateInflater.cloneInContext(a.c(onCreateInflater, this));
    }

    @Override
    public final Object d() {
        return componentManager().d();
    }

    public final a componentManager() {
        if (this.cachedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.cachedComponentManager == null) {
                    // Second null check inside the lock stops two threads that both passed the
                    // outer check from building two managers.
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
        // Rejects a second attach to a different activity; a null wrapper means this is the first
        // attach, so any activity passes.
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
        // Before attach there is no base context; null is returned then rather than building a
        // wrapper around nothing.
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
        if (!this.injected) {
            // The flag is set before injecting, so a second attach callback or a re-entrant call
            // never injects twice.
            this.injected = true;
            ((com.microsoft.clarity.de.e) d()).B((StudyBookOverviewFragment) e.a(this));
        }
    }
}
