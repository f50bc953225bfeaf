/*
 * Callback that is told, with the notice, after a notice button acts.
 */
package com.elmetia.notice;

import com.elmetia.model.MessageData;

/**
 * 公告按钮操作后的回调
 */
public interface NoticeActionListener {
    void onNoticeAction(boolean flipToFront, MessageData notice);
}
