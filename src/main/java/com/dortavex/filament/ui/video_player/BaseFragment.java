package com.dortavex.filament.ui.video_player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.microsoft.clarity.sg.c;
import com.microsoft.clarity.sg.e;
import com.microsoft.clarity.ud.d;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseFragment extends d implements c {

    private ContextWrapper componentContext;
    private boolean disableGetContextFix;

    // Hands out the component context instead of the raw host context
    @Override
    public Context y() {
        // With no host context, null is returned unless the flag read at the first wrap is set; in
        // that case the cached wrapper is returned instead.
        if (super.y() == null && !disableGetContextFix) {
            return null;
        }
        initializeContext();

        return componentContext;
    }

    private void initializeContext() {
        // The wrapper and the flag are set only once, so both stay tied to the first host context
        // seen.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.y(), this);
            disableGetContextFix = com.microsoft.clarity.lg.a.a(super.y());
        }
    }

    BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public LayoutInflater I0(Bundle savedInstanceState) {
        LayoutInflater inflater = super.I0(savedInstanceState);
        // The cloned inflater carries the component context, so views inflated for this fragment
        // can look up the same component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object d() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory f() {
        return com.microsoft.clarity.og.a.b(this, super.f());
    }

    @Override
    public void v0(Activity activity) {
        super.v0(activity);
        // This check must run before initializeContext. A wrapper built for an earlier activity
        // must belong to this activity, so reattaching a retained fragment to a new activity fails
        // here.
        ContextWrapper componentContext = this.componentContext;
        com.microsoft.clarity.sg.d.d(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initializeContext();
        injectIfNecessary();
    }

    @Override
    public void w0(Context context) {
        super.w0(context);
        initializeContext();
        injectIfNecessary();
    }

    protected void injectIfNecessary() {
        // Both attach overloads can run, and the flag keeps injection to a single call.
        if (!injected) {
            injected = true;
            ((com.microsoft.clarity.bg.c) d()).V((VideoPlayerFragment) e.a(this));
        }
    }

    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the volatile field ensures other threads see a fully built
        // manager, and the lock stops two managers being created.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }


}
