// Stand-in for the com.wiyun.engine 2D engine: a text label.
package com.wiyun.engine.nodes;

/**
 * A text label. It keeps its text, font size and colour; its size is a rough estimate (half the
 * font size per character, one font size per line, wrapped at the line width when one is set).
 */
public class Label extends TextureNode {
    static final float DEFAULT_FONT_SIZE = 24;

    private String text = "";
    private float fontSize = DEFAULT_FONT_SIZE;
    private float lineWidth;

    Label(String text, float fontSize) {
        this.fontSize = fontSize;
        setText(text);
    }

    public static Label make(String text) {
        return new Label(text, DEFAULT_FONT_SIZE);
    }

    public static Label make(String text, float fontSize) {
        return new Label(text, fontSize);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        measure();
    }

    /** The text shown (for a runner that prints the screen). */
    public String getText() {
        return text;
    }

    public void setFontSize(float size) {
        fontSize = size;
        measure();
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setAlignment(int alignment) {
    }

    public void setFontStyle(int style) {
    }

    public void setLineWidth(float width) {
        lineWidth = width;
        measure();
    }

    // The estimated content size of the text.
    private void measure() {
        float w = 0;
        int lines = 0;
        for (String line : text.split("\n", -1)) {
            float lw = line.length() * fontSize / 2;
            if (lineWidth > 0 && lw > lineWidth) {
                lines += (int) Math.ceil(lw / lineWidth);
                lw = lineWidth;
            } else {
                lines++;
            }
            w = Math.max(w, lw);
        }
        setContentSize(w, lines * fontSize);
    }
}
