/*
 * Connects Glide's start-up to ProgressAppGlideModule. Every options and registry callback Glide
 * makes is forwarded unchanged to one instance of it, while the generated-module hooks turn off
 * manifest scanning and exclude no modules.
 */
package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import com.dortavex.filament.utils.ProgressAppGlideModule;
import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's AppGlideModule (written by hand, as
 * the Room and Hilt output is): Glide finds this class by name and runs ProgressAppGlideModule,
 * so images load through its OkHttp client with download progress.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final ProgressAppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        // Made once per Glide set-up; the same instance serves both forwarded callbacks below.
        appGlideModule = new ProgressAppGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Only the module reached through this class applies; Glide reads no module entries from
        // the manifest.
        return false;
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
