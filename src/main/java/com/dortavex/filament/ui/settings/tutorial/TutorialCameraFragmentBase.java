package com.dortavex.filament.ui.settings.tutorial;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.v;

import com.microsoft.clarity.sg.e;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base for a fragment whose fields are filled by a component from the fragment component manager;
 * the component is built lazily and injection runs once per instance.
 */
public abstract class TutorialCameraFragmentBase extends com.microsoft.clarity.ud.d implements com.microsoft.clarity.sg.c {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected = false;

  private final Object componentManagerLock = new Object();

  private volatile FragmentComponentManager componentManager;

  TutorialCameraFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContext() {
    if (componentContext == null) {
      // Wraps the context from the parent getter so later lookups go through the fragment's
      // component; this runs once, while the wrapper is still null.
      componentContext = FragmentComponentManager.createContextWrapper(super.y(), this);
      disableGetContextFix = com.microsoft.clarity.lg.a.a(super.y());
    }
  }

  @Override
  public LayoutInflater I0(Bundle savedInstanceState) {
    LayoutInflater inflater = super.I0(savedInstanceState);
    // The inflater is cloned onto a wrapped context, so views inflated by this fragment resolve
    // against the fragment component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object d() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public v.b f() {
    return com.microsoft.clarity.og.a.b(this, super.f());
  }

  @Override
  public void v0(Activity activity) {
    super.v0(activity);
    ContextWrapper wrappedContext = componentContext;
    // A second attach is allowed only for the same activity; a new activity means the fragment was
    // retained across a recreation, and the check fails.
    com.microsoft.clarity.sg.d.d(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the volatile field plus the lock ensure that concurrent first
    // callers all receive one manager.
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
  public void w0(Context context) {
    super.w0(context);
    initContext();
    inject();
  }

  @Override
  public Context y() {
    // A detached fragment has no context unless the fix is disabled.
    if (super.y() == null && !disableGetContextFix) {
      return null;
    }
    initContext();
    return componentContext;
  }

  // Field injection runs only once, on the first attach.
  protected void inject() {
    // Both attach callbacks call this method, so the flag stops a second injection when both run.
    if (!injected) {
      injected = true;
      ((com.microsoft.clarity.qf.d) d()).W(((TutorialCameraFragment) e.a(this)));
    }
  }
}
