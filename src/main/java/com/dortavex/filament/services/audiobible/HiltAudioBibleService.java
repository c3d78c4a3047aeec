package com.dortavex.filament.services.audiobible;

import com.microsoft.clarity.h2.m;
import com.microsoft.clarity.pg.g;
import com.microsoft.clarity.rd.n;
import com.microsoft.clarity.sg.c;
import com.microsoft.clarity.sg.e;

/**
 * Lazily creates its component manager and injects itself once in onCreate, before the superclass
 * runs.
 */
public abstract class HiltAudioBibleService extends m implements c {
  private volatile g componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  HiltAudioBibleService() {}

  @Override
  public final Object d() {
    return getComponentManager().d();
  }

  /**
   * Returns the generated component manager itself.
   */
  public final g getComponentManager() {
    // Double-checked locking: the volatile field skips the lock once set, and the inner check
    // ensures only one manager is ever created.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected g createComponentManager() {
    return new g(this);
  }

  @Override
  public void onCreate() {
    // Injection precedes super.onCreate() so members are ready before the superclass starts.
    inject();

    super.onCreate();
  }

  protected void inject() {
    // Guards against double injection if inject() is called again.
    if (!injected) {
      injected = true;
      ((n) d())
          .a((com.dortavex.filament.services.audiobible.AudioBibleService)e.a(this));
    }
  }
}
