/*
 * Declares the typed view of a message-production record. It pairs column-name constants with
 * getters and setters for send date, message id, IP, destination code, sequence, create date and
 * host name.
 */
package com.ai.aif.msgframe.extend.appframe.db.bo;

import com.ai.appframe2.common.DataStructInterface;

import java.sql.Timestamp;

/**
 * 消息的生成信息表
 * @Function: com.ai.aif.msgframe.extend.appframe.db.bo.IMsgExamineProducerValue
 * @Description: 消息的生成信息表。
 */
public interface IMsgExamineProducerValue extends DataStructInterface
{
    public static final String S_SendDate = "SEND_DATE";
    public static final String S_MsgId = "MSG_ID";
    public static final String S_Ip = "IP";
    public static final String S_DestinationCode = "DESTINATION_CODE";
    public static final String S_Seq = "SEQ";
    public static final String S_CreateDate = "CREATE_DATE";
    public static final String S_HostName = "HOST_NAME";

    public Timestamp getSendDate();

    public String getMsgId();

    public String getIp();

    public String getDestinationCode();

    /**
     * Returned as a primitive long, so this accessor has no null form.
     */
    public long getSeq();

    public Timestamp getCreateDate();

    public String getHostName();

    public void setSendDate(Timestamp value);

    public void setMsgId(String value);

    public void setIp(String value);

    public void setDestinationCode(String value);

    public void setSeq(long value);

    public void setCreateDate(Timestamp value);

    public void setHostName(String value);

}
