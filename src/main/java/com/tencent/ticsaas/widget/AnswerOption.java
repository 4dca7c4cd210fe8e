/*
 * Holds the text of one answer option; the text is both its label and its answer value.
 */
package com.tencent.ticsaas.widget;

public class AnswerOption {
    String text;

    public AnswerOption(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
