package com.github.zenrino.subsamplingscaleimagedrawview.geometry;

/**
 * 作画設定値インターフェース
 */
public interface DrawSettings {
    /**
     * Drawing settings shared by the drawing tools.
     */
    int getLineWidth();

    void setTextSize(int textSize);

    void setLineWidth(int lineWidth);

    void setColor(int color);

    boolean isContinuous();

    int getTextSize();

    int getColor();

    void setContinuous(boolean continuous);

    /**
     * The stroke width of new markups: the line width.
     */
    default int getStrokeWidth() {
        return getLineWidth();
    }
}
