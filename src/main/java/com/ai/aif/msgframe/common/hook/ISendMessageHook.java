package com.ai.aif.msgframe.common.hook;

/**
 * Called by the producer runtime around each send.
 */
public interface ISendMessageHook {
    void sendMessageBefore(SendMsgContext context);

    void sendMessageAfter(SendMsgContext context);
}
