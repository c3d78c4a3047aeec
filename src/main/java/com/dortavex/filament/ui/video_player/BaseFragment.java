/*
 * Fragment base that gives its subclass a component-aware context, inflater and view-model
 * factory, and hands itself to the generated component once per instance. On attach,
 * initializeContext builds the wrapping context a single time and reads the get-context flag;
 * getContext and generatedComponent then rely on that wrapper and on the lazily created
 * FragmentComponentManager. Attach must happen before getContext returns anything, since until
 * then the flag is false and the method yields null.
 */
package com.dortavex.filament.ui.video_player;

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

public abstract class BaseFragment extends d implements GeneratedComponentManager<Object> {

    private ContextWrapper componentContext;
    private boolean disableGetContextFix;

    // Hands out the component context instead of the raw host context
    @Override
    public Context getContext() {
        // With the flag false, a fragment that has no host gets null; with it true, the wrapper
        // built on an earlier attach is still returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeContext();

        return componentContext;
    }

    /**
     * The wrapper is built only once, so later attaches reuse the first one; onAttach(Activity)
     * checks that such reuse is for the same activity.
     */
    private void initializeContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning with a wrapper of the inflater lets views inflated by this fragment reach the
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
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
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Fails when a wrapper already exists for a different activity, because the cached wrapper
        // would otherwise keep pointing at the earlier one.
        dagger.hilt.internal.Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initializeContext();
        injectIfNecessary();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        injectIfNecessary();
    }

    /**
     * The flag makes repeat attaches skip the call, so the component's V receives this fragment at
     * most once per instance.
     */
    protected void injectIfNecessary() {
        if (!injected) {
            injected = true;
            ((com.microsoft.clarity.bg.c) generatedComponent()).V((VideoPlayerFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
     * and the second null check under the lock keeps two threads from each creating one.
     */
    public final FragmentComponentManager getComponentManager() {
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
