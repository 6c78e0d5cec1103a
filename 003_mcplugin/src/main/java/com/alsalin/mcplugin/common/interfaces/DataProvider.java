/*
 * Contract for a source of JDBC connections that can also check for and drop a table by name.
 */
package com.alsalin.mcplugin.common.interfaces;

import java.sql.Connection;

public interface DataProvider {
    public Connection getConnection();
    public boolean doesTableExist(String theTableName);
    public boolean dropTable(String theTableName);
}
