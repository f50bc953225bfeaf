package com.elmetia.share;

/**
 * What a share posts to a social network: the text, an optional image address, the analytics
 * events logged when the share is chosen and when it succeeds, and whether a successful share
 * asks the server for a reward.
 */
public class ShareContent {

    public String text;

    public String imageUrl;

    public String clickEvent;

    public String successEvent;

    public boolean enabled;
}
