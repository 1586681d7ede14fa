/*
 * Stores one failed-send bean as a new MSG_BROKER_CRASH row, passing its ten getters as JDBC
 * parameters.
 */
package com.ai.aif.msgframe.extend.appframe.db.service.impl;

import com.ai.aif.msgframe.extend.appframe.db.bo.MsgBrokerCrashBean;
import com.ai.aif.msgframe.extend.appframe.db.service.interfaces.IMsgBrokerCrashSV;

import java.sql.SQLException;

public class MsgBrokerCrashSVImpl implements IMsgBrokerCrashSV {
    public void add(MsgBrokerCrashBean value) throws SQLException {
        // Values bind by position, so their order has to match the column list, from 1 MSG_TYPE to
        // 10 CENTER_CODE. A database error propagates as is.
        JdbcInsert.insert("INSERT INTO MSG_BROKER_CRASH (MSG_TYPE, CONTENT_VALUE1, CONTENT_VALUE2, CONTENT_VALUE3, CONTENT_VALUE4,"
                + " MSG_ID, DESTINATION_CODE, TAG, MSG_HEAD, CENTER_CODE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                value.getMsgType(), value.getContentValue1(), value.getContentValue2(), value.getContentValue3(), value.getContentValue4(),
                value.getMsgId(), value.getDestinationCode(), value.getTag(), value.getMsgHead(), value.getCenterCode());
    }
}
