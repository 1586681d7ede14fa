package com.ai.aif.msgframe.extend.appframe.db.service.interfaces;

import com.ai.aif.msgframe.extend.appframe.db.bo.IMsgExamineConsumerValue;

import java.sql.SQLException;

/**
 * A repeated message id comes out as the database's own duplicate-key SQLException.
 */
public interface IMsgExamineConsumerSV {
    void insert(IMsgExamineConsumerValue value) throws SQLException;
}
