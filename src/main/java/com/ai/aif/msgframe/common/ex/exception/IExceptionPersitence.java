package com.ai.aif.msgframe.common.ex.exception;

import com.ai.aif.msgframe.common.message.MsgFMessage;

/**
 * Called by the producer runtime for a message that could not be sent.
 */
public interface IExceptionPersitence {
    void processException(MsgFMessage message, String centerName, String topic, Exception ex) throws Exception;
}
