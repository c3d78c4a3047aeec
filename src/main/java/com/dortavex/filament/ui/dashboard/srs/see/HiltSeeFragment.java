package com.dortavex.filament.ui.dashboard.srs.see;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.v;

import com.microsoft.clarity.ce.b;
import com.microsoft.clarity.sg.c;
import com.microsoft.clarity.sg.e;
import com.microsoft.clarity.ud.d;

import dagger.hilt.android.internal.managers.a;

/**
 * Injects on attach and hands out a component-bound ContextWrapper in place of the parent Context.
 */
public abstract class HiltSeeFragment extends d implements c {
  // Holds a ContextWrapper around the parent Context.
  private ContextWrapper componentContext;

  private volatile dagger.hilt.android.internal.managers.a componentManager;

  private final Object componentManagerLock = new Object();

  private boolean parentIsHiltContext;

  private boolean injected = false;

  HiltSeeFragment(int layoutId) {
    super(layoutId);
  }

  @Override
  public Context y() {
    // Returns null only while no parent Context exists and the parent was not found to be a Hilt
    // context; otherwise returns the wrapper.
    if (super.y() == null && !parentIsHiltContext) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  @Override
  public LayoutInflater I0(Bundle savedInstanceState) {
    LayoutInflater inflater = super.I0(savedInstanceState);
    // Clones the inflater so inflated views see the component-bound context.
    return inflater.cloneInContext(a.c(inflater, this));
  }

  @Override
  public void v0(Activity activity) {
    super.v0(activity);
    ContextWrapper wrapper = componentContext;
    // Fails if attached again to a different activity, since the cached wrapper is tied to the
    // first one and is never replaced.
    com.microsoft.clarity.sg.d.d(wrapper == null || a.e(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public void w0(Context context) {
    super.w0(context);
    initContextWrapper();
    inject();
  }

  /**
   * Builds the wrapper only once; parentIsHiltContext is recorded at the same time from the same
   * parent Context.
   */
  private void initContextWrapper() {
    if (componentContext == null) {
      componentContext = a.b(super.y(), this);
      parentIsHiltContext = com.microsoft.clarity.lg.a.a(super.y());
    }
  }

  public final a getComponentManager() {
    // Double-checked locking on a volatile field so concurrent callers share one manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected a createComponentManager() {
    return new a(this);
  }

  @Override
  public final Object d() {
    return getComponentManager().d();
  }

  @Override
  public v.b f() {
    return com.microsoft.clarity.og.a.b(this, super.f());
  }

  protected void inject() {
    // Both attach overloads call inject(); this flag keeps it to one injection.
    if (!injected) {
      injected = true;
      ((b) d())
          .u((com.dortavex.filament.ui.dashboard.srs.see.SeeFragment)e.a(this));
    }
  }
}
