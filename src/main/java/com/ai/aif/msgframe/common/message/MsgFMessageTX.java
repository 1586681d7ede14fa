package com.ai.aif.msgframe.common.message;

/**
 * A message sent within a transaction: it wraps the message itself.
 */
public class MsgFMessageTX extends MsgFMessage {
    private final MsgFMessage message;

    public MsgFMessageTX(MsgFMessage message) {
        this.message = message;
    }

    public MsgFMessage getMessage() {
        return message;
    }
}
