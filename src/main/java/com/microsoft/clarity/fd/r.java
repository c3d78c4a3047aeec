package com.microsoft.clarity.fd;

/** The app's R.styleable under the shrunk names the views read. */
public final class r {
    private r() {}

    // audio Bible player
    /** AudioBibleSeekBar: index 0 fakeMode. */
    public static final int[] y = com.dortavex.filament.R.styleable.AudioBibleSeekBar;
}
