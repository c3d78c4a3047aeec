/*
 * Supplies the fragment with a context wrapper, inflater and view-model factory tied to a single
 * lazily created Hilt component manager. onAttach makes the wrapper and then injects the subclass
 * through that manager's component, and the injected flag keeps this to once. State set at first
 * attach is never reset, so the fragment stays bound to that activity.
 */
package com.dortavex.filament.ui.dashboard.srs.study.people;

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

public abstract class Hilt_StudyPeopleFragment extends d implements GeneratedComponentManager<Object> {
    /**
     * Null until the first ensureContext call after attach; afterwards the same wrapper is reused
     * for every getContext.
     */
    private ContextWrapper contextWrapper;
    private boolean usesHiltContext;
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_StudyPeopleFragment(int contentLayoutId) {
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
        return onCreateInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onCreateInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Delegates to the cached manager, building it on the first call.
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        if (this.cachedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
    }

    /**
     * Protected so a subclass can swap in its own manager; componentManager calls it at most once
     * per instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        // Rejects retained fragments: a wrapper built for one activity must not be reused after
        // attaching to another.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Usually a no-op pair, since super.onAttach(context) routes through the Activity overload
        // when an activity is the host.
        ensureContext();
        inject();
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !this.usesHiltContext) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory receives both the fragment and the framework default factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // Prevents a second injection if the fragment attaches again.
        if (!this.injected) {
            this.injected = true;
            ((com.microsoft.clarity.ge.e) generatedComponent()).J((StudyPeopleFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
