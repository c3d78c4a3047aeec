/*
 * Static int copies of R.id values, grouped by screen in the section comments, so that Java
 * screens can write q.b3 and the like. Several fields hold the same id, so screens that use
 * different names still reach the same view. A lookup with any of these names finds nothing in a
 * layout that lacks that id.
 */
package com.microsoft.clarity.fd;


/**
 * The app's view ids under the shrunk names the screens use ({@code q.b3} ...): each is the id of
 * that view in the layouts that hold it.
 */
public final class q {
    /**
     * Never called, so q is used only through its static fields.
     */
    private q() {}

    /**
     * Removing or renaming an id in the layouts breaks the build here, which points at every name
     * that aliases that id.
     */
    public static final int a0 = com.dortavex.filament.R.id.signUpButton;
    /**
     * a5 and b5 are two different splash ids, the player and the progress bar.
     */
    public static final int a5 = com.dortavex.filament.R.id.splashPlayerView;
    /**
     * b0, P and A3 all hold continueButton, so each screen gets the continueButton of whichever
     * layout it inflated.
     */
    public static final int b0 = com.dortavex.filament.R.id.continueButton;
    public static final int b3 = com.dortavex.filament.R.id.mainNavHostFragment;
    public static final int b5 = com.dortavex.filament.R.id.splashProgressBar;
    /**
     * The progress pieces are separate ids, none of them an alias: d2 thumb, r9 fill, s9 track, l1
     * label and n7 text.
     */
    public static final int d2 = com.dortavex.filament.R.id.progressThumb;
    public static final int d6 = com.dortavex.filament.R.id.allSetTitle;
    public static final int F6 = com.dortavex.filament.R.id.webPageLink;
    public static final int g0 = com.dortavex.filament.R.id.benefitsText;
    public static final int g6 = com.dortavex.filament.R.id.bookRangeText;
    /**
     * H and S hold the same helpButton id.
     */
    public static final int H = com.dortavex.filament.R.id.helpButton;
    /**
     * The carousel ids are spread through this block: k2 previous, p2 next, n4 counter, m8 view
     * and M9 pager.
     */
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
    /**
     * Because q declares a field named R, a plain R.id in this class would name this int field and
     * not compile, so every value needs the full com.dortavex.filament.R.
     */
    public static final int R = com.dortavex.filament.R.id.notNowButton;
    public static final int s9 = com.dortavex.filament.R.id.progressTrack;
    public static final int T = com.dortavex.filament.R.id.nextButton;
    public static final int U6 = com.dortavex.filament.R.id.signInRow;
    public static final int W7 = com.dortavex.filament.R.id.greetingName;
    /**
     * y1 holds iFragmentHome, which is a different id from E0 homeRoot and O2 llHome further down.
     */
    public static final int y1 = com.dortavex.filament.R.id.iFragmentHome;
    public static final int Z6 = com.dortavex.filament.R.id.pageNumberText;

    // accounts: sign in, sign up, forgot and create password, profile, time zone, change password
    public static final int A0 = com.dortavex.filament.R.id.conditionLowercase;
    public static final int B0 = com.dortavex.filament.R.id.conditionNumber;
    public static final int C0 = com.dortavex.filament.R.id.conditionSpecial;
    public static final int D0 = com.dortavex.filament.R.id.conditionUppercase;
    /**
     * z0 and the four fields above it name the five password conditions. By name they pair with
     * p1's checks: lowercase with a, number with c, special with d, uppercase with e, and eight
     * characters with b.
     */
    public static final int z0 = com.dortavex.filament.R.id.conditionEightChars;
    public static final int D4 = com.dortavex.filament.R.id.languageToggle;
    public static final int E2 = com.dortavex.filament.R.id.languageListContainer;
    public static final int E4 = com.dortavex.filament.R.id.selectedLanguageText;
    public static final int F2 = com.dortavex.filament.R.id.languageList;
    public static final int K2 = com.dortavex.filament.R.id.formContainer;
    /**
     * M4, s1 and W3 are three names for emailInput; if one hierarchy ever holds two views with
     * that id, findViewById returns the first one it meets in the tree.
     */
    public static final int M4 = com.dortavex.filament.R.id.emailInput;
    /**
     * N4 and X3 share firstNameInput, just as O4 and Y3 share lastNameInput.
     */
    public static final int N4 = com.dortavex.filament.R.id.firstNameInput;
    public static final int O4 = com.dortavex.filament.R.id.lastNameInput;
    public static final int P0 = com.dortavex.filament.R.id.languageDivider;
    /**
     * P4 and H0 hold the same passwordConditionsView id.
     */
    public static final int P4 = com.dortavex.filament.R.id.passwordConditionsView;
    public static final int Q4 = com.dortavex.filament.R.id.passwordInput;
    public static final int R4 = com.dortavex.filament.R.id.termsText;
    /**
     * S4 and K0 are both formScrollView.
     */
    public static final int S4 = com.dortavex.filament.R.id.formScrollView;
    public static final int S6 = com.dortavex.filament.R.id.languageTitle;
    public static final int T4 = com.dortavex.filament.R.id.signInLink;
    public static final int U4 = com.dortavex.filament.R.id.submitButton;
    public static final int V4 = com.dortavex.filament.R.id.insiderCheckBox;
    /**
     * b2 and z3 share backButton, so the form screens and the edition activation screens reach the
     * same id.
     */
    public static final int b2 = com.dortavex.filament.R.id.backButton;
    public static final int o1 = com.dortavex.filament.R.id.backgroundView;
    public static final int q0 = com.dortavex.filament.R.id.notNowLink;
    public static final int u = com.dortavex.filament.R.id.progressDots;
    public static final int u2 = com.dortavex.filament.R.id.languageChevron;
    public static final int w2 = com.dortavex.filament.R.id.languagePickerRow;
    public static final int H0 = com.dortavex.filament.R.id.passwordConditionsView;
    /**
     * I0 and J0 are distinct ids: the confirm field and the new password field.
     */
    public static final int I0 = com.dortavex.filament.R.id.confirmPasswordInput;
    public static final int J0 = com.dortavex.filament.R.id.newPasswordInput;
    public static final int K0 = com.dortavex.filament.R.id.formScrollView;
    /**
     * L0 and a4 both hold saveButton.
     */
    public static final int L0 = com.dortavex.filament.R.id.saveButton;
    public static final int y0 = com.dortavex.filament.R.id.closeButton;
    public static final int l4 = com.dortavex.filament.R.id.formSection;
    public static final int s1 = com.dortavex.filament.R.id.emailInput;
    /**
     * t1 and w1 are two names for formColumn.
     */
    public static final int t1 = com.dortavex.filament.R.id.formColumn;
    public static final int u1 = com.dortavex.filament.R.id.sendButton;
    public static final int v1 = com.dortavex.filament.R.id.successMessage;
    public static final int w1 = com.dortavex.filament.R.id.formColumn;
    public static final int F = com.dortavex.filament.R.id.changePasswordButton;
    public static final int W3 = com.dortavex.filament.R.id.emailInput;
    public static final int X3 = com.dortavex.filament.R.id.firstNameInput;
    public static final int Y3 = com.dortavex.filament.R.id.lastNameInput;
    public static final int Z3 = com.dortavex.filament.R.id.signOutButton;
    public static final int a4 = com.dortavex.filament.R.id.saveButton;
    public static final int d0 = com.dortavex.filament.R.id.changeTimeZoneButton;
    /**
     * m0 holds passwordMaskInput, which is a different id from Q4 passwordInput.
     */
    public static final int m0 = com.dortavex.filament.R.id.passwordMaskInput;
    public static final int v5 = com.dortavex.filament.R.id.timeZoneInput;
    public static final int v6 = com.dortavex.filament.R.id.deleteAccountText;
    public static final int S0 = com.dortavex.filament.R.id.searchInput;
    /**
     * q4 is the time zone list, separate from the v5 time zone input and the d0 button.
     */
    public static final int q4 = com.dortavex.filament.R.id.timezoneList;
    // home: page picker and page verifier
    public static final int U5 = com.dortavex.filament.R.id.verifierTutorialText;
    /**
     * The verifier's two choices pair up: the Z0 button with the Y0 text for the first spread, and
     * x4 with w4 for the second; d3 is the id of their group.
     */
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
    public static final int o = com.dortavex.filament.R.id.bookSelectorSearch;
    public static final int F9 = com.dortavex.filament.R.id.bookSelectorSwipeable;
    public static final int G9 = com.dortavex.filament.R.id.bookSelectorTarget;
    public static final int N6 = com.dortavex.filament.R.id.infoText;
    public static final int n = com.dortavex.filament.R.id.bookSelectorList;
    // reading plans
    public static final int c0 = com.dortavex.filament.R.id.startPlanButton;
    /**
     * The daily tab's views are F7 subtitle, m5 scroll, M2 empty view, Q0 title, T6 content and X7
     * greeting. R7 holds titleText, which is a different id from dailyTitle.
     */
    public static final int F7 = com.dortavex.filament.R.id.dailySubtitle;
    public static final int m5 = com.dortavex.filament.R.id.dailyScroll;
    public static final int M2 = com.dortavex.filament.R.id.dailyEmptyView;
    public static final int Q0 = com.dortavex.filament.R.id.dailyTitle;
    public static final int R7 = com.dortavex.filament.R.id.titleText;
    public static final int T6 = com.dortavex.filament.R.id.dailyContent;
    public static final int X7 = com.dortavex.filament.R.id.dailyGreeting;
    // onboarding: edition activation
    public static final int A3 = com.dortavex.filament.R.id.continueButton;
    public static final int z3 = com.dortavex.filament.R.id.backButton;
    public static final int f0 = com.dortavex.filament.R.id.enableButton;
    public static final int S = com.dortavex.filament.R.id.helpButton;
    /**
     * u3 and w3 hold the tutorial's yes and no buttons; x3 signInText differs from both U6
     * signInRow and T4 signInLink.
     */
    public static final int u3 = com.dortavex.filament.R.id.tutorialYesButton;
    public static final int v3 = com.dortavex.filament.R.id.successProgressBar;
    public static final int w3 = com.dortavex.filament.R.id.tutorialNoButton;
    public static final int x3 = com.dortavex.filament.R.id.signInText;
    public static final int y3 = com.dortavex.filament.R.id.homeButton;
    // audio Bible player
    public static final int q1 = com.dortavex.filament.R.id.seekTouchArea;
    /**
     * The seek bar uses four ids: q1 touch area, B9 track, C9 fill and i2 indicator. M6 holds
     * tvIndicator, which is a separate id.
     */
    public static final int B9 = com.dortavex.filament.R.id.seekTrack;
    public static final int C9 = com.dortavex.filament.R.id.seekFill;
    public static final int i2 = com.dortavex.filament.R.id.seekIndicator;
    public static final int M6 = com.dortavex.filament.R.id.tvIndicator;
    // home: shared views
    public static final int Z = com.dortavex.filament.R.id.retryButton;
    public static final int P2 = com.dortavex.filament.R.id.connectionContent;
    public static final int H3 = com.dortavex.filament.R.id.loadingProgress;
    /**
     * N0 and M0 are separate ids for indeterminate and determinate progress, and O0 is the percent
     * text; H3 loadingProgress is yet another id.
     */
    public static final int N0 = com.dortavex.filament.R.id.progressIndeterminate;
    public static final int M0 = com.dortavex.filament.R.id.progressDeterminate;
    public static final int O0 = com.dortavex.filament.R.id.progressPercent;
    public static final int E1 = com.dortavex.filament.R.id.infoVisualDescription;
    // home: sampler dialog
    public static final int w6 = com.dortavex.filament.R.id.samplerText;
    public static final int c2 = com.dortavex.filament.R.id.samplerImage;
    public static final int E = com.dortavex.filament.R.id.samplerBuyButton;
    // home: bookmark bar
    public static final int p = com.dortavex.filament.R.id.bookmarkBookChapter;
    public static final int r = com.dortavex.filament.R.id.bookmarkPagesLabel;
    public static final int s = com.dortavex.filament.R.id.bookmarkPageRange;
    public static final int t = com.dortavex.filament.R.id.bookmarkPrevious;
    /**
     * This field is q.q: it shares its name with the class but holds bookmarkNext, the counterpart
     * of t, which holds bookmarkPrevious.
     */
    public static final int q = com.dortavex.filament.R.id.bookmarkNext;

    // settings tutorials and AccordionView
    public static final int c = com.dortavex.filament.R.id.accordionAnswerContainer;
    /**
     * c to h hold the six accordion ids in order: answer container, content text, header icon,
     * header, title text and video image.
     */
    public static final int d = com.dortavex.filament.R.id.accordionContentTextView;
    public static final int e = com.dortavex.filament.R.id.accordionHeaderIcon;
    public static final int f = com.dortavex.filament.R.id.accordionHeader;
    public static final int g = com.dortavex.filament.R.id.accordionTitleTextView;
    public static final int h = com.dortavex.filament.R.id.accordionVideoImageView;
    /**
     * The six tutorial buttons are y5 Bible link, B5 camera, D5 navigation, K5 reflect, P5 see and
     * T5 study.
     */
    public static final int y5 = com.dortavex.filament.R.id.tutorialBibleLink;
    public static final int B5 = com.dortavex.filament.R.id.tutorialCameraButton;
    public static final int D5 = com.dortavex.filament.R.id.tutorialNavigationButton;
    public static final int K5 = com.dortavex.filament.R.id.tutorialReflectButton;
    public static final int P5 = com.dortavex.filament.R.id.tutorialSeeButton;
    public static final int T5 = com.dortavex.filament.R.id.tutorialStudyButton;
    public static final int m4 = com.dortavex.filament.R.id.tutorialCameraTab;
    public static final int h0 = com.dortavex.filament.R.id.tutorialCameraScroll;
    public static final int A5 = com.dortavex.filament.R.id.tutorialCameraAccordionLight;
    public static final int z5 = com.dortavex.filament.R.id.tutorialCameraAccordionIcon;
    public static final int f4 = com.dortavex.filament.R.id.tutorialReflectTab;
    public static final int j = com.dortavex.filament.R.id.tutorialTabHeader;
    public static final int C4 = com.dortavex.filament.R.id.tutorialSeeScroll;
    public static final int M5 = com.dortavex.filament.R.id.tutorialSeeAccordionMaps;
    public static final int O5 = com.dortavex.filament.R.id.tutorialSeeAccordionVisuals;
    public static final int Q5 = com.dortavex.filament.R.id.tutorialSeeAccordionVideos;
    public static final int N5 = com.dortavex.filament.R.id.tutorialSeeAccordionMore;
    public static final int L5 = com.dortavex.filament.R.id.tutorialStudyTab;
    public static final int d5 = com.dortavex.filament.R.id.tutorialStudyScroll;
    public static final int S5 = com.dortavex.filament.R.id.tutorialStudyAccordionNotes;
    public static final int R5 = com.dortavex.filament.R.id.tutorialStudyAccordionPeople;
    public static final int w0 = com.dortavex.filament.R.id.tutorialNavigationContent;
    public static final int N3 = com.dortavex.filament.R.id.tutorialNavigationTab;
    /**
     * The navigation tutorial alternates step ids and target ids: F5 step 1 with the G5 page
     * indicator, I5 step 2 with the H5 page number, and J5 step 3 with the E5 book name.
     */
    public static final int F5 = com.dortavex.filament.R.id.tutorialNavigationStep1;
    public static final int G5 = com.dortavex.filament.R.id.tutorialNavigationPageIndicator;
    public static final int I5 = com.dortavex.filament.R.id.tutorialNavigationStep2;
    public static final int H5 = com.dortavex.filament.R.id.tutorialNavigationPageNumber;
    public static final int J5 = com.dortavex.filament.R.id.tutorialNavigationStep3;
    public static final int E5 = com.dortavex.filament.R.id.tutorialNavigationBookName;
    // More (text size picker, settings/home/TextSizePickerView)
    public static final int u5 = com.dortavex.filament.R.id.textSizeSmall;
    /**
     * There are four text size ids, each its own id: u5 small, t5 normal, s5 large and r5 giant.
     */
    public static final int t5 = com.dortavex.filament.R.id.textSizeNormal;
    public static final int s5 = com.dortavex.filament.R.id.textSizeLarge;
    public static final int r5 = com.dortavex.filament.R.id.textSizeGiant;
    // home: the home screen (fragment_home)
    public static final int E0 = com.dortavex.filament.R.id.homeRoot;
    /**
     * The home screen's audio player uses four ids: b8 view, f8 swipeable, i8 margin and e8
     * overlay.
     */
    public static final int b8 = com.dortavex.filament.R.id.audioBibleView;
    public static final int f8 = com.dortavex.filament.R.id.vAudioSwipeable;
    public static final int i8 = com.dortavex.filament.R.id.vAudioMargin;
    public static final int e8 = com.dortavex.filament.R.id.vAudioOverlay;
    public static final int x8 = com.dortavex.filament.R.id.ivReadingPlansDot;
    public static final int O2 = com.dortavex.filament.R.id.llHome;

    // tutorials
    public static final int B7 = com.dortavex.filament.R.id.tvSkipTutorial;
    /**
     * Four tutorial ids have two names each: C8 and t9 for vIndexOne, D8 and u9 for vOutlineOne,
     * a9 and c8 for vIndexTwo, and b9 and d8 for vOutlineTwo.
     */
    public static final int C8 = com.dortavex.filament.R.id.vIndexOne;
    public static final int t9 = com.dortavex.filament.R.id.vIndexOne;
    public static final int D8 = com.dortavex.filament.R.id.vOutlineOne;
    public static final int u9 = com.dortavex.filament.R.id.vOutlineOne;
    public static final int a9 = com.dortavex.filament.R.id.vIndexTwo;
    public static final int c8 = com.dortavex.filament.R.id.vIndexTwo;
    public static final int b9 = com.dortavex.filament.R.id.vOutlineTwo;
    public static final int d8 = com.dortavex.filament.R.id.vOutlineTwo;
    public static final int H2 = com.dortavex.filament.R.id.flAudioBibleTab;
    public static final int V2 = com.dortavex.filament.R.id.flReadingPlansTab;
    /**
     * Q2 llMore and Z2 t_llMore are different ids, as are the other t_ ids and their unprefixed
     * look-alikes, so a lookup with Q2 never finds the t_ view.
     */
    public static final int Q2 = com.dortavex.filament.R.id.llMore;
    public static final int X2 = com.dortavex.filament.R.id.t_llAudioBible;
    public static final int p5 = com.dortavex.filament.R.id.t_llReadingPlans;
    public static final int Y2 = com.dortavex.filament.R.id.t_ivSettings;
    public static final int Z2 = com.dortavex.filament.R.id.t_llMore;
    public static final int h8 = com.dortavex.filament.R.id.vTutorialBookmark;
    /**
     * Reflect, see and study each get a label, a detail and a line id: u7, v7 and x9; w7, x7 and
     * y9; y7, z7 and z9.
     */
    public static final int n9 = com.dortavex.filament.R.id.vPointOne;
    public static final int o9 = com.dortavex.filament.R.id.vPointTwo;
    public static final int u7 = com.dortavex.filament.R.id.tvReflectLabel;
    public static final int w7 = com.dortavex.filament.R.id.tvSeeLabel;
    public static final int y7 = com.dortavex.filament.R.id.tvStudyLabel;
    public static final int v7 = com.dortavex.filament.R.id.tvReflectDetail;
    public static final int x7 = com.dortavex.filament.R.id.tvSeeDetail;
    public static final int z7 = com.dortavex.filament.R.id.tvStudyDetail;
    public static final int x9 = com.dortavex.filament.R.id.vReflectLine;
    public static final int y9 = com.dortavex.filament.R.id.vSeeLine;
    public static final int z9 = com.dortavex.filament.R.id.vStudyLine;
    // info visual
    public static final int j2 = com.dortavex.filament.R.id.infoVisualLayersToggle;
    /**
     * The point ids come in two sets: the infoVisualPoint ids (M1 image, L1 events, I1 header, J1
     * divider, H1 description) and the O3 to U3 point caption ids. M1 and U3 are different image
     * ids.
     */
    public static final int M1 = com.dortavex.filament.R.id.infoVisualPointImage;
    public static final int L1 = com.dortavex.filament.R.id.infoVisualPointEvents;
    public static final int I1 = com.dortavex.filament.R.id.infoVisualPointEventsHeader;
    public static final int J1 = com.dortavex.filament.R.id.infoVisualPointEventsDivider;
    public static final int H1 = com.dortavex.filament.R.id.infoVisualPointDescription;
    public static final int O3 = com.dortavex.filament.R.id.pointCaptionContainer;
    public static final int P3 = com.dortavex.filament.R.id.pointCaption;
    public static final int Q3 = com.dortavex.filament.R.id.pointBack;
    public static final int R3 = com.dortavex.filament.R.id.pointCitation;
    public static final int S3 = com.dortavex.filament.R.id.pointProgress;
    public static final int T3 = com.dortavex.filament.R.id.pointExpand;
    public static final int U3 = com.dortavex.filament.R.id.pointImage;
    // dashboard
    public static final int x1 = com.dortavex.filament.R.id.navigationView;
    /**
     * D9 and E9, the top sheet and the container, are distinct settings ids, and g2 navSettings is
     * a third.
     */
    public static final int D9 = com.dortavex.filament.R.id.settingsTopSheet;
    public static final int E9 = com.dortavex.filament.R.id.settingsContainer;
    public static final int I = com.dortavex.filament.R.id.samplerButton;
    public static final int F4 = com.dortavex.filament.R.id.textSizePicker;
    public static final int g2 = com.dortavex.filament.R.id.navSettings;
    public static final int R2 = com.dortavex.filament.R.id.navTopBar;
    public static final int f1 = com.dortavex.filament.R.id.navBody;
    public static final int p1 = com.dortavex.filament.R.id.srsFragmentView;
    /**
     * The section ids are f3 picker, B4 study, z4 reflect, A4 see and y4 see offline; A4 and y4
     * are separate ids.
     */
    public static final int f3 = com.dortavex.filament.R.id.sectionPicker;
    public static final int e3 = com.dortavex.filament.R.id.navigationBookmarkView;
    public static final int o5 = com.dortavex.filament.R.id.navScroll;
    public static final int B4 = com.dortavex.filament.R.id.sectionStudy;
    public static final int z4 = com.dortavex.filament.R.id.sectionReflect;
    public static final int A4 = com.dortavex.filament.R.id.sectionSee;
    public static final int y4 = com.dortavex.filament.R.id.sectionSeeOffline;
    public static final int J7 = com.dortavex.filament.R.id.detailText;
    /**
     * Y1 close, G6 title and J7 text are the detail view's ids.
     */
    public static final int Y1 = com.dortavex.filament.R.id.detailClose;
    public static final int G6 = com.dortavex.filament.R.id.detailTitle;
    public static final int C6 = com.dortavex.filament.R.id.tvStudyEmpty;
    /**
     * Each study tab pairs with its icon: j5 and i5 for notes, f5 and e5 for overview, h5 and g5
     * for people, and l5 and k5 for themes.
     */
    public static final int j5 = com.dortavex.filament.R.id.tabStudyNotes;
    public static final int i5 = com.dortavex.filament.R.id.tabStudyNotesIcon;
    public static final int f5 = com.dortavex.filament.R.id.tabOverview;
    public static final int e5 = com.dortavex.filament.R.id.tabOverviewIcon;
    public static final int h5 = com.dortavex.filament.R.id.tabPeople;
    public static final int g5 = com.dortavex.filament.R.id.tabPeopleIcon;
    public static final int l5 = com.dortavex.filament.R.id.tabThemes;
    public static final int k5 = com.dortavex.filament.R.id.tabThemesIcon;
    // book overview detail
    public static final int F0 = com.dortavex.filament.R.id.bookOverviewDetailText;
}
