/*
 * Gives the fragment a Hilt-aware context, layout inflater and view-model factory, all backed by
 * one FragmentComponentManager that is built lazily and then cached. Each attach callback first
 * creates the context wrapper and then injects, so injected fields are set by the time onAttach
 * returns. The wrapper and the injected flag are never cleared, which ties an instance to the
 * first activity it attaches to.
 */
package com.dortavex.filament.ui.dashboard.srs.study.book_overview;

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

public abstract class Hilt_StudyBookOverviewFragment extends d implements GeneratedComponentManager<Object> {
    private ContextWrapper contextWrapper;
    private boolean usesHiltContext;
    /**
     * Volatile so the unlocked read in componentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_StudyBookOverviewFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Runs its body only once; the flag it records lets getContext keep returning the wrapper
     * after the framework context becomes null.
     */
    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            usesHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onCreateInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the clone get the Hilt context instead of the plain host context.
        return onCreateInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onCreateInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        if (this.cachedComponentManager == null) {
            // The second null check inside the lock stops two racing threads from each creating a
            // manager.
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
        // Re-attaching to a different activity fails here, since the cached wrapper still points
        // at the first one.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        // When an activity hosts the fragment, the framework's onAttach(Context) also calls the
        // Activity overload, so the guarded calls below may already have run and then do nothing.
        super.onAttach(context);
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
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!this.injected) {
            // Set before the component call so the double path through both onAttach overloads, or
            // a later re-attach, injects only once.
            this.injected = true;
            ((com.microsoft.clarity.de.e) generatedComponent()).B((StudyBookOverviewFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
