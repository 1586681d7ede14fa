/*
 * Wraps the single message a send hook sees; the reference is stored once and never replaced.
 */
package com.ai.aif.msgframe.common.hook;

import com.ai.aif.msgframe.common.message.MsgFMessage;

public class SendMsgContext {
    private final MsgFMessage msg;

    public SendMsgContext(MsgFMessage msg) {
        this.msg = msg;
    }

    public MsgFMessage getMsg() {
        return msg;
    }
}
