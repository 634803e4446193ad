/*
 * One cell of the month grid drawn by CustomRouteDateItemAdapter. It holds the cell's year, mouth
 * and day, whether the cell is selected, and whether it may be selected. A day of 0 gives a blank
 * cell in that adapter.
 */
package com.cymelio.passenger.bean;

public class CustomRouteDate {
    private int year;
    private int mouth;
    private int day;
    private boolean sel;
    private boolean canChoose;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMouth() {
        return mouth;
    }

    public void setMouth(int mouth) {
        this.mouth = mouth;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }

    public boolean isCanChoose() {
        return canChoose;
    }

    public void setCanChoose(boolean canChoose) {
        this.canChoose = canChoose;
    }
}
