/*
 * Fluent text-label settings: each setter stores a value and returns this, and a map
 * implementation reads them back through getters.
 */
package com.mitavia.maplibrary.base.model;

import com.mitavia.maplibrary.base.view.AnyMap;

/**
 * 文字参数；align 的 1 为左对齐、8 为顶对齐，其余居中
 */
public class TextOptions {
    private LatLng position;
    private String text;
    /**
     * Unset colors and font size stay 0; a 0 ARGB color is fully transparent.
     */
    private int fontColor;
    private int backgroundColor;
    private int fontSize;
    /**
     * Alignment codes are plain ints; unset they stay 0, which by the class rule means centered.
     */
    private int alignX;
    private int alignY;
    private float zIndex;
    /**
     * The only field with a non-zero default.
     */
    private AnyMap.TypeFace typeface = AnyMap.TypeFace.DEFAULT;

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions fontColor(int fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    public TextOptions backgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public TextOptions fontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    /**
     * Both axes are set together; e.g. align(1, 8) asks for left and top, align(0, 0) centers
     * both.
     */
    public TextOptions align(int alignX, int alignY) {
        this.alignX = alignX;
        this.alignY = alignY;
        return this;
    }

    /**
     * A float here, while Text.setZ takes an int.
     */
    public TextOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public TextOptions typeface(AnyMap.TypeFace typeface) {
        this.typeface = typeface;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getAlignX() {
        return alignX;
    }

    public int getAlignY() {
        return alignY;
    }

    public float getZIndex() {
        return zIndex;
    }

    public AnyMap.TypeFace getTypeface() {
        return typeface;
    }
}
