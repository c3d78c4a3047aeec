/*
 * Lets callers observe activity lifecycle events through plain listener objects and later remove
 * all of those registrations at once. The constructor takes the application from the given
 * context; registerCallbacks passes the listener to the inner helper, which wraps it in a platform
 * ActivityLifecycleCallbacks, registers that with the application and records it in a set. Calling
 * b() walks that set and unregisters each recorded wrapper.
 */
package io.fabric.sdk.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ActivityLifecycleManager {

    private ActivityLifecycleManager.a_2 b;
    private final Application application;

    public ActivityLifecycleManager(Context context) {
        // Throws ClassCastException if the application context is not an Application.
        this.application = (Application)context.getApplicationContext();
        this.b = new ActivityLifecycleManager.a_2(this.application);
    }

    /**
     * Returns false when there is no helper or the helper has no application, in which case
     * nothing is registered.
     */
    public boolean registerCallbacks(ActivityLifecycleManager.b listener) {
        return this.b != null && this.b.d(listener);
    }

    public void b() {
        if (this.b != null) {
            this.b.c();
        }

    }

    /**
     * Every method is an empty default, so a subclass overrides only the events it cares about.
     */
    public abstract static class b {
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        public void onActivityDestroyed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public b() {
        }
    }

    private static class a_2 {
        private final Application application;
        /**
         * Holds each wrapper handed to the application so c() can unregister exactly those
         * objects; the anonymous wrappers use identity equality, so registering one listener twice
         * stores two entries and delivers each event to it twice.
         */
        private final Set<Application.ActivityLifecycleCallbacks> a = new HashSet();

        a_2(Application application) {
            this.application = application;
        }

        /**
         * Unregisters each wrapper that d recorded, in the set's iteration order.
         */
        private void c() {
            Iterator iterator = this.a.iterator();

            while(iterator.hasNext()) {
                Application.ActivityLifecycleCallbacks callback = (Application.ActivityLifecycleCallbacks)iterator.next();
                this.application.unregisterActivityLifecycleCallbacks(callback);
            }

        }

        private boolean d(final ActivityLifecycleManager.b listener) {
            if (this.application != null) {
                // Each call builds a new adapter that forwards the seven overridden callbacks,
                // with their arguments unchanged, to the given listener.
                Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
                    public void onActivityCreated(Activity activity, Bundle bundle) {
                        listener.onActivityCreated(activity, bundle);
                    }

                    public void onActivityDestroyed(Activity activity) {
                        listener.onActivityDestroyed(activity);
                    }

                    public void onActivityPaused(Activity activity) {
                        listener.onActivityPaused(activity);
                    }

                    public void onActivityResumed(Activity activity) {
                        listener.onActivityResumed(activity);
                    }

                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                        listener.onActivitySaveInstanceState(activity, bundle);
                    }

                    public void onActivityStarted(Activity activity) {
                        listener.onActivityStarted(activity);
                    }

                    public void onActivityStopped(Activity activity) {
                        listener.onActivityStopped(activity);
                    }
                };
                // The wrapper is recorded right after registration; that record is the only way
                // c() can later find and undo it.
                this.application.registerActivityLifecycleCallbacks(callbacks);
                this.a.add(callbacks);
                return true;
            } else {
                return false;
            }
        }
    }
}
