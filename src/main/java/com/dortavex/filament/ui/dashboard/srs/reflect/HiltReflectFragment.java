/*
 * Wires a layout-based fragment into its injection component. The first attach wraps the host
 * context in a wrapper bound to this fragment and then injects a single time. That wrapper is what
 * getContext and the cloned layout inflater expose, so code and views reach this fragment's
 * component. Reattaching to a different activity fails a state check, and the ViewModel factory is
 * passed through Hilt's fragment factory.
 */
package com.dortavex.filament.ui.dashboard.srs.reflect;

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

public abstract class HiltReflectFragment extends d implements GeneratedComponentManager<Object> {
  // Holds a ContextWrapper around the parent Context.
  private ContextWrapper componentContext;

  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set only inside initContextWrapper, alongside the wrapper, from
   * isFragmentGetContextFixDisabled. When true, getContext keeps returning the cached wrapper once
   * the superclass context is null.
   */
  private boolean parentIsHiltContext;

  private boolean injected = false;

  HiltReflectFragment(int layoutId) {
    super(layoutId);
  }

  @Override
  public Context getContext() {
    // With no super context and the flag false, as before attach, the method answers null rather
    // than building a wrapper around nothing.
    if (super.getContext() == null && !parentIsHiltContext) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapper bound to this fragment instead of the bare host
    // context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // A wrapper left from an earlier attach must belong to this same activity. Otherwise
    // IllegalStateException is thrown, which happens for a retained fragment moved to a new
    // activity.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  private void initContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read right after the wrapper is made, so it reflects the context of the first attach.
      parentIsHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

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

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set before the component call, so the second onAttach overload, or any repeat, skips
      // injection.
      injected = true;
      ((com.microsoft.clarity.be.e) generatedComponent())
          .v((com.dortavex.filament.ui.dashboard.srs.reflect.ReflectFragment)UnsafeCasts.unsafeCast(this));
    }
  }
}
