/*
 * A message whose body is any object; serializing the message also serializes that object, so it
 * must itself be serializable.
 */
package com.ai.aif.msgframe.common.message;

public class MsgFObjectMessage extends MsgFMessage {
    private final Object msg;

    public MsgFObjectMessage(Object msg) {
        this.msg = msg;
    }

    public Object getMsg() {
        return msg;
    }
}
