/*
 * Routes the fragment's context, inflater and view-model factory through Hilt, with one
 * FragmentComponentManager created on first use and then cached. Attaching builds the context
 * wrapper before injecting, and injection runs once per instance. Because the wrapper is kept
 * after detach, the instance must not be re-attached to another activity.
 */
package com.dortavex.filament.ui.dashboard.srs.study.notes;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.microsoft.clarity.fe.b;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import com.microsoft.clarity.ud.d;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_StudyStudyNotesFragment extends d implements GeneratedComponentManager<Object> {
    private ContextWrapper contextWrapper;
    /**
     * Recorded once in ensureContext; when true, getContext returns the wrapper even while the
     * framework context is null.
     */
    private boolean usesHiltContext;
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_StudyStudyNotesFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            usesHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onCreateInflater = super.onGetLayoutInflater(savedInstanceState);
        // Without this clone, views inflated here would be given the plain host context rather
        // than the Hilt wrapper.
        return onCreateInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onCreateInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        // Fast unlocked check; the lock is only taken while the manager is still null.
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
        // A null wrapper means first attach; otherwise the wrapper's activity must be the one
        // passed in or checkState fails.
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
        // Example: before onAttach, super.getContext() is null and the flag is still false, so
        // null is returned without building a wrapper.
        if (super.getContext() == null && !this.usesHiltContext) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The framework default factory is passed in alongside this fragment so Hilt's fragment
        // factory can wrap it.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!this.injected) {
            // Flipping the flag first means a second onAttach, from either overload, skips
            // injection.
            this.injected = true;
            ((b) generatedComponent()).l((StudyStudyNotesFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
