/*
 * Holds the year, month and title of one calendar month; the title also serves as toString.
 */
package com.melranex.bgy_comm.bgy_date;

/**
 * 日历中的一个月：年、月（从0起）、该月第一天与标题
 */
public class MonthDescriptor {
    /**
     * Zero-based as in Calendar.MONTH, so 0 is January.
     */
    private final int month;
    private final int year;
    private final String label;

    public MonthDescriptor(int month, int year, String label) {
        this.month = month;
        this.year = year;
        this.label = label;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}
