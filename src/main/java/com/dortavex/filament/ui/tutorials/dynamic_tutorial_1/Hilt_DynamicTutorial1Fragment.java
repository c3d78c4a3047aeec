/*
 * Connects a fragment to a Hilt component. Attaching wraps the host context and then injects the
 * fragment's members a single time through that component. A lazily created component manager
 * supplies generatedComponent, and injectFragment casts the result to one component type. The
 * context, the layout inflater and the default ViewModel factory are handed out as wrappers tied
 * to this fragment. A state check rejects re-attaching to another activity.
 */
package com.dortavex.filament.ui.tutorials.dynamic_tutorial_1;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import com.microsoft.clarity.ud.d;

public abstract class Hilt_DynamicTutorial1Fragment extends d implements GeneratedComponentManager<Object> {
  private ContextWrapper componentContext;

  private boolean disableGetContext;

  /**
   * Marked volatile because getComponentManager reads it outside the lock. A thread must see
   * either null or a complete manager.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_DynamicTutorial1Fragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // This flag is read only when the wrapper is first built, so later changes in super.getContext() do
      // not update it.
      disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass's default factory is passed in as the delegate, and the returned factory is
    // tied to this fragment.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Throws unless no wrapper exists yet, or the existing wrapper's activity is the one now
    // attaching. A fragment moved to a new host stops here.
    dagger.hilt.internal.Preconditions.checkState(wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectFragment();
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The repeated null test inside synchronized ensures only one manager is ever stored, even
        // when two threads pass the outer test.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectFragment();
  }

  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  @Override
  public Context getContext() {
    // While detached, report no context unless the context fix is disabled
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    // Worked case: if no attach has happened, the flag is still false and the super context is
    // null, so the method returns null. Once attached, it returns the single cached wrapper.
    initComponentContext();
    return componentContext;
  }

  protected void injectFragment() {
    // Both attach paths call this method. The flag makes injection happen once per instance,
    // however many times attach runs.
    if (!injected) {
      injected = true;
      ((com.microsoft.clarity.vf.d) generatedComponent()).I((DynamicTutorial1Fragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
