/*
 * A message whose body is a string-keyed map; the caller's own map is kept, so later changes to it
 * show in the message.
 */
package com.ai.aif.msgframe.common.message;

import java.util.Map;

public class MsgFMapMessage extends MsgFMessage {
    private final Map<String, Object> mapmessage;

    public MsgFMapMessage(Map<String, Object> mapmessage) {
        this.mapmessage = mapmessage;
    }

    public Map<String, Object> getMapmessage() {
        return mapmessage;
    }
}
