/*
 * Defines a fixed table of text styles for content sub-components, where each entry pairs a string
 * key with font, size, color, caps, spacing, indent, script, tracking, leading, bullet-color and
 * auto-size settings. Callers turn a key read from content into a style through fromString, which
 * scans the entries in declaration order and falls back to NONE when nothing matches, so an
 * unknown key still yields a usable style. Every constructor parameter has a default, so an entry
 * only has to list what it changes, though most entries restate the defaults anyway. Fonts and
 * some colors are read from App.i while the enum class initializes, so App.i must be usable before
 * any entry is first touched, and those values stay fixed after that.
 */
package com.dortavex.filament.data.model.enums

import android.graphics.Typeface
import com.dortavex.filament.App
import com.dortavex.filament.R

/**
 * Text styles for content sub-components, looked up by their key.
 */
enum class SubComponentStyle(
    /** Type key */
    val key: String,
    /** Typeface */
    val font: Typeface? = null,
    /** Text size */
    val size: Float = 14f,
    /** Text color, 0 for the default color */
    val color: Int = 0,
    /** Show caps like [text] -> [TEXT]  */
    val caps: Boolean = false,
    /** Show caps (but smaller) like [text] -> [TEXT]  */
    val smaller: Boolean = false,
    /** Space between sub-components */
    val space: Boolean = false,
    /** Italic */
    val italic: Boolean = false,
    /**Bold */
    val bold: Boolean = false,
    /** Indent the first line */
    val firstLineIndent: Boolean = false,
    /** Indent the paragraph */
    val paragraphIndent: Boolean = false,
    val paragraphIndent2x: Boolean = false,
    val paragraphIndent3x: Boolean = false,
    /** Make this sub-component a superscript */
    val superScript: Boolean = false,
    /** Make this sub-component a subscript */
    val subScript: Boolean = false,
    /** Spacing in text between characters, default is 0 */
    val tracking: Float = 0f,
    /** Spacing in between lines in a sub-component, 0 for the default */
    val leading: Float = 0f,
    /** Bullet color, 0 for the default color */
    val bulletColor: Int = 0,
    /** Text sizes for auto-size text. */
    val autoSizeList: List<TextSize> = listOf(TextSize.SMALL, TextSize.NORMAL, TextSize.LARGE, TextSize.GIANT)
) {

    /** Intro Styles */
    INTRO_TITLE(
        "intro-title",
        App.i.d().b(),
        size = 38f,
        color = R.color.text_primary_color,
        caps = false,
        smaller = false,
        space = false,
        tracking = 0F,
        leading = 46f,
        autoSizeList = listOf(TextSize.SMALL)
    ),
    /**
     * Passes no font, so font stays null. It also keeps the default autoSizeList of SMALL, NORMAL,
     * LARGE and GIANT, whereas INTRO_TITLE above narrows that list to SMALL alone. The caps,
     * smaller, space and tracking arguments here only restate their defaults.
     */
    INTRO_OVERVIEW(
        "intro-overview",
        size = 17f,
        color = R.color.text_secondary_color,
        caps = false,
        smaller = false,
        space = false,
        leading = 26f,
        tracking = 0F
    ),
    /**
     * Body text that indents its first line. INTRO_BODY_FL below carries the same values with
     * firstLineIndent false, and the -sp entries after it set space to true.
     */
    INTRO_BODY(
        "intro-body",
        size = 14f,
        color = R.color.text_secondary_color,
        caps = false,
        smaller = false,
        space = false,
        leading = 24f,
        bold = false, italic = false, firstLineIndent = true, paragraphIndent = false,
        tracking = 0F
    ),
    /**
     * Differs from INTRO_BODY only in firstLineIndent. So fromString("intro-body-fl") gives 14f
     * text on 24f leading in the secondary color, with no indent at all.
     */
    INTRO_BODY_FL(
        "intro-body-fl",
        size = 14f,
        color = R.color.text_secondary_color,
        caps = false,
        smaller = false,
        space = false,
        leading = 24f,
        bold = false, italic = false, firstLineIndent = false, paragraphIndent = false,
        tracking = 0F
    ),
    /**
     * The same as INTRO_BODY_FL except that space is true, which turns on the spacing between
     * sub-components.
     */
    INTRO_BODY_FL_SP(
        "intro-body-fl-sp",
        size = 14f,
        color = R.color.text_secondary_color,
        caps = false,
        smaller = false,
        space = true,
        leading = 24f,
        bold = false, italic = false, firstLineIndent = false, paragraphIndent = false,
        tracking = 0F
    ),
    /**
     * Unlike INTRO_BODY, no color argument is given, so color stays at 0, the default color. The
     * first-line indent and space are both on.
     */
    INTRO_BODY_SP(
        "intro-body-sp",
        size = 14f,
        caps = false,
        smaller = false,
        space = true,
        leading = 24f,
        bold = false, italic = false, firstLineIndent = true, paragraphIndent = false,
        tracking = 0F
    ),
    /**
     * Indents the whole paragraph rather than its first line. No color is given, so the default
     * color applies.
     */
    INTRO_EXTRACT(
        "intro-extract",
        size = 14f,
        caps = false,
        smaller = false,
        space = false,
        leading = 24f,
        bold = false, italic = false, firstLineIndent = false, paragraphIndent = true,
        tracking = 0F
    ),
    /**
     * The font comes from App.i.d().f() and is read once, when the enum class initializes. Space
     * is on and leading is 24f.
     */
    INTRO_H1(
        "intro-h1",
        App.i.d().f(),
        size = 17f,
        color = R.color.text_primary_color,
        caps = false,
        smaller = false,
        space = true,
        leading = 24f,
        bold = false, italic = false, firstLineIndent = false, paragraphIndent = false,
        tracking = 0F
    ),
    /**
     * No leading is passed, so leading keeps 0, which the field comment treats as the default line
     * spacing.
     */
    INTRO_H2(
        "intro-h2",
        App.i.d().a(),
        size = 14f,
        color = R.color.text_primary_color,
        caps = false,
        smaller = false,
        space = false,
        bold = false, italic = false, firstLineIndent = false, paragraphIndent = false,
        tracking = 0F
    ),
    /**
     * Same font, size and color as INTRO_H2, but with caps and smaller both true, so the text is
     * shown as smaller capitals.
     */
    INTRO_H2_SC(
        "intro-h2-sc",
        App.i.d().a(),
        size = 14f,
        color = R.color.text_primary_color,
        caps = true,
        smaller = true,
        space = false,
        bold = false, italic = false, firstLineIndent = false, paragraphIndent = false,
        tracking = 0F
    ),
    /**
     * Paragraph-indented list text with no color of its own. INTRO_LIST_SP below differs from it
     * only in having space set to true.
     */
    INTRO_LIST(
        "intro-list",
        size = 14f,
        caps = false,
        smaller = false,
        space = false,
        leading = 24f,
        bold = false, italic = false, firstLineIndent = false, paragraphIndent = true,
        tracking = 0F
    ),
    /**
     * Holds exactly the same values as INTRO_POETRY_1_SP below, and only the key differs, so both
     * keys render alike.
     */
    INTRO_LIST_SP(
        "intro-list-sp",
        size = 14f,
        caps = false,
        smaller = false,
        space = true,
        leading = 24f,
        bold = false, italic = false, firstLineIndent = false, paragraphIndent = true,
        tracking = 0F
    ),
    INTRO_POETRY_1_SP(
        "intro-poetry-1-sp",
        size = 14f,
        caps = false,
        smaller = false,
        space = true,
        leading = 24f,
        bold = false, italic = false, firstLineIndent = false, paragraphIndent = true,
        tracking = 0F
    ),
    /**
     * The only intro entry that has both firstLineIndent and paragraphIndent set to true.
     */
    INTRO_POETRY_2(
        "intro-poetry-2",
        size = 14f,
        caps = false,
        smaller = false,
        space = false,
        leading = 24f,
        bold = false, italic = false, firstLineIndent = true, paragraphIndent = true,
        tracking = 0F
    ),
    /**
     * Uses the font from App.i.d().j() and a tighter 17f leading than the 24f of the other intro
     * body styles.
     */
    INTRO_SIDEBAR_BODY_FL(
        "intro-sidebar-body-fl",
        App.i.d().j(),
        size = 14f,
        color = R.color.text_secondary_color,
        caps = false,
        smaller = false,
        space = false,
        leading = 17f,
        bold = false, italic = false, firstLineIndent = false, paragraphIndent = false,
        tracking = 0F
    ),
    /**
     * A 12f capitals heading with .1F tracking and space on. Its bulletColor is taken from
     * App.i.a().f() during enum initialization instead of being left at 0.
     */
    INTRO_SIDEBAR_H1(
        "intro-sidebar-h1",
        App.i.d().f(),
        size = 12f,
        color = R.color.text_primary_color,
        caps = true,
        smaller = false,
        space = true,
        leading = 17f,
        bold = false, italic = false, firstLineIndent = false, paragraphIndent = false,
        tracking = .1F,
        bulletColor = App.i.a().f()
    ),
    /**
     * One of the two entries whose bulletColor comes from App.i.a().f(). Its font, App.i.d().h(),
     * is the same one used by SN_LIST_1 through SN_LIST_3.
     */
    SN_TEXT(
        "sn-text",
        App.i.d().h(),
        size = 14f,
        color = R.color.text_secondary_color,
        caps = false,
        smaller = false,
        space = false,
        leading = 24f,
        bold = false, italic = false, firstLineIndent = false, paragraphIndent = false,
        tracking = 0F,
        bulletColor = App.i.a().f()
    ),
    /**
     * No leading is given, so the default of 0 applies. SN_REF_SC below keeps the same font, adds
     * caps and smaller, and drops the color argument.
     */
    SN_REF(
        "sn-ref",
        App.i.d().f(),
        size = 14f,
        color = R.color.text_primary_color,
        caps = false,
        smaller = false,
        space = false,
        bold = false, italic = false, firstLineIndent = false, paragraphIndent = false,
        tracking = 0F
    ),
    /**
     * With no color argument, color falls back to 0, the default, unlike SN_REF above, which uses
     * the primary color.
     */
    SN_REF_SC(
        "sn-ref-sc",
        App.i.d().f(),
        size = 14f,
        caps = true,
        smaller = true,
        space = false,
        bold = false, italic = false, firstLineIndent = false, paragraphIndent = false,
        tracking = 0F
    ),
    /**
     * Uses the font from App.i.d().e(), sets no color and no leading, and applies no caps.
     */
    SN_EXCERPT(
        "sn-excerpt",
        App.i.d().e(),
        size = 14f,
        caps = false,
        smaller = false,
        space = false,
        bold = false, italic = false, firstLineIndent = false, paragraphIndent = false,
        tracking = 0F
    ),
    /**
     * Matches SN_EXCERPT in every value except the font, which here is App.i.d().f().
     */
    SN_EXCERPT_ROMAN(
        "sn-excerpt-roman",
        App.i.d().f(),
        size = 14f,
        caps = false,
        smaller = false,
        space = false,
        bold = false, italic = false, firstLineIndent = false, paragraphIndent = false,
        tracking = 0F
    ),
    /**
     * SN_EXCERPT with caps and smaller switched on, keeping the App.i.d().e() font.
     */
    SN_EXCERPT_SC(
        "sn-excerpt-sc",
        App.i.d().e(),
        size = 14f,
        caps = true,
        smaller = true,
        space = false,
        bold = false, italic = false, firstLineIndent = false, paragraphIndent = false,
        tracking = 0F
    ),
    /**
     * SN_LIST_1, SN_LIST_2 and SN_LIST_3 each set exactly one of paragraphIndent,
     * paragraphIndent2x and paragraphIndent3x. The nesting depth is therefore chosen by which flag
     * is true, not by a numeric level.
     */
    SN_LIST_1(
        "sn-list-1",
        App.i.d().h(),
        size = 14f,
        caps = false,
        smaller = false,
        space = false,
        leading = 24f,
        bold = false, italic = false, firstLineIndent = false, paragraphIndent = true,
        tracking = 0F
    ),
    /**
     * Sets only paragraphIndent2x, while paragraphIndent itself keeps its default of false.
     */
    SN_LIST_2(
        "sn-list-2",
        App.i.d().h(),
        size = 14f,
        caps = false,
        smaller = false,
        space = false,
        leading = 24f,
        bold = false, italic = false, firstLineIndent = false, paragraphIndent2x = true,
        tracking = 0F
    ),
    /**
     * Sets only paragraphIndent3x. Otherwise it matches SN_LIST_1 and SN_LIST_2, with the same
     * font, size and 24f leading.
     */
    SN_LIST_3(
        "sn-list-3",
        App.i.d().h(),
        size = 14f,
        caps = false,
        smaller = false,
        space = false,
        leading = 24f,
        bold = false, italic = false, firstLineIndent = false, paragraphIndent3x = true,
        tracking = 0F
    ),

    /** Non-Intro Styles */
    ITAL(
        "ital",
        size = 14f,
        caps = false,
        smaller = false,
        space = false,
        bold = false, italic = true, firstLineIndent = false, paragraphIndent = false,
        tracking = 0F
    ),

    /**
     * Sets only caps and smaller. Font stays null and color stays 0, so this style gives no
     * typeface or color of its own.
     */
    SC(
        "sc",
        size = 14f,
        caps = true,
        smaller = true,
        space = false,
        bold = false, italic = false, firstLineIndent = false, paragraphIndent = false,
        tracking = 0F
    ),
    /**
     * The only entry with superScript true. SUB below is the only one with subScript true.
     */
    SUP(
        "sup",
        size = 14f,
        caps = false,
        smaller = false,
        superScript = true,
        space = false,
        bold = false, italic = false, firstLineIndent = false, paragraphIndent = false,
        tracking = 0F
    ),
    SUB(
        "sub",
        size = 14f,
        caps = false,
        smaller = false,
        subScript = true,
        space = false,
        bold = false, italic = false, firstLineIndent = false, paragraphIndent = false,
        tracking = 0F
    ),
    /**
     * fromString finds this entry only through the key "aramic" as spelled here, never through the
     * constant's name. Its values match GREEK and HEBREW: italic, with no font of its own.
     */
    ARAMAIC(
        "aramic",
        size = 14f,
        caps = false,
        smaller = false,
        subScript = false,
        superScript = false,
        space = false,
        bold = false, italic = true, firstLineIndent = false, paragraphIndent = false,
        tracking = 0F
    ),
    /**
     * Identical in values to ARAMAIC and HEBREW. Only the key tells them apart.
     */
    GREEK(
        "greek",
        size = 14f,
        caps = false,
        smaller = false,
        subScript = false,
        superScript = false,
        space = false,
        bold = false, italic = true, firstLineIndent = false, paragraphIndent = false,
        tracking = 0F
    ),
    /**
     * Italic like ARAMAIC and GREEK. Compare SN_HEBREW_CHARS further down, which leaves italic
     * off.
     */
    HEBREW(
        "hebrew",
        size = 14f,
        caps = false,
        smaller = false,
        subScript = false,
        superScript = false,
        space = false,
        bold = false, italic = true, firstLineIndent = false, paragraphIndent = false,
        tracking = 0F
    ),
    /**
     * The only entry with both bold and italic true.
     */
    ITAL_BOLD(
        "ital-bold",
        size = 14f,
        caps = false,
        smaller = false,
        subScript = false,
        superScript = false,
        space = false,
        bold = true, italic = true, firstLineIndent = false, paragraphIndent = false,
        tracking = 0F
    ),
    /**
     * In the non-intro group, this is the only style that sets a font, App.i.d().c(), which
     * DEVO_PRAYER and DEVO_PRAYER_SP also use. Italic stays false.
     */
    LATIN(
        "latin",
        App.i.d().c(),
        size = 14f,
        caps = false,
        smaller = false,
        subScript = false,
        superScript = false,
        space = false,
        bold = false, italic = false, firstLineIndent = false, paragraphIndent = false,
        tracking = 0F
    ),
    /**
     * Combines the capitals and smaller flags of SC with the italic of ITAL.
     */
    SC_ITAL(
        "sc-ital",
        size = 14f,
        caps = true,
        smaller = true,
        subScript = false,
        superScript = false,
        space = false,
        bold = false, italic = true, firstLineIndent = false, paragraphIndent = false,
        tracking = 0F
    ),
    /**
     * Turns on bold only. Everything else is left at its default.
     */
    BOLD(
        "bold",
        size = 14f,
        caps = false,
        smaller = false,
        subScript = false,
        superScript = false,
        space = false,
        bold = true, italic = false, firstLineIndent = false, paragraphIndent = false,
        tracking = 0F
    ),
    /**
     * BOLD with caps and smaller added. This is the only entry that sets bold together with
     * capitals.
     */
    BOLD_SC(
        "bold-sc",
        size = 14f,
        caps = true,
        smaller = true,
        subScript = false,
        superScript = false,
        space = false,
        bold = true, italic = false, firstLineIndent = false, paragraphIndent = false,
        tracking = 0F
    ),

    /**
     * Passes only default values, with no italic and no font. Apart from its key, it ends up
     * identical to NONE.
     */
    SN_HEBREW_CHARS(
        "sn-hebrew-chars",
        size = 14f,
        caps = false,
        smaller = false,
        subScript = false,
        superScript = false,
        space = false,
        bold = false, italic = false, firstLineIndent = false, paragraphIndent = false,
        tracking = 0F
    ),

    /** Profiles Components */
    PROFILE_TITLE(
        "profile-title",
        App.i.d().f(),
        size = 27f,
        color = App.i.a().f(),
        caps = false,
        smaller = false,
        space = false,
        leading = 32f,
        tracking = 0F
    ),
    /**
     * Sets color = 0 explicitly, which equals the default, so body text takes the default color.
     * The text is 17f on 26f leading with the first line indented.
     */
    PROFILE_BODY(
        "profile-body",
        size = 17f,
        color = 0,
        caps = false,
        smaller = false,
        space = false,
        leading = 26f,
        firstLineIndent = true, paragraphIndent = false,
        tracking = 0F
    ),
    /**
     * PROFILE_BODY with firstLineIndent turned off, leaving the argument order of the two indent
     * flags swapped but the meaning plain.
     */
    PROFILE_BODY_FL(
        "profile-body-fl",
        size = 17f,
        color = 0,
        caps = false,
        smaller = false,
        space = false,
        leading = 26f,
        paragraphIndent = false, firstLineIndent = false,
        tracking = 0F
    ),
    /**
     * PROFILE_BODY_FL plus space. This is the only profile body variant that separates
     * sub-components.
     */
    PROFILE_BODY_FL_SP(
        "profile-body-fl-sp",
        size = 17f,
        color = 0,
        caps = false,
        smaller = false,
        space = true,
        leading = 26f,
        paragraphIndent = false, firstLineIndent = false,
        tracking = 0F
    ),
    /**
     * Same values as THEME_H2 and DEVO_BODY_H1: the App.i.d().a() font, 17f primary-colored text,
     * space on and 26f leading.
     */
    PROFILE_H1(
        "profile-h1",
        App.i.d().a(),
        size = 17f,
        color = R.color.text_primary_color,
        caps = false,
        smaller = false,
        space = true,
        leading = 26f,
        tracking = 0F
    ),
    /**
     * Smaller 13f reference text on 18f leading using the App.i.d().h() font. THEME_REFS carries
     * identical values.
     */
    PROFILE_REFS(
        "profile-refs",
        App.i.d().h(),
        size = 13f,
        caps = false,
        smaller = false,
        space = false,
        leading = 18f,
        tracking = 0F
    ),
    /**
     * An 11f capitals title with .1F tracking and space on. THEME_REFS_TITLE matches it except
     * that it also sets the secondary color.
     */
    PROFILE_REFS_TITLE(
        "profile-refs-title",
        App.i.d().f(),
        size = 11f,
        caps = true,
        smaller = false,
        space = true,
        leading = 18f,
        paragraphIndent = false, firstLineIndent = false,
        tracking = .1F
    ),

    /** Theme Components */
    THEME_TITLE(
        "theme-title",
        App.i.d().f(),
        size = 27f,
        color = App.i.a().f(),
        caps = false,
        smaller = false,
        space = false,
        leading = 32f,
        tracking = 0F
    ),
    /**
     * Same values as PROFILE_BODY: 17f, color 0, 26f leading and a first-line indent.
     */
    THEME_BODY(
        "theme-body",
        size = 17f,
        color = 0,
        caps = false,
        smaller = false,
        space = false,
        leading = 26f,
        firstLineIndent = true, paragraphIndent = false,
        tracking = 0F
    ),
    /**
     * Because firstLineIndent is false here too, its values match THEME_BODY_FL_SP exactly, so the
     * two keys render alike.
     */
    THEME_BODY_SP(
        "theme-body-sp",
        size = 17f,
        color = 0,
        caps = false,
        smaller = false,
        space = true,
        leading = 26f,
        firstLineIndent = false, paragraphIndent = false,
        tracking = 0F
    ),
    /**
     * THEME_BODY with firstLineIndent turned off.
     */
    THEME_BODY_FL(
        "theme-body-fl",
        size = 17f,
        color = 0,
        caps = false,
        smaller = false,
        space = false,
        leading = 26f,
        paragraphIndent = false, firstLineIndent = false,
        tracking = 0F
    ),
    /**
     * Identical to THEME_BODY_SP in every value.
     */
    THEME_BODY_FL_SP(
        "theme-body-fl-sp",
        size = 17f,
        color = 0,
        caps = false,
        smaller = false,
        space = true,
        leading = 26f,
        paragraphIndent = false, firstLineIndent = false,
        tracking = 0F
    ),
    /**
     * Same values as PROFILE_H1 and DEVO_BODY_H1.
     */
    THEME_H2(
        "theme-h2",
        App.i.d().a(),
        size = 17f,
        color = R.color.text_primary_color,
        caps = false,
        smaller = false,
        space = true,
        leading = 26f,
        tracking = 0F
    ),
    /**
     * THEME_LIST has no indent. THEME_LIST_1 adds paragraphIndent, and each -sp variant adds
     * space. All four list entries take their bulletColor from App.i.a().a().
     */
    THEME_LIST(
        "theme-list",
        size = 17f,
        caps = false,
        smaller = false,
        space = false,
        leading = 26f,
        firstLineIndent = false, paragraphIndent = false,
        tracking = 0F,
        bulletColor = App.i.a().a()
    ),
    /**
     * Adds paragraphIndent to THEME_LIST.
     */
    THEME_LIST_1(
        "theme-list-1",
        size = 17f,
        caps = false,
        smaller = false,
        space = false,
        leading = 26f,
        firstLineIndent = false, paragraphIndent = true,
        tracking = 0F,
        bulletColor = App.i.a().a()
    ),
    /**
     * Adds space to THEME_LIST while keeping both indent flags off.
     */
    THEME_LIST_SP(
        "theme-list-sp",
        size = 17f,
        caps = false,
        smaller = false,
        space = true,
        leading = 26f,
        firstLineIndent = false, paragraphIndent = false,
        tracking = 0F,
        bulletColor = App.i.a().a()
    ),
    /**
     * Combines the paragraph indent of THEME_LIST_1 with space.
     */
    THEME_LIST_1_SP(
        "theme-list-1-sp",
        size = 17f,
        caps = false,
        smaller = false,
        space = true,
        leading = 26f,
        firstLineIndent = false, paragraphIndent = true,
        tracking = 0F,
        bulletColor = App.i.a().a()
    ),
    /**
     * Identical in values to PROFILE_REFS.
     */
    THEME_REFS(
        "theme-refs",
        App.i.d().h(),
        size = 13f,
        caps = false,
        smaller = false,
        space = false,
        leading = 18f,
        tracking = 0F
    ),
    /**
     * PROFILE_REFS_TITLE with the secondary color added.
     */
    THEME_REFS_TITLE(
        "theme-refs-title",
        App.i.d().f(),
        size = 11f,
        color = R.color.text_secondary_color,
        caps = true,
        smaller = false,
        space = true,
        leading = 18f,
        tracking = .1F
    ),

    /** Devotional Components */
    DEVO_TITLE(
        "devo-title",
        App.i.d().b(),
        size = 30f,
        color = R.color.text_primary_color,
        caps = false,
        smaller = false,
        space = false,
        leading = 36f,
        tracking = 0F
    ),
    /**
     * No leading is given, so it stays at 0. The color comes from App.i.a().b(), and the byline is
     * shown in 12f capitals with .1F tracking.
     */
    DEVO_BYLINE_AUTHOR(
        "devo-byline-author",
        App.i.d().f(),
        size = 12f,
        color = App.i.a().b(),
        caps = true,
        smaller = false,
        space = false,
        tracking = .1F
    ),
    /**
     * A 12f reference line in the secondary color with 16f leading, the tightest explicit leading
     * in the table.
     */
    DEVO_REF(
        "devo-ref",
        App.i.d().f(),
        size = 12f,
        color = R.color.text_secondary_color,
        caps = false,
        smaller = false,
        space = false,
        leading = 16f,
        tracking = 0F
    ),
    /**
     * Body text that indents its first line. With no color argument, color stays at 0.
     */
    DEVO_BODY(
        "devo-body",
        size = 17f,
        caps = false,
        smaller = false,
        space = false,
        leading = 26f,
        paragraphIndent = false, firstLineIndent = true,
        tracking = 0F
    ),
    /**
     * Unlike DEVO_BODY, this variant turns the first-line indent off as well as turning space on,
     * so its values equal DEVO_BODY_FL_SP.
     */
    DEVO_BODY_SP(
        "devo-body-sp",
        size = 17f,
        caps = false,
        smaller = false,
        space = true,
        leading = 26f,
        paragraphIndent = false, firstLineIndent = false,
        tracking = 0F
    ),
    /**
     * DEVO_BODY with firstLineIndent turned off.
     */
    DEVO_BODY_FL(
        "devo-body-fl",
        size = 17f,
        caps = false,
        smaller = false,
        space = false,
        leading = 26f,
        paragraphIndent = false, firstLineIndent = false,
        tracking = 0F
    ),
    /**
     * Identical in values to DEVO_BODY_SP.
     */
    DEVO_BODY_FL_SP(
        "devo-body-fl-sp",
        size = 17f,
        caps = false,
        smaller = false,
        space = true,
        leading = 26f,
        paragraphIndent = false, firstLineIndent = false,
        tracking = 0F
    ),
    /**
     * Bullet list items keep firstLineIndent true. Their bulletColor comes from App.i.a().a(),
     * read during enum initialization.
     */
    DEVO_BULLET_LIST(
        "devo-bullet-list",
        size = 17f,
        caps = false,
        smaller = false,
        space = false,
        leading = 26f,
        paragraphIndent = false, firstLineIndent = true,
        tracking = 0F,
        bulletColor = App.i.a().a()
    ),
    /**
     * Unlike DEVO_BODY_SP, this -sp variant keeps firstLineIndent true.
     */
    DEVO_BULLET_LIST_SP(
        "devo-bullet-list-sp",
        size = 17f,
        caps = false,
        smaller = false,
        space = true,
        leading = 26f,
        paragraphIndent = false, firstLineIndent = true,
        tracking = 0F,
        bulletColor = App.i.a().a()
    ),
    /**
     * Indents the whole paragraph but not its first line, with space on.
     */
    DEVO_EXTRACT_FL_SP(
        "devo-extract-fl-sp",
        size = 17f,
        caps = false,
        smaller = false,
        space = true,
        leading = 26f,
        paragraphIndent = true, firstLineIndent = false,
        tracking = 0F
    ),
    /**
     * Same values as DEVO_EXTRACT_SP: both indents and space are on.
     */
    DEVO_EXTRACT_BODY_SP(
        "devo-extract-body-sp",
        size = 17f,
        caps = false,
        smaller = false,
        space = true,
        leading = 26f,
        paragraphIndent = true, firstLineIndent = true,
        tracking = 0F
    ),
    /**
     * Same values as DEVO_EXTRACT, so either key gives the same rendering.
     */
    DEVO_EXTRACT_BODY(
        "devo-extract-body",
        size = 17f,
        caps = false,
        smaller = false,
        space = false,
        leading = 26f,
        paragraphIndent = true, firstLineIndent = true,
        tracking = 0F
    ),
    /**
     * Paragraph and first-line indent together, with no space.
     */
    DEVO_EXTRACT(
        "devo-extract",
        size = 17f,
        caps = false,
        smaller = false,
        space = false,
        leading = 26f,
        paragraphIndent = true, firstLineIndent = true,
        tracking = 0F
    ),
    /**
     * Paragraph indent without a first-line indent and with no space.
     */
    DEVO_EXTRACT_FL(
        "devo-extract-fl",
        size = 17f,
        caps = false,
        smaller = false,
        space = false,
        leading = 26f,
        paragraphIndent = true, firstLineIndent = false,
        tracking = 0F
    ),
    /**
     * DEVO_EXTRACT with space on.
     */
    DEVO_EXTRACT_SP(
        "devo-extract-sp",
        size = 17f,
        caps = false,
        smaller = false,
        space = true,
        leading = 26f,
        paragraphIndent = true, firstLineIndent = true,
        tracking = 0F
    ),
    /**
     * 14f text on 18f leading in the App.i.d().a() font, with space on.
     */
    DEVO_SOURCE(
        "devo-source",
        App.i.d().a(),
        size = 14f,
        caps = false,
        smaller = false,
        space = true,
        leading = 18f,
        paragraphIndent = false, firstLineIndent = false,
        tracking = 0F
    ),
    /**
     * Paragraph-indented prayer text in the App.i.d().c() font, the same font that LATIN uses.
     */
    DEVO_PRAYER(
        "devo-prayer",
        App.i.d().c(),
        size = 17f,
        caps = false,
        smaller = false,
        space = false,
        leading = 26f,
        paragraphIndent = true, firstLineIndent = false,
        tracking = 0F
    ),
    /**
     * DEVO_PRAYER with space on.
     */
    DEVO_PRAYER_SP(
        "devo-prayer-sp",
        App.i.d().c(),
        size = 17f,
        caps = false,
        smaller = false,
        space = true,
        leading = 26f,
        paragraphIndent = true, firstLineIndent = false,
        tracking = 0F
    ),
    /**
     * Same values as PROFILE_H1 and THEME_H2.
     */
    DEVO_BODY_H1(
        "devo-body-h1",
        App.i.d().a(),
        size = 17f,
        color = R.color.text_primary_color,
        caps = false,
        smaller = false,
        space = true,
        leading = 26f,
        tracking = 0F
    ),
    /**
     * A 14f capitals subheading with .1F tracking, space on and 26f leading.
     */
    DEVO_BODY_H2(
        "devo-body-h2",
        App.i.d().f(),
        size = 14f,
        color = R.color.text_primary_color,
        caps = true,
        smaller = false,
        space = true,
        leading = 26f,
        tracking = .1F
    ),
    /**
     * Numbered lists use the App.i.d().d() font with both indents on. DEVO_NUMBERED_LIST below is
     * the same without space.
     */
    DEVO_NUMBERED_LIST_SP(
        "devo-numbered-list-sp",
        App.i.d().d(),
        size = 17f,
        caps = false,
        smaller = false,
        space = true,
        leading = 26f,
        paragraphIndent = true, firstLineIndent = true,
        tracking = 0F
    ),
    /**
     * DEVO_NUMBERED_LIST_SP without space.
     */
    DEVO_NUMBERED_LIST(
        "devo-numbered-list",
        App.i.d().d(),
        size = 17f,
        caps = false,
        smaller = false,
        space = false,
        leading = 26f,
        paragraphIndent = true, firstLineIndent = true,
        tracking = 0F
    ),

    /**
     * The fallback that fromString returns for null or unmatched keys, so callers always get a
     * style back. All of its values are the defaults.
     */
    NONE(
        "",
        size = 14f,
        caps = false,
        smaller = false,
        space = false,
        leading = 0f,
        tracking = 0F
    );

    /**
     * Holds the only lookup from a key string to an entry.
     */
    companion object {
        /**
         * Scans values() in declaration order, building a fresh array on each call, and returns
         * the first entry whose key equals value exactly, with case counted. For example,
         * "devo-body" returns DEVO_BODY with 17f text and 26f leading, while "Devo-Body" or null
         * match no key and return NONE. If two entries ever shared a key, the one declared earlier
         * would always win.
         */
        fun fromString(value: String?): SubComponentStyle {
            return values().firstOrNull { it.key == value } ?: NONE
        }
    }
}
