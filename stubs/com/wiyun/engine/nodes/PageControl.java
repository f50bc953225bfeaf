// Stand-in for the com.wiyun.engine 2D engine: a horizontal pager.
package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager whose pages are its children. It keeps its pages and callback; the callback is told of
 * touches and drags, which do not happen here, so it is never called.
 */
public class PageControl extends Node {

    /** Page events; pointers are handles (Node.from gives the page back). */
    public interface IPageControlCallback {
        void onPageClicked(int pageControlPointer, int index);

        void onPageChanged(int pageControlPointer, int index);

        void onPagePositionChanged(int pageControlPointer, int pagePointer, float offset);
    }

    private final List<Node> pages = new ArrayList<>();
    private IPageControlCallback callback;
    private int initialPage;

    PageControl() {
    }

    public static PageControl make() {
        return new PageControl();
    }

    public void setCallback(IPageControlCallback callback) {
        this.callback = callback;
    }

    public void setInitialPage(int page) {
        initialPage = page;
    }

    public void setPageSpacing(float spacing) {
    }

    public void addPage(Node page) {
        pages.add(page);
        addChild(page);
    }
}
