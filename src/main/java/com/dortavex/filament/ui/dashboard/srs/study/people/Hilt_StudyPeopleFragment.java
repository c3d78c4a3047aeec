package com.dortavex.filament.ui.dashboard.srs.study.people;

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

public abstract class Hilt_StudyPeopleFragment extends d implements c {
    /**
     * Created lazily from the first base context and never replaced afterwards.
     */
    private ContextWrapper contextWrapper;
    private boolean usesHiltContext;
    /**
     * Volatile lets the unlocked fast path safely read a manager built by another thread.
     */
    private volatile a cachedComponentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_StudyPeopleFragment(int contentLayoutId) {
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
        // Inflation goes through a clone bound to the wrapped context, not the plain one.
        return onCreateInflater.cloneInContext(a.c(onCreateInflater, this));
    }

    @Override
    public final Object d() {
        return componentManager().d();
    }

    public final a componentManager() {
        if (this.cachedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                // Inner check inside the lock keeps a second thread from replacing a manager
                // already built.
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
        // Throws if this instance is attached to a different activity than the one its wrapper was
        // built around.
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
        // Returns null only when not attached and the flag is unset; otherwise a wrapper is
        // ensured.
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
        // Guard makes injection one-shot even though both attach overloads call it.
        if (!this.injected) {
            this.injected = true;
            ((com.microsoft.clarity.ge.e) d()).J((StudyPeopleFragment) e.a(this));
        }
    }
}
