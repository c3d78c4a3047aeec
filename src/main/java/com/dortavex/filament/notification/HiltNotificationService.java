/*
 * Gives a Firebase messaging service its injection component and fills the subclass's fields once,
 * when the service is created. onCreate calls inject before the superclass runs. inject reaches
 * the component through a manager that getComponentManager builds on first use, once, under a
 * lock.
 */
package com.dortavex.filament.notification;

import com.google.firebase.messaging.FirebaseMessagingService;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltNotificationService extends FirebaseMessagingService implements GeneratedComponentManager<Object> {
  /**
   * Assigned only under componentManagerLock. volatile lets a thread that skips the lock still see
   * a fully built manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the component call, so a repeated inject hands this instance over at most once.
   */
  private boolean injected = false;

  HiltNotificationService() {}

  /**
   * Returns the generated component manager itself.
   */
  public final ServiceComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so injected fields are already set when the rest of
    // creation runs.
    inject();
    super.onCreate();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((com.microsoft.clarity.pd.a) generatedComponent())
          .b((com.dortavex.filament.notification.NotificationService)UnsafeCasts.unsafeCast(this));
    }
  }
}
