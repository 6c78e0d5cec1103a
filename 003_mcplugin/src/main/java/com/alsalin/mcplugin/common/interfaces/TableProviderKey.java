/*
 * Contract for a table key that supplies strings for create fields, insert fields and values, and
 * a where clause.
 */
package com.alsalin.mcplugin.common.interfaces;

public interface TableProviderKey {
    public String getCreateFields();
    public String getInsertFields();
    public String getInsertValues();
    public String getWhereClause();
}
