package com.microsoft.clarity.fd;

import com.dortavex.filament.R;

/**
 * The app's view ids under the shrunk names the screens use ({@code q.b3} ...): each is the id of
 * that view in the layouts that hold it.
 */
public final class q {
    private q() {}

    public static final int a0 = R.id.signUpButton;
    public static final int a5 = R.id.splashPlayerView;
    public static final int b0 = R.id.continueButton;
    public static final int b3 = R.id.mainNavHostFragment;
    public static final int b5 = R.id.splashProgressBar;
    public static final int d2 = R.id.progressThumb;
    public static final int d6 = R.id.allSetTitle;
    public static final int F6 = R.id.webPageLink;
    public static final int g0 = R.id.benefitsText;
    public static final int g6 = R.id.bookRangeText;
    public static final int H = R.id.helpButton;
    public static final int k2 = R.id.carouselPrevious;
    public static final int k4 = R.id.contentView;
    public static final int l1 = R.id.progressLabel;
    public static final int m8 = R.id.carouselView;
    public static final int M9 = R.id.carouselPager;
    public static final int n4 = R.id.carouselCounter;
    public static final int n7 = R.id.progressText;
    public static final int p2 = R.id.carouselNext;
    public static final int P = R.id.continueButton;
    public static final int q9 = R.id.downloadProgressView;
    public static final int r9 = R.id.progressFill;
    public static final int R = R.id.notNowButton;
    public static final int s9 = R.id.progressTrack;
    public static final int T = R.id.nextButton;
    public static final int U6 = R.id.signInRow;
    public static final int W7 = R.id.greetingName;
    public static final int y1 = R.id.iFragmentHome;
    public static final int Z6 = R.id.pageNumberText;
}
