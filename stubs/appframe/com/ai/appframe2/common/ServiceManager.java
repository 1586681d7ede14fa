// Stand-in for the service container's service manager (com.ai.appframe2 is not served by any registry):
// business-object types by name, and the database connection that the services use.
package com.ai.appframe2.common;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class ServiceManager {
    public interface ObjectTypeFactory {
        ObjectType getInstance(String name);
    }

    public static ObjectTypeFactory getObjectTypeFactory() {
        return ObjectType::new;
    }

    /** A new connection, in auto-commit, to the database that the system properties appframe.db.* name. */
    public static Connection getConnection() throws SQLException {
        return DriverManager.getConnection(System.getProperty("appframe.db.url", "jdbc:mariadb://localhost:3306/msgframe"),
                System.getProperty("appframe.db.user", "msgframe"), System.getProperty("appframe.db.password", "msgframe"));
    }
}
