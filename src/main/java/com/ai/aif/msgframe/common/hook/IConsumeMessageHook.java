package com.ai.aif.msgframe.common.hook;

/**
 * Called by the consumer runtime around each consume.
 */
public interface IConsumeMessageHook {
    void consumeMessageBefore(ConsumeMsgContext context) throws Exception;

    void consumeMessageAfter(ConsumeMsgContext context) throws Exception;
}
