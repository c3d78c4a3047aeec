/*
 * Gives a RelativeLayout Hilt injection. The constructor calls injectIfNeeded, which gets the
 * view's generated component through a lazily created ViewComponentManager and injects the
 * subclass once. Because this happens in the base constructor, injected members are ready by the
 * time the subclass constructor body runs.
 */
package com.dortavex.filament.ui.navigation;

import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.microsoft.clarity.re.p;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class SectionPickerViewBase extends RelativeLayout implements GeneratedComponentManager<Object> {

    private ViewComponentManager componentManager;

    private boolean injected;

    SectionPickerViewBase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ViewComponentManager getComponentManager() {
        if (this.componentManager == null) {
            // Created on first use without locking; every later call returns the same manager.
            this.componentManager = createComponentManager();
        }
        return this.componentManager;
    }

    protected ViewComponentManager createComponentManager() {
        // Passing false builds the manager without fragment bindings.
        return new ViewComponentManager(this, false);
    }

    // Performs member injection through the generated component, only once.
    protected void injectIfNeeded() {
        // The flag is set before injecting, so any later call returns without injecting again.
        if (!this.injected) {
            this.injected = true;
            ((p) generatedComponent()).a((SectionPickerView) UnsafeCasts.unsafeCast(this));
        }
    }
}
