/*
 * Connects the reading-plans manage-detail fragment to Hilt through a FragmentComponentManager
 * that is built on first use. When the fragment attaches, the host context is wrapped once and
 * members are then injected from the component. getContext and the cloned layout inflater both use
 * that wrapper. ViewModels come from Hilt's fragment factory, which wraps the superclass default.
 */
package com.dortavex.filament.ui.reading_plans.manage_detail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.microsoft.clarity.gf.o;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import com.microsoft.clarity.ud.d;

public abstract class HiltReadingPlansManageDetailFragment extends d implements GeneratedComponentManager<Object> {
  /**
   * Assigned on the first attach and never reset, so onAttach can compare a later activity against
   * it.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile, so the double-checked build in getComponentManager cannot expose a partly built
   * manager.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Taken from the host context when componentContext is first built; it controls getContext's
   * null return.
   */
  private boolean disableGetContext;

  HiltReadingPlansManageDetailFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initializeComponentContext() {
      if (componentContext == null) {
          componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning into a fragment-bound wrapper lets views inflated here reach this fragment's
    // component.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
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
      // Passes on a first attach or when the same activity attaches again; another activity fails
      // the check, since the old wrapper stays stored.
      dagger.hilt.internal.Preconditions.checkState(componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Follows super.onAttach so that the superclass context is already set when it is wrapped.
    initializeComponentContext();
    injectFragment();
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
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
    initializeComponentContext();
    injectFragment();
  }

  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
      return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  // Hands out the wrapped component context instead of the host context.
  @Override
  public Context getContext() {
    // Before the first attach, the host context is null and the flag is unset, so the caller gets
    // null.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  // Members are injected only once, however often the fragment is attached.
  protected void injectFragment() {
    if (!injected) {
        injected = true;
        ((o) generatedComponent()).w((ReadingPlansManageDetailFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
