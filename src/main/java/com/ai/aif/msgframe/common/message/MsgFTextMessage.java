/*
 * A message whose body is one string, stored as given and never changed.
 */
package com.ai.aif.msgframe.common.message;

public class MsgFTextMessage extends MsgFMessage {
    private final String text;

    public MsgFTextMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
