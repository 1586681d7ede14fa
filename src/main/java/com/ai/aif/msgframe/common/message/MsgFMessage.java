/*
 * Gives every message a random UUID string as its id when it is built, which setMsgId may
 * overwrite, plus a mutable map of string headers. Headers are written and read by name, such as
 * the "topic" header a transaction client sets, and a name never set reads as null.
 */
package com.ai.aif.msgframe.common.message;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A message of the framework: a unique id, headers, a filter tag and search keys. The subclasses
 * hold the body.
 */
public abstract class MsgFMessage implements Serializable {
    private String msgId = UUID.randomUUID().toString();
    /**
     * Returned by reference from getHeaderMap, so changes made through that map change this
     * message's headers.
     */
    private final Map<String, String> headerMap = new HashMap<String, String>();
    private String filterTag;
    private String keys;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    public String getHeaderAttribute(String name) {
        return headerMap.get(name);
    }

    public void setHeaderAttribute(String name, String value) {
        headerMap.put(name, value);
    }

    public String getFilterTag() {
        return filterTag;
    }

    public void setFilterTag(String filterTag) {
        this.filterTag = filterTag;
    }

    public String getKeys() {
        return keys;
    }
}
