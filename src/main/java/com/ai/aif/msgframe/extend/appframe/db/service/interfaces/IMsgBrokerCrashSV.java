/*
 * Stores one failed-send bean, and database failures are declared as SQLException.
 */
package com.ai.aif.msgframe.extend.appframe.db.service.interfaces;

import com.ai.aif.msgframe.extend.appframe.db.bo.MsgBrokerCrashBean;

import java.sql.SQLException;

public interface IMsgBrokerCrashSV {
    void add(MsgBrokerCrashBean value) throws SQLException;
}
