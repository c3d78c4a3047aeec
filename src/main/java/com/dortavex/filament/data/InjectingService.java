package com.dortavex.filament.data;

import android.app.Service;

import com.microsoft.clarity.pg.g;
import com.microsoft.clarity.sg.c;
import com.microsoft.clarity.sg.e;

public abstract class InjectingService extends Service implements c {
   private volatile g componentManager;
   private final Object componentManagerLock;

   private boolean injected = false;

   /**
    * Package-private constructor, so only classes in this package can subclass it.
    */
   InjectingService() {
      this.componentManagerLock = new Object();
   }

   public final g getComponentManager() {
      // Double-checked locking: the volatile field makes the lazily created manager visible to all
      // threads, and the lock ensures createComponentManager runs at most once.
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   protected g createComponentManager() {
      return new g(this);
   }

   protected void inject() {
      // The flag makes injection run once even if onCreate is called again; it is not
      // synchronized, so calls are expected on one thread.
      if (!injected) {
         injected = true;
         ((com.microsoft.clarity.gd.a) d()).c(((EditionDownloadService) e.a(this)));
      }
   }

   @Override
   public final Object d() {
      return this.getComponentManager().d();
   }

   @Override
   public void onCreate() {
      this.inject();
      super.onCreate();
   }
}
