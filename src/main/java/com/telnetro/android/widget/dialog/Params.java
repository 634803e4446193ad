/*
 * Holds the text, colours, gravities, sizes and visibility settings for a dialog, and each setter
 * returns this so that calls can be chained. Most getters fall back to the DefaultParams value
 * while the local field still holds its unset marker: an empty string, a colour of 0, a gravity of
 * 17 or a size of zero or below. Content text, mode and the two visibility values have no such
 * fallback and are returned as stored.
 */
package com.telnetro.android.widget.dialog;

import android.view.View;

import com.telnetro.android.utils.StringUtil;

public class Params extends DefaultParams {

    private String title;  // 标题
    private String positiveString; // 积极按钮文字
    private String negetiveString; // 消极按钮文字
    private String content; // 内容区文字
    private int dividerColor;       // 标题和按钮间分割线颜色
    private int positiveButtonColor; // 积极按钮文字颜色
    private int negativeButtonColor; // 消极按钮文字颜色

    /**
     * As with the colours above, 0 means unset, and getTitleColor then returns the parent's
     * colour.
     */
    private int titleColor;
    /**
     * 17 is the value of Gravity.CENTER and doubles as the unset marker, so getTitleGravity
     * returns the parent's gravity whenever this still holds 17, even after setTitleGravity(17).
     */
    private int titleGravity = 17;
    /**
     * Zero or negative means unset, and getTitleSize then returns the parent's title text size.
     */
    private int titleSize;

    private int contentColor;
    private int contentGravity = 17;
    private int contentSize;

    /**
     * Starts as MULTIPLE and is returned unchanged by getMode, with no parent fallback.
     */
    private Mode mode = Mode.MULTIPLE;

    /**
     * Text content starts shown and the progress view starts hidden; both hold View visibility
     * constants and are passed through as set.
     */
    private int textContentVisiable = View.VISIBLE;
    private int progressVisiable = View.GONE;

    public String getNegetiveString() {
        // When StringUtil reports the stored text empty, the parent's negative text is used, so
        // setNegetiveString("") still yields the parent's text.
        return StringUtil.isEmptyString(negetiveString) ? super.getNegetiveString() : negetiveString;
    }

    public Params setNegetiveString(String negetiveString) {
        this.negetiveString = negetiveString;
        return this;
    }

    public String getPositiveString() {
        return StringUtil.isEmptyString(positiveString) ? super.getPositiveString() : positiveString;
    }

    public Params setPositiveString(String positiveString) {
        this.positiveString = positiveString;
        return this;
    }

    public String getTitle() {
        // The fallback calls the parent's getTitleString, not a getTitle of its own.
        return StringUtil.isEmptyString(title) ? super.getTitleString() : title;
    }

    public Params setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        // Returned as stored with no parent fallback, so it stays null until setContent is called.
        return content;
    }

    public Params setContent(String content) {
        this.content = content;
        return this;
    }

    public int getDividerColor() {
        // A stored 0 means unset, so setDividerColor(0) makes this return the parent's divider
        // colour rather than 0.
        return dividerColor == 0 ? super.getDividerColor() : dividerColor;
    }

    public Params setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public int getPositiveButtonColor() {
        return positiveButtonColor == 0 ? super.getPositiveButtonColor() : positiveButtonColor;
    }

    public Params setPositiveButtonColor(int positiveButtonColor) {
        this.positiveButtonColor = positiveButtonColor;
        return this;
    }

    public int getNegativeButtonColor() {
        return negativeButtonColor == 0 ? super.getNegativeButtonColor() : negativeButtonColor;
    }

    public Params setNegativeButtonColor(int negativeButtonColor) {
        this.negativeButtonColor = negativeButtonColor;
        return this;
    }

    public Mode getMode() {
        return mode;
    }

    public Params setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    public Params setTextContentVisiable(int textContentVisiable) {
        this.textContentVisiable = textContentVisiable;
        return this;
    }

    public int getTextContentVisiable() {
        return textContentVisiable;
    }

    public Params setProgressVisiable(int progressVisiable) {
        this.progressVisiable = progressVisiable;
        return this;
    }

    public int getProgressVisiable() {
        return progressVisiable;
    }

    public int getContentGravity() {
        // Uses the same 17 marker as titleGravity: a stored Gravity.CENTER returns the parent's
        // content gravity, and any other value is returned as set.
        return contentGravity == 17 ? super.getContentGravity() : contentGravity;
    }

    public Params setContentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
        return this;
    }

    public int getContentSize() {
        // For example, a contentSize of -1 or 0 returns the parent's content text size, while 14
        // returns 14.
        return contentSize <= 0 ? super.getContentTextSize() : contentSize;
    }

    public Params setContentSize(int contentSize) {
        this.contentSize = contentSize;
        return this;
    }

    public int getContentColor() {
        return contentColor == 0 ? super.getContentColor() : contentColor;
    }

    public Params setContentColor(int contentColor) {
        this.contentColor = contentColor;
        return this;
    }


    public int getTitleColor() {
        return titleColor == 0 ? super.getTitleColor() : titleColor;
    }

    public Params setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public int getTitleGravity() {
        return titleGravity == 17 ? super.getTitleGravity() : titleGravity;
    }

    public Params setTitleGravity(int titleGravity) {
        this.titleGravity = titleGravity;
        return this;
    }

    public int getTitleSize() {
        return titleSize <= 0 ? super.getTitleTextSize() : titleSize;
    }

    public Params setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }
}
