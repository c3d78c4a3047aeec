/*
 * Connects a fragment to Hilt injection by wrapping its host context, lazily building one
 * component manager, and injecting the subclass once. Both onAttach overloads and getContext go
 * through initContextWrapper, which builds the wrapper only on its first run. Both attach paths
 * then call injectIfNeeded, whose flag turns repeat calls into no-ops, so either or both attach
 * callbacks may run.
 */
package com.dortavex.filament.ui.infovisual;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.microsoft.clarity.ne.j;
import dagger.hilt.internal.Preconditions;
import com.microsoft.clarity.ud.c;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class InfoVisualFragmentBase extends c implements GeneratedComponentManager<Object> {

    private ContextWrapper contextWrapper;

    /**
     * Volatile so the unlocked read in getComponentManager sees a fully built manager created on
     * another thread.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock;

    private boolean injected;

    /**
     * Set in initContextWrapper and false until that first runs, so getContext returns null before
     * any attach.
     */
    private boolean isHiltContext;

    InfoVisualFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    private void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.isHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a wrapper made for this fragment, so views inflated through it
        // get that wrapper as their context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Activity activity) {
        boolean sameActivity = true;
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails only when an earlier attach left a wrapper whose activity differs from the new
        // one, meaning the fragment outlived its first activity.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }

    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            // The outer null test skips the lock once the manager exists; the retest inside stops
            // two racing threads from each creating a manager.
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public Context getContext() {
        // Returns null only when there is no host context and the stored flag is false; otherwise
        // returns the wrapper, built on first use.
        if (super.getContext() == null && !this.isHiltContext) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    // Performs member injection through the generated component, only once.
    protected void injectIfNeeded() {
        // The flag is set before injecting, so a nested call returns at once, and an injection
        // that throws is not retried.
        if (!this.injected) {
            this.injected = true;
            ((j) generatedComponent()).s((InfoVisualFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
