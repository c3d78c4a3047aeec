/*
 * Static builders for every exit of the splash screen. Those with arguments put them in a fresh
 * Bundle under a single key each. Those without return action-only directions.
 */
package com.microsoft.clarity.tf;

import android.os.Bundle;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import com.dortavex.filament.R;
import com.dortavex.filament.data.model.NotificationData;
import com.dortavex.filament.utils.ArgsDirections;

/** Where the splash screen goes on. */
public final class d {
    /**
     * The private constructor keeps the class from being instantiated, so callers use only the
     * static methods.
     */
    private d() {}

    /** Shows a message. */
    public static NavDirections a(String message) {
        Bundle bundle = new Bundle();
        // A null message is stored as null; the key is always present in the Bundle.
        bundle.putString("message", message);
        return new ArgsDirections(R.id.action_splashFragment_to_emptyFragment, bundle);
    }

    /** Home, for the push message the app was opened from. */
    public static NavDirections b(NotificationData notificationData) {
        Bundle bundle = new Bundle();
        // A null notificationData is still written, so the target sees the key holding null.
        bundle.putParcelable("notificationData", notificationData);
        return new ArgsDirections(R.id.action_splashFragment_to_homeFragment, bundle);
    }

    /** The Bible edition choice of a signed-in user without an edition. */
    public static NavDirections c(boolean showClose) {
        Bundle bundle = new Bundle();
        // The key matches the one te.j.fromBundle reads; its default of true applies only when the
        // key is missing, never to an explicit false.
        bundle.putBoolean("showClose", showClose);
        return new ArgsDirections(R.id.action_splashFragment_to_onboardingBibleFragment, bundle);
    }

    /** The first-run tutorial. */
    public static NavDirections d() {
        // Takes no arguments, so the tutorial gets an empty argument set.
        return new ActionOnlyNavDirections(R.id.action_splashFragment_to_dynamicTutorial1Fragment);
    }

    /** The onboarding intro, for a reader with no account. */
    public static NavDirections e() {
        // Takes no arguments; the intro's own exits, in y, carry the auth flow onward.
        return new ActionOnlyNavDirections(R.id.action_splashFragment_to_onboardingPosterIntroFragment);
    }
}
