/*
 * Holds the splash screen's two optional arguments. fromBundle and c() are inverses over the keys
 * "message" and "notificationData", so a bundle built by c() reads back to equal values.
 */
package com.microsoft.clarity.tf;

import android.os.Bundle;
import androidx.navigation.NavArgs;
import com.dortavex.filament.data.model.NotificationData;

/** SplashFragment's arguments: a message to show, and the push message the app was opened from. */
public final class c implements NavArgs {
    private final String message;
    private final NotificationData notificationData;

    public c(String message, NotificationData notificationData) {
        this.message = message;
        this.notificationData = notificationData;
    }

    public static c fromBundle(Bundle bundle) {
        // Sets the class loader before reading so the NotificationData parcelable can be
        // unmarshalled; either value comes back null when its key is absent.
        bundle.setClassLoader(c.class.getClassLoader());
        return new c(bundle.getString("message"), bundle.getParcelable("notificationData"));
    }

    public String a() {
        return message;
    }

    public NotificationData b() {
        return notificationData;
    }

    /**
     * Builds a fresh Bundle on each call, and a null field is stored as null under its key.
     */
    public Bundle c() {
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putParcelable("notificationData", notificationData);
        return bundle;
    }
}
