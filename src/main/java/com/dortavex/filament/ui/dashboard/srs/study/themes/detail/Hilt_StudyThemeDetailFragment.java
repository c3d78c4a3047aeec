/*
 * Connects the fragment to Hilt: its context, inflater and default view-model factory all go
 * through a FragmentComponentManager that is created lazily and cached. onAttach builds the
 * context wrapper before requesting injection, and an injected flag limits that to one run per
 * instance. Since the wrapper survives detach, re-attaching to another activity is rejected.
 */
package com.dortavex.filament.ui.dashboard.srs.study.themes.detail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import com.microsoft.clarity.ud.d;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_StudyThemeDetailFragment extends d implements GeneratedComponentManager<Object> {
    private ContextWrapper contextWrapper;
    private boolean usesHiltContext;
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Stays true after the first attach, so a later attach does not inject a second time.
     */
    private boolean injected = false;

    Hilt_StudyThemeDetailFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void ensureContext() {
        if (contextWrapper == null) {
            // Built from the framework context at first use and cached; onAttach is where that
            // first use normally happens.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            usesHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onCreateInflater = super.onGetLayoutInflater(savedInstanceState);
        // Gives inflated views the Hilt wrapper around this fragment instead of the host context.
        return onCreateInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onCreateInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        if (this.cachedComponentManager == null) {
            // Only one thread at a time may create the manager; the inner check prevents a
            // duplicate when two threads both saw null.
            synchronized (this.componentManagerLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        // Overridable factory method; componentManager caches the result, so it runs at most once.
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        dagger.hilt.internal.Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        // Both ensureContext and inject are idempotent here, which matters because
        // super.onAttach(context) can already have reached the Activity overload.
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public Context getContext() {
        // Returns null when the fragment is not attached, unless usesHiltContext keeps the wrapper
        // available.
        if (super.getContext() == null && !this.usesHiltContext) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((com.microsoft.clarity.je.d) generatedComponent()).b((StudyThemeDetailFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
