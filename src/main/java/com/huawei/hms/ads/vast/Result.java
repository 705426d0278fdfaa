/*
 * Generic holder pairing a value with a message and an int code. code starts at -1 until setCode
 * runs, while value and message start null.
 */
package com.huawei.hms.ads.vast;

public class Result<T> {
    public T value;

    public String message;

    public int code = -1;

    public void setValue(T t) {
        this.value = t;
    }

    public T getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
