/*
 * Runs dependency injection for a Service when it is created: onCreate calls inject() before
 * super.onCreate, inject lazily obtains the generated component through a ServiceComponentManager
 * built once under a lock, and hands this instance, cast to EditionDownloadService, to that
 * component's c method. The injected flag makes repeated inject() calls no-ops.
 */
package com.dortavex.filament.data;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectingService extends Service implements GeneratedComponentManager<Object> {
   private volatile ServiceComponentManager componentManager;
   private final Object componentManagerLock;

   private boolean injected = false;

   InjectingService() {
      this.componentManagerLock = new Object();
   }

   public final ServiceComponentManager getComponentManager() {
      // Double-checked locking: the volatile field lets later callers skip the lock, and the
      // second null check inside the lock stops two threads from each creating a manager.
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   protected ServiceComponentManager createComponentManager() {
      return new ServiceComponentManager(this);
   }

   protected void inject() {
      if (!injected) {
         injected = true;
         ((com.microsoft.clarity.gd.a) generatedComponent()).c(((EditionDownloadService) UnsafeCasts.unsafeCast(this)));
      }
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   @Override
   public void onCreate() {
      // Injection runs before super.onCreate so injected fields are already set when the rest of
      // creation runs.
      this.inject();
      super.onCreate();
   }
}
