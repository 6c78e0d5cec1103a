/*
 * Contract for a table value that supplies strings for create, insert, select and update parts,
 * and builds a V from a JDBC ResultSet.
 */
package com.alsalin.mcplugin.common.interfaces;

import java.sql.ResultSet;

public interface TableProviderValue<V> {
    public String getCreateFields();
    public String getInsertFields();
    public String getInsertValues();
    public String getSelectList();
    String getUpdateList();
    V createValueFromResultSet(ResultSet theResultSet);
}
