package com.elmetia.core;

/**
 * The SDK's build switches: which parts of the panel a game gets. All are on here.
 */
public class CoreConfig {

    /** The panel has its tab bar; without it the panel shows the message box alone. */
    public static boolean tabsEnabled = true;

    /** The first tab is the home page; without it, the chat tab. */
    public static boolean homeEnabled = true;

    /** The topics tab. */
    public static boolean topicEnabled = true;

    /** The friends tab and the friend parts of the profile. */
    public static boolean friendsEnabled = true;

    /** The friends tab's players grid beside "my friends". */
    public static boolean friendTabEnabled = true;

    /** The community parts of the profile: topics and likes. */
    public static boolean communityEnabled = true;

    /** The topics tab's second tab: the friends' activity. */
    public static boolean hasHeaderButton = true;

    /** Pages that carry store parameters show the "more games" button. */
    public static boolean moreGameEnabled = true;

    /** Pages carry their analytics (store) parameters. */
    public static boolean analyticsEnabled = true;

    /** The profile carries its store parameters. */
    public static boolean storeEnabled = true;

    /** The players grid has a side panel of popular players. */
    public static boolean showSidePanel = true;

    /** Player rows show how many likes a player has. */
    public static boolean showCount = true;

    /** The message box's header has a button that clears the messages. */
    public static boolean showClearButton = true;

    /** That button sits on the header's right. */
    public static boolean showHeaderRightButton = true;

    /** Message links open the message box. */
    public static boolean messageBoxEnabled = true;

    /** The message box opens as the old single page rather than in its tab. */
    public static boolean legacyMessageBox = false;

    /** Interstitial notices are kept over a restart. */
    public static boolean strongNoticeEnabled = true;
}
