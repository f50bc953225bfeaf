// Stand-in for the com.wiyun.engine 2D engine: a horizontal pager.
package com.wiyun.engine.nodes;

import com.wiyun.engine.Handles;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager: its pages sit in a row that is moved so that the initial page is centred in the pager,
 * whose position is its bottom-left corner. A tap on a page that no button of the page takes is a
 * click on that page, which the callback is told of; there is no dragging.
 */
public class PageControl extends Node {

    /** Page events; pointers are handles (Node.from gives the page back). */
    public interface IPageControlCallback {
        void onPageClicked(int pageControlPointer, int index);

        void onPageChanged(int pageControlPointer, int index);

        void onPagePositionChanged(int pageControlPointer, int pagePointer, float offset);
    }

    private final List<Node> pages = new ArrayList<>();
    private final Node row = new Node();
    private IPageControlCallback callback;
    private int initialPage;
    private int tappedPage = -1;

    PageControl() {
        setRelativeAnchorPoint(false);
        addChild(row);
    }

    public static PageControl make() {
        return new PageControl();
    }

    public void setCallback(IPageControlCallback callback) {
        this.callback = callback;
    }

    public void setInitialPage(int page) {
        initialPage = page;
        place();
    }

    public void setPageSpacing(float spacing) {
    }

    public void addPage(Node page) {
        pages.add(page);
        row.addChild(page);
        place();
    }

    private void place() {
        if (!pages.isEmpty()) {
            Node centred = pages.get(Math.min(initialPage, pages.size() - 1));
            row.setPosition(getWidth() / 2 - centred.centerX(), 0);
        }
    }

    @Override
    Node hit(float px, float py) {
        Node hit = super.hit(px, py);
        if (hit != null || !covers(px, py)) {
            return hit;
        }
        float[] p = row.toLocal(toLocal(px, py)[0], toLocal(px, py)[1]);
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i).covers(p[0], p[1])) {
                tappedPage = i;
                return this;
            }
        }
        return null;
    }

    // Engine side: a tap on the page that hit found.
    void click() {
        if (callback != null && tappedPage >= 0) {
            callback.onPageClicked(Handles.of(this), tappedPage);
        }
    }
}
