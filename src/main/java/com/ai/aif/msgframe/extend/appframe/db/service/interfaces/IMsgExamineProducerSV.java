/*
 * Records one sent message for later examination, and a database failure is declared as
 * SQLException.
 */
package com.ai.aif.msgframe.extend.appframe.db.service.interfaces;

import com.ai.aif.msgframe.extend.appframe.db.bo.IMsgExamineProducerValue;

import java.sql.SQLException;

public interface IMsgExamineProducerSV {
    void insert(IMsgExamineProducerValue value) throws SQLException;
}
