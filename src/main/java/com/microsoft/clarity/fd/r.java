package com.microsoft.clarity.fd;

/** The app's styleables under the names the views read them by (R.styleable). */
public final class r {
    private r() {}

    // home: views
    /** MaxSizeFrameLayout: 0 = maxSizeHeight, 1 = maxSizeWidth. */
    public static final int[] e1 = com.dortavex.filament.R.styleable.MaxSizeFrameLayout;
}
