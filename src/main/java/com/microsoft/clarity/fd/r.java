package com.microsoft.clarity.fd;

/** The app's R.styleable under the shrunk names the views read. */
public final class r {
    private r() {}

    // audio Bible player
    /** AudioBibleSeekBar: index 0 fakeMode. */
    public static final int[] y = com.dortavex.filament.R.styleable.AudioBibleSeekBar;

    // home: views
    /** MaxSizeFrameLayout: 0 = maxSizeHeight, 1 = maxSizeWidth. */
    public static final int[] e1 = com.dortavex.filament.R.styleable.MaxSizeFrameLayout;

    // settings tutorials
    /** AccordionView: 0 answer font, 1 answer text, 2 has video, 3 question. */
    public static final int[] a = com.dortavex.filament.R.styleable.AccordionAttrs;

    // info visual
    /** BulletTextView: index 0 autoTextSize. */
    public static final int[] F = com.dortavex.filament.R.styleable.BulletTextView;
}
