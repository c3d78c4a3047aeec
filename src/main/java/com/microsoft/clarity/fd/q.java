package com.microsoft.clarity.fd;


/**
 * The app's view ids under the shrunk names the screens use ({@code q.b3} ...): each is the id of
 * that view in the layouts that hold it.
 */
public final class q {
    private q() {}

    public static final int a0 = com.dortavex.filament.R.id.signUpButton;
    public static final int a5 = com.dortavex.filament.R.id.splashPlayerView;
    public static final int b0 = com.dortavex.filament.R.id.continueButton;
    public static final int b3 = com.dortavex.filament.R.id.mainNavHostFragment;
    public static final int b5 = com.dortavex.filament.R.id.splashProgressBar;
    public static final int d2 = com.dortavex.filament.R.id.progressThumb;
    public static final int d6 = com.dortavex.filament.R.id.allSetTitle;
    public static final int F6 = com.dortavex.filament.R.id.webPageLink;
    public static final int g0 = com.dortavex.filament.R.id.benefitsText;
    public static final int g6 = com.dortavex.filament.R.id.bookRangeText;
    public static final int H = com.dortavex.filament.R.id.helpButton;
    public static final int k2 = com.dortavex.filament.R.id.carouselPrevious;
    public static final int k4 = com.dortavex.filament.R.id.contentView;
    public static final int l1 = com.dortavex.filament.R.id.progressLabel;
    public static final int m8 = com.dortavex.filament.R.id.carouselView;
    public static final int M9 = com.dortavex.filament.R.id.carouselPager;
    public static final int n4 = com.dortavex.filament.R.id.carouselCounter;
    public static final int n7 = com.dortavex.filament.R.id.progressText;
    public static final int p2 = com.dortavex.filament.R.id.carouselNext;
    public static final int P = com.dortavex.filament.R.id.continueButton;
    public static final int q9 = com.dortavex.filament.R.id.downloadProgressView;
    public static final int r9 = com.dortavex.filament.R.id.progressFill;
    public static final int R = com.dortavex.filament.R.id.notNowButton;
    public static final int s9 = com.dortavex.filament.R.id.progressTrack;
    public static final int T = com.dortavex.filament.R.id.nextButton;
    public static final int U6 = com.dortavex.filament.R.id.signInRow;
    public static final int W7 = com.dortavex.filament.R.id.greetingName;
    public static final int y1 = com.dortavex.filament.R.id.iFragmentHome;
    public static final int Z6 = com.dortavex.filament.R.id.pageNumberText;
    // audio Bible player
    public static final int q1 = com.dortavex.filament.R.id.seekTouchArea;
    public static final int B9 = com.dortavex.filament.R.id.seekTrack;
    public static final int C9 = com.dortavex.filament.R.id.seekFill;
    public static final int i2 = com.dortavex.filament.R.id.seekIndicator;
    public static final int M6 = com.dortavex.filament.R.id.tvIndicator;
}
