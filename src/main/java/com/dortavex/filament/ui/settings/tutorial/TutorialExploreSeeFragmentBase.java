/*
 * Ties this fragment to a Hilt component held by one FragmentComponentManager per instance,
 * created on first use. When the fragment attaches, it wraps the host context and then calls
 * inject, which casts the component and passes this fragment to it only on the first attach.
 * Context, inflater and ViewModel requests are then served through wrappers and factories that
 * reach the same component.
 */
package com.dortavex.filament.ui.settings.tutorial;

import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.microsoft.clarity.qf.p;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class TutorialExploreSeeFragmentBase extends com.microsoft.clarity.ud.d implements GeneratedComponentManager<Object> {
  private ContextWrapper componentContext;

  /**
   * Stays false until initContext reads it from the host context; getContext uses it to decide
   * whether a detached fragment gets null.
   */
  private boolean disableGetContextFix;

  private boolean injected = false;

  private final Object componentManagerLock = new Object();

  /**
   * Written under the lock and read without it, which is why it needs to be volatile.
   */
  private volatile FragmentComponentManager componentManager;

  TutorialExploreSeeFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContext() {
    if (componentContext == null) {
      // Only the first host context is wrapped; later attaches reuse this wrapper unchanged.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory is built around the superclass factory and handed back to
    // ViewModelProvider.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Null before the first attach, which lets the check below pass without looking up an
    // activity.
    ContextWrapper wrappedContext = componentContext;
    dagger.hilt.internal.Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      // The lock is taken only while the manager is still null, so the cost is paid at most during
      // first use.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Context context) {
    // Calls initContext before inject, in the same order as the Activity overload.
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public Context getContext() {
    // A detached fragment has no context unless the fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    // No-op once the wrapper exists; it matters only when getContext is called before attach with
    // a live host.
    initContext();
    return componentContext;
  }

  // Field injection runs only once, on the first attach.
  protected void inject() {
    // Guarded so the component call happens once per instance, even if both onAttach overloads
    // run.
    if (!injected) {
      injected = true;
      ((p) generatedComponent()).Q(((TutorialExploreSeeFragment) UnsafeCasts.unsafeCast(this)));
    }
  }
}
