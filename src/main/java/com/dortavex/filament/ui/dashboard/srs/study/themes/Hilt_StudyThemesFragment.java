/*
 * Makes the fragment injectable with Hilt by wrapping its context and layout inflater and by
 * supplying Hilt's view-model factory, all fed by one FragmentComponentManager built on demand.
 * Attach creates the wrapper, then injects through the manager's component. Neither the wrapper
 * nor the injected flag is ever cleared.
 */
package com.dortavex.filament.ui.dashboard.srs.study.themes;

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

public abstract class Hilt_StudyThemesFragment extends d implements GeneratedComponentManager<Object> {
    /**
     * Shared by getContext and the activity check in onAttach(Activity); once set it never
     * changes.
     */
    private ContextWrapper contextWrapper;
    private boolean usesHiltContext;
    /**
     * Read outside the lock, so it must be volatile for the double-checked creation to publish a
     * fully constructed manager.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_StudyThemesFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read from the framework context at the same moment as the wrapper, so the flag
            // reflects the first attach.
            usesHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onCreateInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive the Hilt-wrapped context, not the host's.
        return onCreateInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onCreateInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        // With the manager cached, later calls skip synchronization entirely.
        if (this.cachedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        // On first attach the wrapper is null and the check passes; on a repeat attach
        // findActivity must yield the same activity.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public Context getContext() {
        // Short-circuits to null for an unattached fragment unless the flag from ensureContext
        // says otherwise.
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
            // The flag is raised before injecting so the nested onAttach call chain injects once.
            this.injected = true;
            ((com.microsoft.clarity.ie.e) generatedComponent()).m((StudyThemesFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
