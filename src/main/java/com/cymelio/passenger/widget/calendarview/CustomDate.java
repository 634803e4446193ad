/*
 * A mutable holder for year, month and day; nothing here checks the values.
 */
package com.cymelio.passenger.widget.calendarview;

/**
 * 一个日期：年、月（1-12）、日。
 */
public class CustomDate {
    public int year;
    public int month;
    public int day;

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
