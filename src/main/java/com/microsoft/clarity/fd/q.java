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

    // home: page picker and page verifier
    public static final int U5 = com.dortavex.filament.R.id.verifierTutorialText;
    public static final int Z0 = com.dortavex.filament.R.id.verifierFirstSpreadButton;
    public static final int x4 = com.dortavex.filament.R.id.verifierSecondSpreadButton;
    public static final int W4 = com.dortavex.filament.R.id.verifierSubmitButton;
    public static final int x0 = com.dortavex.filament.R.id.verifierRescanButton;
    public static final int d3 = com.dortavex.filament.R.id.verifierChoiceGroup;
    public static final int Y0 = com.dortavex.filament.R.id.verifierFirstSpreadText;
    public static final int w4 = com.dortavex.filament.R.id.verifierSecondSpreadText;
    public static final int E3 = com.dortavex.filament.R.id.verifierPageText;
    // home: book picker
    public static final int E8 = com.dortavex.filament.R.id.bookSelectorClose;
    public static final int o1 = com.dortavex.filament.R.id.bookSelectorContainer;
    public static final int o = com.dortavex.filament.R.id.bookSelectorSearch;
    public static final int F9 = com.dortavex.filament.R.id.bookSelectorSwipeable;
    public static final int G9 = com.dortavex.filament.R.id.bookSelectorTarget;
    public static final int N6 = com.dortavex.filament.R.id.emptyText;
    public static final int n = com.dortavex.filament.R.id.bookSelectorList;
    // home: shared views
    public static final int Z = com.dortavex.filament.R.id.retryButton;
    public static final int P2 = com.dortavex.filament.R.id.connectionContent;
    public static final int H3 = com.dortavex.filament.R.id.loadingProgress;
    public static final int N0 = com.dortavex.filament.R.id.progressIndeterminate;
    public static final int M0 = com.dortavex.filament.R.id.progressDeterminate;
    public static final int O0 = com.dortavex.filament.R.id.progressPercent;
    public static final int E1 = com.dortavex.filament.R.id.infoVisualDescription;
    // home: sampler dialog
    public static final int R7 = com.dortavex.filament.R.id.samplerTitle;
    public static final int w6 = com.dortavex.filament.R.id.samplerText;
    public static final int c2 = com.dortavex.filament.R.id.samplerImage;
    public static final int E = com.dortavex.filament.R.id.samplerBuyButton;
    // home: bookmark bar
    public static final int p = com.dortavex.filament.R.id.bookmarkBookChapter;
    public static final int r = com.dortavex.filament.R.id.bookmarkPagesLabel;
    public static final int s = com.dortavex.filament.R.id.bookmarkPageRange;
    public static final int t = com.dortavex.filament.R.id.bookmarkPrevious;
    public static final int q = com.dortavex.filament.R.id.bookmarkNext;
}
