/*
 * Records one consumed message as a MSG_EXAMINE_CONSUMER row, binding id, destination, host, IP
 * and consume date in column order.
 */
package com.ai.aif.msgframe.extend.appframe.db.service.impl;

import com.ai.aif.msgframe.extend.appframe.db.bo.IMsgExamineConsumerValue;
import com.ai.aif.msgframe.extend.appframe.db.service.interfaces.IMsgExamineConsumerSV;

import java.sql.SQLException;

public class MsgExamineConsumerSVImpl implements IMsgExamineConsumerSV {
    public void insert(IMsgExamineConsumerValue value) throws SQLException {
        // Nothing is caught here, so any failed insert reaches the caller as SQLException.
        JdbcInsert.insert("INSERT INTO MSG_EXAMINE_CONSUMER (MSG_ID, DESTINATION_CODE, HOST_NAME, IP, CONSUME_DATE) VALUES (?, ?, ?, ?, ?)",
                value.getMsgId(), value.getDestinationCode(), value.getHostName(), value.getIp(), value.getConsumeDate());
    }
}
