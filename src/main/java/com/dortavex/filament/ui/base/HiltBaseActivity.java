package com.dortavex.filament.ui.base;

import android.content.Context;

import androidx.lifecycle.v;

import com.microsoft.clarity.sg.e;

/**
 * Injects itself through a listener registered in every constructor, so injection happens when
 * that listener first receives a Context.
 */
public abstract class HiltBaseActivity extends androidx.appcompat.app.c implements com.microsoft.clarity.sg.c {
  private volatile com.microsoft.clarity.pg.a componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Returns the generated component manager itself.
   */
  public final com.microsoft.clarity.pg.a getComponentManager() {
    // Double-checked locking on a volatile field: only one manager is created even with concurrent
    // callers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected com.microsoft.clarity.pg.a createComponentManager() {
    return new com.microsoft.clarity.pg.a(this);
  }

  @Override
  public final Object d() {
    return getComponentManager().d();
  }

  private void registerInjectionListener() {
    // Injects this activity when the listener receives a Context.
    D(new com.microsoft.clarity.e.b() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  protected void inject() {
    // The listener or a subclass may call this more than once; only the first call injects.
    if (!injected) {
      injected = true;

      ((com.microsoft.clarity.ud.a) d())
          .b((com.dortavex.filament.ui.base.BaseActivity)e.a(this));
    }
  }

  HiltBaseActivity() {
    // Both constructors must register the listener, or an activity built through either one would
    // never be injected.
    registerInjectionListener();
  }

  HiltBaseActivity(int contentLayoutId) {
    super(contentLayoutId);
    registerInjectionListener();
  }

  @Override
  public v.b f() {
    // Wraps the superclass factory so it is passed through com.microsoft.clarity.og.a.
    return com.microsoft.clarity.og.a.a(this, super.f());
  }
}
