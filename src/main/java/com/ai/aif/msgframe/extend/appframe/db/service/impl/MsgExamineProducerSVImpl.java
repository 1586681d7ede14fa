/*
 * Records one sent message as a MSG_EXAMINE_PRODUCER row, binding id, destination, host, IP and
 * send date in column order.
 */
package com.ai.aif.msgframe.extend.appframe.db.service.impl;

import com.ai.aif.msgframe.extend.appframe.db.bo.IMsgExamineProducerValue;
import com.ai.aif.msgframe.extend.appframe.db.service.interfaces.IMsgExamineProducerSV;

import java.sql.SQLException;

public class MsgExamineProducerSVImpl implements IMsgExamineProducerSV {
    public void insert(IMsgExamineProducerValue value) throws SQLException {
        // Nothing is caught here, so a failed insert reaches the caller as SQLException.
        JdbcInsert.insert("INSERT INTO MSG_EXAMINE_PRODUCER (MSG_ID, DESTINATION_CODE, HOST_NAME, IP, SEND_DATE) VALUES (?, ?, ?, ?, ?)",
                value.getMsgId(), value.getDestinationCode(), value.getHostName(), value.getIp(), value.getSendDate());
    }
}
