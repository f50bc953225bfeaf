/*
 * Draws one player's seat at the table. The seat has an avatar panel with a name, chip count and
 * bet text, a hidden countdown ring, a highlight overlay, a win cover and the player's two cards.
 * Face-down opponent cards are added to the owning GameScene, not to this layer. animateOppCard
 * flies them in from a fixed point, setOppCard places them directly and flyOutOppCards sends them
 * back. Face-up cards come from dealCard or setHoleCards, and each is registered in the scene's
 * chipMap under the card's sort key. reset clears the per-hand state and must run before
 * setHoleCards can lay out cards again.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.cache.AvatarState;
import com.solnefen.texasholdem.game.config.GameConfig;
import com.solnefen.texasholdem.game.eval.Card;
import com.solnefen.texasholdem.util.RandomUtil;
import com.solnefen.texasholdem.scene.GameScene;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.actions.ease.EaseOut;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.ZwoptexManager;

public class PlayerSeat extends Layer {
    /**
     * Overlay at z-order 101, above the highlight at 100; only setWinVisible shows it, and reset
     * hides it again.
     */
    Sprite winCover;
    Label betLabel;
    /**
     * Face-up card views indexed by cardId, so only 0 and 1 are valid; each entry is a child of
     * this layer.
     */
    PokerCardView[] holeCards;
    /**
     * Scene that receives the opponent card sprites, the chipMap registrations and the seat
     * clicks.
     */
    GameScene table;
    int seatIndex;

    Sprite avatarBg;
    Label nameLabel;
    Label shortNameLabel;
    Label chipsLabel;
    Sprite highlight;

    /**
     * Guards setHoleCards so the pair is built once per hand; only reset sets it back to false.
     */
    boolean holeDealt = false;

    /**
     * Countdown ring centred on the avatar panel; it starts hidden and reset hides it again.
     */
    public CountdownRing cardView;

    /**
     * Face-down opponent sprites by cardId; they live in the table scene, so their positions are
     * table coordinates and removal goes through the table.
     */
    Sprite[] oppCards;

    public PlayerSeat(GameScene table, int seatIndex) {
        this.table = table;
        this.seatIndex = seatIndex;

        // buildViews must run first, because the bet label below is attached to avatarBg, which
        // buildViews creates.
        buildViews();

        holeCards = new PokerCardView[2];
        betLabel = (Label) Label.make("", 22).autoRelease();
        betLabel.setPosition(154, 20);
        betLabel.setAnchor(0.5f, 0.5f);
        avatarBg.addChild(betLabel);

        oppCards = new Sprite[2];
    }

    // Other players get a random avatar; the default one is less common at higher blinds
    private String pickAvatarName(boolean isMe) {
        // For the local player the stored avatar index is zero-based, so index 0 gives
        // my_avatar1.png. Other players fall into one of three tiers by GameConfig.maxBlind: below
        // 41, below 501, or otherwise. In each tier, nextIntInRange(0, 9) above 0, 2 or 3 picks
        // the default image. Failing that, a float above 0.2, 0.3 or 0.4 picks avatar 4 to 6, and
        // otherwise avatar 2 to 3. Example: maxBlind 100 uses the middle tier.
        String avatar = isMe ? "my_avatar" + (AvatarState.getInstance().showAvatar + 1) + ".png" :
                (GameConfig.maxBlind < 41 ? (RandomUtil.nextIntInRange(0, 9) > 0 ? "my_avatar1.png" : RandomUtil.nextRandomFloat() > 0.2f ?
                        "my_avatar" + RandomUtil.nextIntInRange(4, 6) + ".png" : "my_avatar" + RandomUtil.nextIntInRange(2, 3) + ".png") :
                        (GameConfig.maxBlind < 501 ? (RandomUtil.nextIntInRange(0, 9) > 2 ? "my_avatar1.png" : RandomUtil.nextRandomFloat() > 0.3f ?
                                "my_avatar" + RandomUtil.nextIntInRange(4, 6) + ".png" : "my_avatar" + RandomUtil.nextIntInRange(2, 3) + ".png") :
                                (RandomUtil.nextIntInRange(0, 9) > 3 ? "my_avatar1.png" : RandomUtil.nextRandomFloat() > 0.4f ?
                                        "my_avatar" + RandomUtil.nextIntInRange(4, 6) + ".png" : "my_avatar" + RandomUtil.nextIntInRange(2, 3) + ".png")));

        return avatar;
    }

    private void buildViews() {
        // Fixed 162 by 191 seat size; getCenterPoint and the hole-card heights are derived from
        // it.
        setContentSize(162, 191);

        Sprite bg = (Sprite) ZwoptexManager.makeSprite("null.png").autoRelease();
        bg.setContentSize(getWidth(), getHeight());
        // Auto-fit stretches the sprite over the whole 162 by 191 area set above.
        bg.setAutoFit(true);
        bg.setPosition(0, 0);
        bg.setAnchor(0, 0);

        addChild(bg);

        avatarBg = (Sprite) ZwoptexManager.makeSprite("game_role_bg.png").autoRelease();
        avatarBg.setPosition(0, 0);
        avatarBg.setAnchor(0, 0);
        avatarBg.setAlpha(110);
        addChild(avatarBg);

        // The ring is given the avatar panel and added to it as a centred child, so it overlays
        // the avatar.
        cardView = new CountdownRing(avatarBg);
        cardView.setPosition(avatarBg.getWidth() / 2, avatarBg.getHeight() / 2);
        cardView.setAnchor(0.5f, 0.5f);
        cardView.setVisible(false);
        avatarBg.addChild(cardView);

        // Second copy of the panel image, more opaque (190 against 110) and at z-order 100, so it
        // covers the seat content when setHighlight(true) shows it.
        highlight = (Sprite) ZwoptexManager.makeSprite("game_role_bg.png").autoRelease();
        highlight.setPosition(0, 0);
        highlight.setAnchor(0, 0);
        highlight.setZOrder(100);
        highlight.setAlpha(190);
        highlight.setVisible(false);
        addChild(highlight);

        // Two labels share the same spot, and setPlayerName makes exactly one of them visible, so
        // the placeholder texts never show together.
        nameLabel = (Label) Label.make("ABCD", 24).autoRelease();
        nameLabel.setPosition(avatarBg.getWidth() / 2, 161);
        nameLabel.setAnchor(0.5f, 0.5f);
        avatarBg.addChild(nameLabel);

        shortNameLabel = (Label) Label.make("ABCD", 24).autoRelease();
        shortNameLabel.setPosition(avatarBg.getWidth() / 2, 161);
        shortNameLabel.setAnchor(0.5f, 0.5f);
        avatarBg.addChild(shortNameLabel);

        chipsLabel = (Label) Label.make("5000", 22).autoRelease();
        chipsLabel.setPosition(avatarBg.getWidth() / 2, 17);
        chipsLabel.setAnchor(0.5f, 0.5f);
        avatarBg.addChild(chipsLabel);

        winCover = (Sprite) ZwoptexManager.makeSprite("game_win_cover.png").autoRelease();
        winCover.setPosition(0, 0);
        winCover.setAnchor(0, 0);
        winCover.setZOrder(101);
        winCover.setVisible(false);
        addChild(winCover);
    }

    /**
     * Places a face-down card directly at this seat's medium position in table coordinates, with
     * no animation.
     */
    public void setOppCard(Card card, int cardId) {
        oppCards[cardId] = null;
        oppCards[cardId] = (Sprite) ZwoptexManager.makeSprite("poker_opp2.png").autoRelease();
        oppCards[cardId].setPosition(GameConfig.seatXMedium[seatIndex], GameConfig.seatYMedium[seatIndex]);
        oppCards[cardId].setAnchor(0, 0);
        oppCards[cardId].setZOrder(101);
        oppCards[cardId].setTag(2020);
        oppCards[cardId].setScale(0.45f);
        oppCards[cardId].setDither(true);
        // Card 0 tilts -4 degrees and card 1 tilts +4 degrees, so the pair fans out.
        if (cardId == 0)
            oppCards[cardId].setRotation(-4.0f);
        else
            oppCards[cardId].setRotation(4.0f);
        // Added to the table rather than this layer, which is why reset removes it through
        // table.removeChild.
        table.addChild(oppCards[cardId]);
    }

    /**
     * Flies a new face-down sprite from the fixed table point (620, 450) to this seat. It waits
     * delay × 0.1 s, then moves and fades in together over 0.4 s. Example: delay 3 starts moving
     * at 0.3 s and lands at 0.7 s. When the sequence stops, ActionStopCallback gets this seat, the
     * sprite, and the show, card and cardId arguments.
     */
    public void animateOppCard(Card card, int cardId, int delay, boolean show) {
        Sprite chip = (Sprite) ZwoptexManager.makeSprite("poker_opp.png").autoRelease();
        chip.setAnchor(0, 0);
        // Starts fully transparent, so the FadeIn inside the Spawn brings it to full opacity as it
        // arrives.
        chip.setAlpha(0);
        chip.setScale(0.45f);

        table.addChild(chip);

        float endX = GameConfig.seatXMedium[seatIndex];
        float endY = GameConfig.seatYMedium[seatIndex];

        chip.setPosition(620, 450);

        MoveTo move = (MoveTo) MoveTo.make(0.4f, 620, 450, endX, endY).autoRelease();
        FadeIn fadein = (FadeIn) FadeIn.make(0.4f).autoRelease();

        Spawn spawn = (Spawn) Spawn.make(move, fadein).autoRelease();

        DelayTime delayTime = (DelayTime) DelayTime.make(delay * 0.1f).autoRelease();
        Sequence sequence = (Sequence) Sequence.make(delayTime, spawn).autoRelease();

        chip.runAction(sequence);

        // Attached to the sequence rather than the Spawn, so it fires only after both the delay
        // and the move have finished.
        sequence.setCallback(new ActionStopCallback(this, chip, show, card, cardId));
    }

    /**
     * Sends each present opponent card back to (620, 450) over 1 s, straightened and fading out.
     * EaseOut with rate 4 makes most of the travel happen early. The sprites stay in the table and
     * in oppCards until reset removes them.
     */
    public void flyOutOppCards() {
        for (int i = 0; i < oppCards.length; i++) {
            if (oppCards[i] != null) {
                oppCards[i].setRotation(0.0f);

                MoveTo moveTo = (MoveTo) MoveTo.make(1.0f, oppCards[i].getPositionX(), oppCards[i].getPositionY(), 620.0f, 450.0f).autoRelease();
                FadeOut fadeOut = (FadeOut) FadeOut.make(1.0f).autoRelease();
                Spawn spawn = (Spawn) Spawn.make(moveTo, fadeOut).autoRelease();

                EaseOut easeOut = (EaseOut) EaseOut.make(spawn, 4.0f).autoRelease();
                oppCards[i].runAction(easeOut);
            }
        }
    }

    /**
     * Shows one card face up and fanned on the seat. Card 0 sits at x 112, tilted -8 degrees; card
     * 1 sits at x 118, 5 higher, tilted +8 degrees. The view's tag is the card's sort key, and it
     * is put into the table's chipMap under that key, so the scene can look it up by card.
     */
    public void dealCard(Card card, int cardId) {
        holeCards[cardId] = new PokerCardView(card.getRank(), card.getSuit());
        holeCards[cardId].autoRelease();

        holeCards[cardId].setPosition(112, getHeight() / 4 - 18);
        if (cardId == 0) {
            holeCards[0].setPosition(112, getHeight() / 4 - 18);
            holeCards[0].setRotation(-8);
        } else {
            holeCards[1].setPosition(118, getHeight() / 4 - 13);
            holeCards[1].setRotation(8);
        }

        int tag = card.getSortKey();
        holeCards[cardId].setTag(tag);
        table.chipMap.put(tag, holeCards[cardId]);

        holeCards[cardId].setAnchor(0, 0);

        holeCards[cardId].setZOrder(101);
        addChild(holeCards[cardId]);

        holeCards[cardId].flip();
    }

    /**
     * Lays both cards flat side by side at x 4 and x 33, hides any opponent card backs without
     * removing them, and registers both views in chipMap by sort key. Runs at most once until
     * reset clears holeDealt; later calls in the same hand do nothing.
     */
    public void setHoleCards(Card card0, Card card1) {
        if (!holeDealt) {
            if (oppCards != null) {
                for (int i = 0; i < oppCards.length; i++) {
                    if (oppCards[i] != null)
                        oppCards[i].setVisible(false);
                }
            }

            holeDealt = true;

            holeCards[0] = null;
            holeCards[1] = null;

            holeCards[0] = new PokerCardView(card0.getRank(), card0.getSuit());
            holeCards[0].autoRelease();
            holeCards[0].setPosition(4, getHeight() / 4 - 19);
            holeCards[0].setAnchor(0, 0);
            holeCards[0].setZOrder(101);
            addChild(holeCards[0]);
            int sortKey = card0.getSortKey();
            holeCards[0].setTag(sortKey);
            table.chipMap.put(sortKey, holeCards[0]);

            holeCards[1] = new PokerCardView(card1.getRank(), card1.getSuit());
            holeCards[1].autoRelease();
            holeCards[1].setPosition(33, getHeight() / 4 - 19);
            holeCards[1].setAnchor(0, 0);
            holeCards[1].setZOrder(101);
            addChild(holeCards[1]);
            int sortKey1 = card1.getSortKey();
            holeCards[1].setTag(sortKey1);
            table.chipMap.put(sortKey1, holeCards[1]);

            holeCards[0].flip(0.15f);
            holeCards[1].flip(0.15f);
        }
    }

    public void setStatus(String status) {

    }

    public void setChips(String chips) {
        chipsLabel.setText(chips);
    }

    /**
     * isLong picks the label. The long label shows the name as given. The short one cuts names of
     * 8 or more characters to their first 7 plus "..". Example: "RiverKing9" (10 characters)
     * becomes "RiverKi..", while "Player7" (7 characters) is unchanged.
     */
    public void setPlayerName(String name, boolean isLong) {
        nameLabel.setVisible(isLong);
        shortNameLabel.setVisible(!isLong);
        if (isLong)
            nameLabel.setText(name);
        else {
            if (name.length() >= 8)
                shortNameLabel.setText(name.substring(0, 7) + "..");
            else
                shortNameLabel.setText(name);
        }
    }

    /**
     * Each call adds another avatar sprite to the panel, centred and scaled to 0.9487, with the
     * image chosen by pickAvatarName.
     */
    public void showAvatar(boolean isMe) {
        Sprite avatar = (Sprite) ZwoptexManager.makeSprite(pickAvatarName(isMe)).autoRelease();
        avatar.setPosition(avatarBg.getWidth() / 2, avatarBg.getHeight() / 2);
        avatar.setAnchor(0.5f, 0.5f);
        avatar.setScale(0.9487f);
        avatarBg.addChild(avatar);
    }

    public void setWinVisible(boolean visible) {
        winCover.setVisible(visible);
    }

    /**
     * Clears per-hand state. It re-arms setHoleCards, hides the ring and win cover, blanks the bet
     * and removes both kinds of card sprite from the parent that holds them. Name, chips, avatar
     * and highlight are left as they are.
     */
    public void reset() {
        holeDealt = false;
        cardView.setVisible(false);
        winCover.setVisible(false);
        betLabel.setText("");

        if (holeCards != null) {
            for (int i = 0; i < holeCards.length; i++) {
                if (holeCards[i] != null) {
                    removeChild(holeCards[i], true);
                    holeCards[i] = null;
                }
            }
        }

        if (oppCards != null) {
            for (int i = 0; i < oppCards.length; i++) {
                if (oppCards[i] != null) {
                    table.removeChild(oppCards[i], true);
                    oppCards[i] = null;
                }
            }
        }
    }

    public void setHighlight(boolean visible) {
        highlight.setVisible(visible);
    }

    public void setBet(String bet) {
        betLabel.setText(bet);
    }

    /**
     * Adds half the 162 by 191 content size to the position: a seat at (100, 200) gives (181,
     * 295.5).
     */
    public WYPoint getCenterPoint() {
        return WYPoint.make(getPositionX() + getWidth() / 2, getPositionY() + getHeight() / 2);
    }

    /**
     * Passes this seat's index to the table's onSeatIndex; the return value is always null.
     */
    public Constants onBgBtnClick() {
        table.onSeatIndex(seatIndex);
        return null;
    }
}
