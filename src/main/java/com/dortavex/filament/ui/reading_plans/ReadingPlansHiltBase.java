package com.dortavex.filament.ui.reading_plans;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.v;

import com.microsoft.clarity.sg.c;
import com.microsoft.clarity.sg.e;
import com.microsoft.clarity.ud.d;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base for a Hilt fragment: wraps its context and inflater so that injection and inflated views
 * resolve through the fragment's own component.
 */
public abstract class ReadingPlansHiltBase extends d implements c {
    private boolean disableGetContextFix;

    ReadingPlansHiltBase(int layoutId) {
        super(layoutId);
    }

    private void initializeContext() {
        if (this.componentContext == null) {
            // The wrapper is built only once, so later calls keep returning the same wrapped
            // context even if the base context changes.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.y(), this);
            // This flag is read here and later decides whether y() may return the wrapper while
            // the base context is null.
            this.disableGetContextFix = com.microsoft.clarity.lg.a.a(super.y());
        }
    }

    @Override
    public LayoutInflater I0(Bundle bundle) {
        LayoutInflater inflater = super.I0(bundle);
        // Cloning the inflater with a wrapped context lets views inflated from this fragment see
        // the fragment component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object d() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public v.b f() {
        return com.microsoft.clarity.og.a.b(this, super.f());
    }

    @Override
    public void v0(Activity activity) {
        super.v0(activity);
        ContextWrapper wrapper = this.componentContext;
        boolean sameActivity;
        // A null wrapper means this is the first attach, which always counts as the same activity.
        if (wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity) {
            sameActivity = true;
        } else {
            sameActivity = false;
        }

        // Reattaching to a different activity fails here, because the cached wrapper would still
        // point to the old one.
        com.microsoft.clarity.sg.d.d(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeContext();
        // Injection follows context setup because the component is reached through the wrapped
        // context.
        this.inject();
    }

    private ContextWrapper componentContext;

    private final Object componentManagerLock = new Object();

    private volatile FragmentComponentManager componentManager;

    // Lazily created once, guarded by double-checked locking.
    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public void w0(Context context) {
        super.w0(context);
        this.initializeContext();
        this.inject();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context y() {
        Context context;
        // When detached, the method returns null unless the flag keeps the cached wrapper in use.
        if (super.y() == null && !this.disableGetContextFix) {
            context = null;
        } else {
            this.initializeContext();
            context = this.componentContext;
        }

        return context;
    }

    private boolean injected = false;

    // Member injection runs only once per instance.
    protected void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so a reentrant call does not inject twice.
            this.injected = true;
            ((com.microsoft.clarity.ze.f) this.d()).t((ReadingPlansFragment) e.a(this));
        }
    }
}
