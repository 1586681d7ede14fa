/*
 * A plain bean filled through its setters and then written into the index by field name. The field
 * names become the keys of the document's JSON, which is why the test reads msgId, content and
 * excType from _source. Only destination has a getter, so every other field is seen only in the
 * indexed form.
 */
package com.ai.aif.msgframe.extend.es.message;

import java.util.Date;

/**
 * The document that records a consumed message in Elasticsearch; its fields are the document's.
 */
public class EsConMessage {
    private String destination;
    private String msgId;
    private String node;
    private String ip;
    private String hostName;
    private String serverName;
    private String content;
    private String userInfo;
    private String phone;
    private String operator;
    private String others;
    private String common;
    private String searchkey;
    private String msgHead;
    private String tag;
    /**
     * A primitive, so it is never null; a document whose cost was never set reads as 0.
     */
    private long costTime;
    private Date consumeTime;
    private Date createDate;
    /**
     * The document key follows this field's spelling exactly, so renaming any field changes the
     * stored key and stops searches from matching older documents.
     */
    private String cousumeGroup;
    private String exception;
    /**
     * The duplicate-hook test compares this value with the class name of the SQLException the hook
     * rethrew.
     */
    private String excType;

    /**
     * The only getter in the class; every other field can be written from Java but is read back
     * only from the indexed JSON.
     */
    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public void setCommon(String common) {
        this.common = common;
    }

    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
    }

    public void setMsgHead(String msgHead) {
        this.msgHead = msgHead;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public void setConsumeTime(Date consumeTime) {
        this.consumeTime = consumeTime;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setCousumeGroup(String cousumeGroup) {
        this.cousumeGroup = cousumeGroup;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public void setExcType(String excType) {
        this.excType = excType;
    }
}
