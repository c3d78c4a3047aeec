/*
 * Adds Hilt dependency injection to the OnboardingQrScanFragment screen. Either onAttach overload
 * calls initializeContext to build a component-aware context wrapper, then calls inject to hand
 * this instance, cast to OnboardingQrScanFragment, to the generated component. Both steps are
 * guarded, so a repeated attach keeps the first wrapper and skips a second injection. getContext,
 * the layout inflater and the default ViewModel factory all go through Hilt wrappers. The
 * component behind them comes from a manager that getComponentManager creates lazily.
 */
package com.dortavex.filament.ui.onboarding.qrscan;

import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import com.microsoft.clarity.ud.d;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class OnboardingQrScanHiltBase extends d implements GeneratedComponentManager<Object> {
    /**
     * This flag is assigned only inside initializeContext, so it stays false until the first
     * wrapper exists, and getContext returns null before any attach.
     */
    private boolean disableGetContextFix;

    OnboardingQrScanHiltBase(int layoutId) {
        super(layoutId);
    }

    private void initializeContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        boolean sameActivity;
        // A null wrapper means this is the first attach, which passes. Otherwise the stored
        // wrapper's activity must be the very same object, so attaching to activity A and later to
        // activity B fails the check below.
        if (wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity) {
            sameActivity = true;
        } else {
            sameActivity = false;
        }

        dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeContext();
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
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initializeContext();
        this.inject();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        Context context;
        // This returns null only while the inherited context is null and the fix flag is off. In
        // every other case it returns componentContext, building it first if needed, so with the
        // fix disabled the cached wrapper is still handed out after the inherited context goes
        // null.
        if (super.getContext() == null && !this.disableGetContextFix) {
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
            // The flag is set before the component call, so if that call throws, a later attach
            // does not retry the injection.
            this.injected = true;
            ((com.microsoft.clarity.ve.h) this.generatedComponent()).R((OnboardingQrScanFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
