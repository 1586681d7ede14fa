/*
 * Declares the typed view of a message-consumption record. It pairs column-name constants with
 * getters and setters for message id, IP, destination code, host name, create date and consume
 * date.
 */
package com.ai.aif.msgframe.extend.appframe.db.bo;

import com.ai.appframe2.common.DataStructInterface;

import java.sql.Timestamp;

/**
 * 消息消费信息
 * @Function: com.ai.aif.msgframe.extend.appframe.db.bo.IMsgExamineConsumerValue
 * @Description: 消息消费信息
 */
public interface IMsgExamineConsumerValue extends DataStructInterface
{
    /**
     * Each S_ constant is the column key that an implementing bean passes to its generic get and
     * set calls.
     */
    public static final String S_MsgId = "MSG_ID";
    public static final String S_Ip = "IP";
    public static final String S_DestinationCode = "DESTINATION_CODE";
    public static final String S_CreateDate = "CREATE_DATE";
    public static final String S_HostName = "HOST_NAME";
    public static final String S_ConsumeDate = "CONSUME_DATE";

    public String getMsgId();

    public String getIp();

    public String getDestinationCode();

    public Timestamp getCreateDate();

    public String getHostName();

    public Timestamp getConsumeDate();

    public void setMsgId(String value);

    public void setIp(String value);

    public void setDestinationCode(String value);

    public void setCreateDate(Timestamp value);

    public void setHostName(String value);

    public void setConsumeDate(Timestamp value);

}
