package com.dortavex.filament.ui.reading_plans.category;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.v;

import com.microsoft.clarity.sg.c;
import com.microsoft.clarity.sg.e;
import com.microsoft.clarity.ud.d;

/**
 * Base for the fragment that receives injected members; the component manager is built on first
 * use and the component context on first attach or first context request.
 */
public abstract class HiltReadingPlansCategoriesFragment extends d implements c {
  private ContextWrapper componentContext;

  private volatile dagger.hilt.android.internal.managers.a componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private boolean disableGetContext;

  HiltReadingPlansCategoriesFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initializeComponentContext() {
      if (componentContext == null) {
          // Runs only while componentContext is null, so the wrapper and the disableGetContext
          // flag are fixed by the first context seen and kept for later attaches.
          componentContext = dagger.hilt.android.internal.managers.a.b(super.y(), this);
        disableGetContext = com.microsoft.clarity.lg.a.a(super.y());
      }
  }

  @Override
  public LayoutInflater I0(Bundle savedInstanceState) {
    LayoutInflater inflater = super.I0(savedInstanceState);
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.a.c(inflater, this));
  }

  @Override
  public final Object d() {
    return getComponentManager().d();
  }

  @Override
  public v.b f() {
    return com.microsoft.clarity.og.a.b(this, super.f());
  }

  @Override
  public void v0(Activity activity) {
    super.v0(activity);
      ContextWrapper componentContext = this.componentContext;
      // A second attach must come from the same activity as the stored wrapper; a fresh fragment
      // passes because componentContext is still null.
      com.microsoft.clarity.sg.d.d(componentContext == null || dagger.hilt.android.internal.managers.a.e(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    injectFragment();
  }

  public final dagger.hilt.android.internal.managers.a getComponentManager() {
    if (componentManager == null) {
      // Double-checked locking: the volatile field lets the unlocked read see a fully built
      // manager, and the lock keeps two threads from each creating one.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public void w0(Context context) {
    super.w0(context);
    initializeComponentContext();
    injectFragment();
  }

  protected dagger.hilt.android.internal.managers.a createComponentManager() {
      return new dagger.hilt.android.internal.managers.a(this);
  }

  // Hands out the wrapped component context instead of the host context.
  @Override
  public Context y() {
    // With no host context the fragment reports null unless disableGetContext was set, in which
    // case it still returns the wrapper.
    if (super.y() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  // Members are injected only once, however often the fragment is attached.
  protected void injectFragment() {
    if (!injected) {
        // The flag is set before the injection call, so a second attach skips it even if the first
        // injection threw.
        injected = true;
        ((com.microsoft.clarity.cf.f) d()).g((ReadingPlansCategoriesFragment) e.a(this));
    }
  }
}
