/*
 * A message whose body is a byte array, holding the very array the caller passed.
 */
package com.ai.aif.msgframe.common.message;

public class MsgFByteMessage extends MsgFMessage {
    private final byte[] bytearray;

    public MsgFByteMessage(byte[] bytearray) {
        this.bytearray = bytearray;
    }

    public byte[] getBytearray() {
        return bytearray;
    }
}
