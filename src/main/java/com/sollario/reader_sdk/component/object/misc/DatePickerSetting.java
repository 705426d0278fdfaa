package com.sollario.reader_sdk.component.object.misc;

/** A date picker's chosen date, kept in the preferences (Gson). */
public class DatePickerSetting {
    public int year;
    public int month;
    public int day;

    public DatePickerSetting() {
    }
}
