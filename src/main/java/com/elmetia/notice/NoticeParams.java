package com.elmetia.notice;

/**
 * What a notice panel needs besides its notice: the dialog that shows it, which the deep-link
 * reward closes once its reply arrives.
 */
public class NoticeParams {

    public NoticeDialog dialog;

    public NoticeParams(NoticeDialog dialog) {
        this.dialog = dialog;
    }
}
