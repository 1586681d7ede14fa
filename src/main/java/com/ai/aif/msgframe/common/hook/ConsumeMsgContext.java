/*
 * Holds one consume's outcome in final fields that the constructor sets once and the getters only
 * read back. The same object is the argument both hook methods receive.
 */
package com.ai.aif.msgframe.common.hook;

import com.ai.aif.msgframe.common.message.MsgFMessage;

/**
 * One consume of a message: whether it succeeded, where it ran and how long it took.
 */
public class ConsumeMsgContext {
    private final MsgFMessage message;
    private final boolean success;
    private final String clusterName;
    private final String consumerGroup;
    private final long costTime;

    /**
     * Each argument is stored exactly as given and none is checked, so a null message or null
     * names reach the hooks unchanged.
     */
    public ConsumeMsgContext(MsgFMessage message, boolean success, String clusterName, String consumerGroup, long costTime) {
        this.message = message;
        this.success = success;
        this.clusterName = clusterName;
        this.consumerGroup = consumerGroup;
        this.costTime = costTime;
    }

    public MsgFMessage getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getClusterName() {
        return clusterName;
    }

    public String getConsumerGroup() {
        return consumerGroup;
    }

    public long getCostTime() {
        return costTime;
    }
}
