/*
 * Adapts the fragment for Hilt so its context, layout inflater and view-model factory come from
 * one FragmentComponentManager made on first use. Attach creates the context wrapper and then
 * injects the subclass once, and the Activity overload also checks that any existing wrapper
 * belongs to the attaching activity. State set on first attach is kept for the instance's life.
 */
package com.dortavex.filament.ui.editiondownloadprogress;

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

public abstract class Hilt_EditionDownloadProgressFragment extends d implements GeneratedComponentManager<Object> {
    /**
     * Lazily made wrapper around the framework context, returned by getContext and compared
     * against the activity in onAttach(Activity).
     */
    private ContextWrapper contextWrapper;
    private boolean usesHiltContext;
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_EditionDownloadProgressFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Repeated calls are harmless: only the first call, with a null wrapper, creates it and reads
     * the flag.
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
        return onCreateInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onCreateInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Returns the same manager to every caller; creation happens under componentManagerLock at
     * most once.
     */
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

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        // Example: attaching to activity A builds a wrapper; attaching later to activity B finds A
        // via findActivity, and checkState fails.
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
        // Null here means the fragment is detached or not yet attached, and the wrapper is hidden
        // unless the flag allows it.
        if (super.getContext() == null && !this.usesHiltContext) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Supplies Hilt's fragment factory, built from this fragment and the framework default.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!this.injected) {
            // Set first, so the injection below runs once even though attach can call inject
            // twice.
            this.injected = true;
            ((com.microsoft.clarity.ke.f) generatedComponent()).S((EditionDownloadProgressFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
