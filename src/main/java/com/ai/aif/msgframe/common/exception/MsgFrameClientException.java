/*
 * A checked exception that keeps both a message and its underlying cause.
 */
package com.ai.aif.msgframe.common.exception;

public class MsgFrameClientException extends Exception {
    public MsgFrameClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
