package com.ai.aif.msgframe.extend.appframe.db.service.impl;

import com.ai.appframe2.common.ServiceManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Runs one INSERT with its values as parameters on the container's connection. A database error
 * comes out as the driver's own SQLException.
 */
class JdbcInsert {
    static void insert(String sql, Object... values) throws SQLException {
        try (Connection connection = ServiceManager.getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                statement.setObject(i + 1, values[i]);
            }
            statement.executeUpdate();
        }
    }
}
