/*
 * Adds component injection to an AppCompat activity base. Each constructor registers a
 * context-available listener, so inject runs once, when the activity's context becomes available
 * during creation. inject pulls the component from a manager that is built lazily under a lock.
 * The default ViewModel factory is also routed through Hilt's factories for this activity.
 */
package com.dortavex.filament.ui.base;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBaseActivity extends androidx.appcompat.app.AppCompatActivity implements GeneratedComponentManager<Object> {
  /**
   * Created only on first use. volatile makes the unlocked read in getComponentManager see a fully
   * built manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Flips to true before the component call, so later context callbacks do not inject a second
   * time.
   */
  private boolean injected = false;

  /**
   * Returns the generated component manager itself.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Called from both constructors, because the listener must be registered before creation
   * dispatches the context.
   */
  private void registerInjectionListener() {
    // Injects this activity when the listener receives a Context.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected void inject() {
    if (!injected) {
      injected = true;

      ((com.microsoft.clarity.ud.a) generatedComponent())
          .b((com.dortavex.filament.ui.base.BaseActivity)UnsafeCasts.unsafeCast(this));
    }
  }

  HiltBaseActivity() {
    registerInjectionListener();
  }

  HiltBaseActivity(int contentLayoutId) {
    super(contentLayoutId);
    registerInjectionListener();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so it is passed through Hilt's DefaultViewModelFactories.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
