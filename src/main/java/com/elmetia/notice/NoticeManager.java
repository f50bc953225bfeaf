package com.elmetia.notice;

import android.content.Context;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.core.AppContext;
import com.elmetia.core.MessageTracker;
import com.elmetia.core.api.NoticeApi;
import com.elmetia.login.LoginManager;
import com.elmetia.model.MessageData;
import com.elmetia.model.Paginator;
import com.elmetia.notice2.NoticeStack;

import java.util.ArrayList;

/**
 * Shows the game's notices over the game: one NoticePanel in a NoticeDialog at a time. It also
 * loads the notices into NoticeStack and the new-message count into MessageTracker.
 */
public class NoticeManager implements NoticeActionListener {

    /** The notice dialog on screen, or null. */
    static NoticeDialog noticeDialog;

    /**
     * True while a notice dialog is in front of the game. It goes false once the player acts on
     * the notice (or the notice's login starts) and true again when that login returns.
     */
    static boolean isShowing;

    private static final NoticeManager listener = new NoticeManager();

    /**
     * Loads the game's notices into NoticeStack and, for a logged-in player, counts the messages
     * that came since the message box was last opened (MessageTracker).
     */
    public static void update() {
        NoticeApi.getNotices(new KTNetRequestListener() {
            @Override
            public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object error) {
                if (success) {
                    NoticeStack.getInstance().addNotices(((Paginator) result).getItems());
                }
            }
        });
        if (LoginManager.isLoggedIn()) {
            NoticeApi.queryLastMessageId(MessageTracker.getInstance().getLastMessageId(), new KTNetRequestListener() {
                @Override
                public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object error) {
                    MessageTracker.getInstance().onNewMessagesCounted(success, result, error);
                }
            });
        }
    }

    /**
     * Shows the newest interstitial notice of NoticeStack. False when there is none or a notice
     * dialog is already on screen.
     */
    public static boolean showInterstitialNotification() {
        ArrayList notices = NoticeStack.getInstance().getInterstitialNotices();
        if (notices.isEmpty()) {
            return false;
        }
        return showNotice((MessageData) notices.get(0));
    }

    /**
     * Shows the notice in a notice dialog over the game's Activity. False when a notice dialog is
     * already on screen.
     */
    public static boolean showNotice(MessageData notice) {
        if (noticeDialog != null) {
            return false;
        }
        Context context = AppContext.getContext();
        final NoticeDialogView view = new NoticeDialogView(context);
        NoticeDialog dialog = new NoticeDialog(context, view) {
            @Override
            public void dismiss() {
                super.dismiss();
                // However the dialog closes, its pages leave with it.
                view.release(getContext());
            }
        };
        view.dialog = dialog;
        dialog.setOverlayView(view.createView());
        noticeDialog = dialog;
        isShowing = true;
        // Shown before the panel is built, so the panel's busy overlay lands in this dialog.
        dialog.show();
        view.show(context, new NoticePanel(context, notice, new NoticeParams(dialog), listener), null, null);
        return true;
    }

    /**
     * Closes the notice dialog on screen, if any.
     */
    public static void resetNotice() {
        isShowing = false;
        if (noticeDialog != null) {
            noticeDialog.onClose(AppContext.getContext());
        }
    }

    @Override
    public void onNoticeAction(boolean flipToFront, MessageData notice) {
        isShowing = flipToFront;
    }
}
