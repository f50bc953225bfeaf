/*
 * Draws a shrinking coloured outline around a sprite as a countdown, using two motion streaks
 * added to that sprite. The constructor traces one quarter of a rounded rectangle with stepPath,
 * mirrors it three times into a closed clockwise loop that starts at top centre, and keeps a copy
 * in basePoints. While running, each tickTimer call drops points from the start of the loop and
 * redraws, moving the colour from green toward red, and reports true once the loop is empty.
 * setVisible(true) restores the full loop and colour and starts the countdown; setVisible(false)
 * stops it.
 */
package com.solnefen.texasholdem.popup;

import com.wiyun.engine.nodes.LineRibbon;
import com.wiyun.engine.nodes.MotionStreak;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;

/**
 * Countdown ring.
 */
public class CountdownRing extends Node {
    final String tag = CountdownRing.class.getName();
    final float arcWidth = 186f;
    final float arcHeight = 127f;
    final float arcStartOffset = 12.7f;
    final float stepSize = 0.1f;
    final float halfWidth = 63.5f;
    final float topY = 93f;
    final float cornerOffset = 12.7f;
    final float bottomDrop = 50.8f;
    final WYPoint arcCenter = WYPoint.make(50.8f, 80.3f);
    int redLevel = 0;
    int greenLevel = 255;
    float cursorX = 0;
    /**
     * Starts negative, but advanceRight overwrites it before advanceBottom first reads it, so the
     * quarter path never uses this start value.
     */
    float cursorY = -bottomDrop;
    /**
     * Current stage of the quarter-path walk. stepPath only acts on top, top_right and right.
     */
    RingSegment segment = RingSegment.top;
    boolean running = false;
    /**
     * Picks which streak the next redraw refills. It flips at the end of every redraw.
     */
    boolean useFirstStreak = false;
    MotionStreak primaryStreak;
    MotionStreak secondaryStreak;

    ArrayList basePoints;
    ArrayList points;
    ArrayList pathPoints;

    public CountdownRing(Sprite sprite) {
        Texture2D texture = Texture2D.make("img/game_time_line.png");
        texture.autoRelease();

        // first streak
        primaryStreak = MotionStreak.make(1, texture, new WYColor4B(0, 255, 0, 255), 3);
        primaryStreak.setPosition(sprite.getWidth() / 2, sprite.getHeight() / 2);
        primaryStreak.setAnchor(0.5f, 0.5f);
        primaryStreak.setRelativeAnchorPoint(true);
        LineRibbon.from(primaryStreak.getRibbon()).setLineWidth(6);
        sprite.addChild(primaryStreak);

        // second streak
        secondaryStreak = MotionStreak.make(1, texture, new WYColor4B(0, 255, 0, 255), 3);
        secondaryStreak.setPosition(sprite.getWidth() / 2, sprite.getHeight() / 2);
        secondaryStreak.setAnchor(0.5f, 0.5f);
        secondaryStreak.setRelativeAnchorPoint(true);
        LineRibbon.from(secondaryStreak.getRibbon()).setLineWidth(6);
        sprite.addChild(secondaryStreak);

        points = new ArrayList();
        pathPoints = new ArrayList();

        // Each call adds at most one point. The loop ends when advanceBottom's y drops below 0 and
        // stepPath returns true.
        while (!stepPath()) {
        }

        // The quarter runs clockwise from top centre (x 0.1, y 93) to the right edge at y close to
        // 0.
        points.addAll(pathPoints);

        // mirrored path
        for (int i = pathPoints.size() - 1; i >= 0; i--) {
            WYPoint p = (WYPoint) pathPoints.get(i);
            WYPoint newPoint = WYPoint.make(p.x, -p.y);
            points.add(newPoint);
        }

        // mirrored path
        for (int i = 0; i < pathPoints.size(); i++) {
            WYPoint p = (WYPoint) pathPoints.get(i);
            WYPoint newPoint = WYPoint.make(-p.x + stepSize, -p.y);
            points.add(newPoint);
        }

        // mirrored path
        for (int i = pathPoints.size() - 1; i >= 0; i--) {
            WYPoint p = (WYPoint) pathPoints.get(i);
            WYPoint newPoint = WYPoint.make(-p.x + stepSize, p.y);
            points.add(newPoint);
        }

        // Kept unchanged so setVisible can refill points after tickTimer has used them up.
        basePoints = new ArrayList();

        basePoints.addAll(points);
        redraw();

        // Number of points removed from the start of the loop per tick. It is set after the first
        // redraw, which does not use it.
        trimCount = 19;
    }

    /**
     * Red rises by 2 per call, and once red reaches 240 green also falls by 2 per call. Starting
     * from 0 and 255, red reaches 240 after 120 calls. On later calls red climbs to 255 and is
     * clamped there, while green keeps dropping (253, 251, and so on) until it is clamped at 0.
     */
    private void updateColors() {
        if (redLevel >= 240) {
            greenLevel -= 2;
            redLevel += 2;
        } else {
            redLevel += 2;
            greenLevel = 255;
        }

        if (redLevel > 255)
            redLevel = 255;
        if (redLevel < 0)
            redLevel = 0;
        if (greenLevel > 255)
            greenLevel = 255;
        if (greenLevel < 0)
            greenLevel = 0;
    }

    // alternate between the two streaks on each redraw
    private void redraw() {
        updateColors();
        // The streak being refilled is hidden while it is reset and filled. The other streak keeps
        // the previous call's path on screen.
        if (useFirstStreak) {
            primaryStreak.setVisible(false);
            primaryStreak.reset();

            // Points are added from last to first, so the streak runs from the loop's end back to
            // its remaining start.
            for (int i = points.size() - 1; i >= 0; i--) {
                WYPoint p = (WYPoint) points.get(i);
                primaryStreak.addPoint(p.x, p.y);
            }
            LineRibbon.from(primaryStreak.getRibbon()).setColor(WYColor3B.make(redLevel, greenLevel, 0));
            primaryStreak.setVisible(true);
        } else {
            secondaryStreak.setVisible(false);
            secondaryStreak.reset();

            for (int i = points.size() - 1; i >= 0; i--) {
                WYPoint p = (WYPoint) points.get(i);
                secondaryStreak.addPoint(p.x, p.y);
            }
            LineRibbon.from(secondaryStreak.getRibbon()).setColor(WYColor3B.make(redLevel, greenLevel, 0));
            secondaryStreak.setVisible(true);
        }

        useFirstStreak = !useFirstStreak;
    }

    private WYPoint advanceTop() {
        cursorX += stepSize;

        // The straight top edge ends at x 50.8 (63.5 - 12.7), where the corner arc begins.
        if (cursorX >= halfWidth - cornerOffset) {
            segment = RingSegment.top_right;
            cursorX = halfWidth - cornerOffset;
        }
        return WYPoint.make(cursorX, topY);
    }

    private WYPoint advanceRight() {
        cursorX += stepSize;

        if (cursorX >= halfWidth) {
            segment = RingSegment.right;
            cursorX = halfWidth;
        }

        // rounded corner: circle of radius 12.7 around arcCenter
        float dx = cursorX - arcCenter.x;
        // 161.29 is 12.7 squared, so y = sqrt(r² - dx²) + 80.3 traces the arc. A dx of 0 gives y
        // 93, matching the top edge, and at x 63.5 y is 80.3. Small negative values from rounding
        // are clamped to 0 before the square root.
        float remaining = 161.29f - dx * dx;
        float newCursorY = (float) Math.sqrt(remaining < 0 ? 0 : remaining) + arcCenter.y;
        WYPoint newPoint = WYPoint.make(cursorX, newCursorY);
        // Saved so that advanceBottom starts stepping down from the corner's end at y 80.3.
        cursorY = newCursorY;

        return newPoint;
    }

    private WYPoint advanceBottom() {
        cursorY -= stepSize;

        // Returning null tells stepPath that the right edge has reached y 0 and the quarter is
        // complete.
        if (cursorY < 0)
            return null;

        if (cursorY <= -arcCenter.y) {
            segment = RingSegment.right_bottom;
            cursorY = -arcCenter.y;
        }
        return WYPoint.make(cursorX, cursorY);
    }

    /**
     * Returns true only when the right-edge walk finishes. Every other call adds one point and
     * returns false.
     */
    public boolean stepPath() {
        WYPoint newPoint;

        switch (segment) {
        case top:
            newPoint = advanceTop();
            pathPoints.add(newPoint);
            break;
        case top_right:
            newPoint = advanceRight();
            pathPoints.add(newPoint);
            break;
        case right:
            newPoint = advanceBottom();
            if (newPoint != null)
                pathPoints.add(newPoint);
            else
                return true;

            break;
        default:
            break;
        }

        return false;
    }

    int trimCount;

    /**
     * Does nothing and returns false unless running. Each tick removes up to trimCount points and
     * redraws. It returns true on the tick that empties the loop, and keeps returning true on
     * later ticks while still running.
     */
    public boolean tickTimer(float dt) {
        boolean leave = false;
        if (running) {
            for (int i = 0; i < trimCount; i++) {
                if (points.size() > 0)
                    points.remove(0);
            }
            redraw();
            if (points.size() == 0) {
                leave = true;
            }
        }
        return leave;
    }

    /**
     * Any visibility change refills the loop from basePoints, clears both streaks and resets the
     * colour to pure green. running follows visible, so showing starts a fresh countdown and
     * hiding stops tickTimer.
     */
    @Override
    public void setVisible(boolean visible) {
        // reset path, color, and restart
        points.clear();
        points.addAll(basePoints);
        primaryStreak.setVisible(visible);
        secondaryStreak.setVisible(visible);
        primaryStreak.reset();
        secondaryStreak.reset();
        redLevel = 0;
        greenLevel = 255;
        LineRibbon.from(primaryStreak.getRibbon()).setColor(WYColor3B.make(redLevel, greenLevel, 0));
        LineRibbon.from(secondaryStreak.getRibbon()).setColor(WYColor3B.make(redLevel, greenLevel, 0));
        running = visible;
        super.setVisible(visible);
    }
}
