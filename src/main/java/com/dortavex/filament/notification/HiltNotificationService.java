package com.dortavex.filament.notification;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.microsoft.clarity.pg.g;
import com.microsoft.clarity.sg.c;
import com.microsoft.clarity.sg.e;

/**
 * Lazily creates its component manager and injects itself once in onCreate, before the superclass
 * runs.
 */
public abstract class HiltNotificationService extends FirebaseMessagingService implements c {
  private volatile g componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  HiltNotificationService() {}

  /**
   * Returns the generated component manager itself.
   */
  public final g getComponentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // check keeps two threads from each creating a manager.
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
  public final Object d() {
    return getComponentManager().d();
  }

  @Override
  public void onCreate() {
    // Runs before super.onCreate() so injected members are set before the superclass starts using
    // them.
    inject();
    super.onCreate();
  }

  protected void inject() {
    // The flag makes repeated calls no-ops, so members are injected at most once.
    if (!injected) {
      injected = true;
      ((com.microsoft.clarity.pd.a) d())
          .b((com.dortavex.filament.notification.NotificationService)e.a(this));
    }
  }
}
