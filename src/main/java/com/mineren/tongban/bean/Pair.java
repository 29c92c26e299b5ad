/*
 * Holds one option as two Strings and exposes only the shown text through toString.
 */
package com.mineren.tongban.bean;

/**
 * 下拉选项：Key 为提交的值，Value 为显示的文字
 */
public class Pair {

    private String Key;//选项值
    private String Value;//显示文字

    /**
     * Leaves both fields null, so toString returns null until setValue is called.
     */
    public Pair() {
    }

    public Pair(String Key, String Value) {
        this.Key = Key;
        this.Value = Value;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    /**
     * 列表按 toString 显示时用显示文字
     */
    @Override
    public String toString() {
        // Key never appears in the shown text.
        return Value;
    }
}
