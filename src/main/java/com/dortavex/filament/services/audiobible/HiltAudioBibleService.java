/*
 * Supplies a lifecycle-aware service with its injection component and injects it once at creation.
 * getComponentManager builds the component's manager lazily with double-checked locking. onCreate
 * triggers inject before handing off to LifecycleService.
 */
package com.dortavex.filament.services.audiobible;

import androidx.lifecycle.LifecycleService;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import com.microsoft.clarity.rd.n;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltAudioBibleService extends LifecycleService implements GeneratedComponentManager<Object> {
  /**
   * volatile pairs with the second null check, so a reader outside the lock never sees a partly
   * built manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Turns true before the component is called, so any later inject returns at once.
   */
  private boolean injected = false;

  HiltAudioBibleService() {}

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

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
  public void onCreate() {
    // Runs ahead of super.onCreate, so injected fields exist before LifecycleService's own
    // onCreate logic runs.
    inject();

    super.onCreate();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((n) generatedComponent())
          .a((com.dortavex.filament.services.audiobible.AudioBibleService)UnsafeCasts.unsafeCast(this));
    }
  }
}
