// Stand-in for NBZxing (not served): the text of a decoded code.
package com.ailiwean.core;

public class ScanResult {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
