package com.dortavex.filament.ui.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.microsoft.clarity.re.p;
import com.microsoft.clarity.sg.c;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Base for SectionPickerView that injects its members from the constructor, so injected fields are
 * set before any subclass constructor body runs.
 */
public abstract class SectionPickerViewBase extends RelativeLayout implements c {

    private ViewComponentManager componentManager;

    private boolean injected;

    SectionPickerViewBase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        injectIfNeeded();
    }

    @Override
    public final Object d() {
        return getComponentManager().d();
    }

    public final ViewComponentManager getComponentManager() {
        // Lazily created without a lock, unlike the fragment bases; this assumes access from a
        // single thread.
        if (this.componentManager == null) {
            this.componentManager = createComponentManager();
        }
        return this.componentManager;
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    // Performs member injection through the generated component, only once.
    protected void injectIfNeeded() {
        // The flag is set before injecting, so a repeated call never injects twice.
        if (!this.injected) {
            this.injected = true;
            ((p) d()).a((SectionPickerView) com.microsoft.clarity.sg.e.a(this));
        }
    }
}
