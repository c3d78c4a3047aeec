package com.dortavex.filament.ui.dashboard.srs.study.notes;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.v;

import com.microsoft.clarity.fe.b;
import com.microsoft.clarity.sg.c;
import com.microsoft.clarity.sg.e;
import com.microsoft.clarity.ud.d;

import dagger.hilt.android.internal.managers.a;

public abstract class Hilt_StudyStudyNotesFragment extends d implements c {
    /**
     * Built at most once; later attaches reuse this wrapper even if the base context changed.
     */
    private ContextWrapper contextWrapper;
    private boolean usesHiltContext;
    /**
     * Volatile pairs with the unlocked null check so a published manager is seen fully
     * constructed.
     */
    private volatile a cachedComponentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_StudyStudyNotesFragment(int contentLayoutId) {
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
        // Cloning with the wrapped context makes inflated views see the same context the fragment
        // returns from y.
        return onCreateInflater.cloneInContext(a.c(onCreateInflater, this));
    }

    @Override
    public final Object d() {
        return componentManager().d();
    }

    public final a componentManager() {
        if (this.cachedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                // Rechecked under the lock so racing callers share a single manager.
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
        // A retained fragment reattached to a new activity fails here; the first attach always
        // passes because the wrapper is still null.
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
        // With no base context and no flag set, null is returned instead of wrapping a missing
        // context.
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
            // Marked first so repeated attach callbacks inject only once.
            this.injected = true;
            ((b) d()).l((StudyStudyNotesFragment) e.a(this));
        }
    }
}
