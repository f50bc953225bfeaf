// Stand-in for the com.wiyun.engine 2D engine: a layer whose content scrolls.
package com.wiyun.engine.nodes;

/**
 * A layer whose scrollable children sit in an inner container moved by the offsets. At offset 0
 * content taller than the layer shows its top; a positive offset moves it up. Taps outside the
 * layer's own box do not reach them. There is no dragging.
 */
public class ScrollableLayer extends Layer {
    private final Node container = new Node();
    private float offsetX;
    private float offsetY;

    protected ScrollableLayer() {
        addChild(container);
    }

    public static ScrollableLayer make() {
        return new ScrollableLayer();
    }

    // Scroll directions and margins only matter to dragging, which does not happen here.
    public void setVertical(boolean vertical) {
    }

    public void setHorizontal(boolean horizontal) {
    }

    public void setLeftMargin(float margin) {
    }

    public void setRightMargin(float margin) {
    }

    public void setOffsetX(float offset) {
        offsetX = offset;
        place();
    }

    public void setOffsetY(float offset) {
        offsetY = offset;
        place();
    }

    private void place() {
        float top = 0;
        for (Node child : container.getChildren()) {
            top = Math.max(top, child.top());
        }
        container.setPosition(offsetX, offsetY + Math.min(0, getHeight() - top));
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void addScrollableChild(Node child) {
        container.addChild(child);
        place();
    }

    public void removeScrollableChild(Node child, boolean cleanup) {
        container.removeChild(child, cleanup);
    }

    public void removeAllScrollableChildrenLocked(boolean cleanup) {
        for (Node child : container.getChildren()) {
            container.removeChild(child, cleanup);
        }
    }

    @Override
    boolean clipContains(float lx, float ly) {
        return inside(lx, ly, 0, 0, getWidth(), getHeight()) && super.clipContains(lx, ly);
    }
}
