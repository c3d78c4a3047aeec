/*
 * Builds a Hilt fragment component lazily, wraps this fragment's context and layout inflater with
 * it, and hands the fragment, cast to ReadingPlansPlansFragment, to that component once on attach.
 * Both onAttach overloads run initializeComponentContext and then inject. inject reaches the
 * component through generatedComponent and componentManager, which creates a single
 * FragmentComponentManager under a lock. The wrapped context, flag, manager and injected marker
 * live for the whole instance, so the fragment must stay tied to one activity.
 */
package com.dortavex.filament.ui.reading_plans.plans;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import com.microsoft.clarity.ud.d;

public abstract class HiltReadingPlansPlansFragment extends d implements GeneratedComponentManager<Object> {

   /**
    * Assigned only when null, in initializeComponentContext, and never cleared; getContext returns
    * it instead of the host context.
    */
   private ContextWrapper componentContext;

   /**
    * Read from the host context only on first initialization; until then it is false, so
    * getContext returns null while detached.
    */
   private boolean disableGetContext;

   /**
    * volatile so the unlocked first null check in componentManager sees a fully built manager.
    */
   private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

   private final Object componentManagerLock = new Object();

   /**
    * Package-private, so subclasses must sit in this package; the layout id goes straight to the
    * superclass constructor.
    */
   HiltReadingPlansPlansFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   // Initialize componentContext and disableGetContext if necessary.
   private void initializeComponentContext() {
      if (componentContext == null) {
         componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
         disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      } 
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Cloning with a wrapped context makes views inflated for this fragment see the component
      // context rather than the plain host one.
      return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final Object generatedComponent() {
      return componentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the superclass factory instead of replacing it, keeping it as the delegate.
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper componentContext = this.componentContext;
      // Once a wrapper exists, its activity must be this same activity; attaching to a second
      // activity fails the check rather than reusing a stale wrapper.
      dagger.hilt.internal.Preconditions.checkState(componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
      initializeComponentContext();
      inject();
   }

   /**
    * Double-checked locking: the fast path skips the lock once set, and the inner check stops two
    * threads from each creating a manager.
    */
   public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
      if (componentManager == null) {
         synchronized (componentManagerLock) {
            if (componentManager == null) {
               componentManager = createComponentManager();
            } 
         } 
      } 
      return componentManager;
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // The null check in initializeComponentContext and the injected flag make a repeat of this
      // work harmless if both overloads run.
      initializeComponentContext();
      inject();
   }

   /**
    * Overridable hook; componentManager calls it at most once per instance.
    */
   protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
      return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
   }

   @Override
   public Context getContext() {
      // Returns null only while detached and before the flag is set; once the flag is true the
      // cached wrapper is returned even without a host context.
      if (super.getContext() == null && !disableGetContext)       {
         return null;
      } 
      initializeComponentContext();
      return componentContext;
   }

   /**
    * Guards inject so the component call happens once even when onAttach runs more than once.
    */
   private boolean injected = false;

   protected void inject() {
      if (!injected) {
         // Set before the component call, so if that call throws, later attaches will not retry
         // it.
         injected = true;
         // The cast fails with ClassCastException if the component does not implement g.
         com.microsoft.clarity.if_.g injector = ((com.microsoft.clarity.if_.g) generatedComponent());
         // unsafeCast only changes the static type; the explicit cast still checks that this
         // instance is a ReadingPlansPlansFragment.
         ReadingPlansPlansFragment unsafeCasted = (ReadingPlansPlansFragment) UnsafeCasts.unsafeCast(this);
         injector.L(unsafeCasted);
      } 
   }
}
