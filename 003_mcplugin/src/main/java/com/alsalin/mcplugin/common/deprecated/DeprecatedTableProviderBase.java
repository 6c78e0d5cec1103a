/*
 * Skeleton for table-backed stores. Each of the five public operations calls ensureTableExists and
 * then returns whatever the matching abstract entry method returns, unchanged. Subclasses supply
 * all of the storage logic. This class keeps only the data provider and the table name given at
 * construction.
 */
package com.alsalin.mcplugin.common.deprecated;

import com.alsalin.mcplugin.common.baseclasses.DataProviderBase;
import com.alsalin.mcplugin.common.baseclasses.PluginBase;
import com.alsalin.mcplugin.common.baseclasses.PluginClientBase;

public abstract class DeprecatedTableProviderBase<E extends PluginBase, K, V>  extends PluginClientBase<E> implements DeprecatedTableProvider<K, V> {

    public DeprecatedTableProviderBase(DataProviderBase<E> theDataProvider, String theTableName)
    {
        super(theDataProvider.getPlugin());
        this.setDataProvider(theDataProvider);
        this.setTableName(theTableName);
    }
    
    /**
     * Set once in the constructor; the setters are private, so subclasses can read these fields
     * but cannot replace them.
     */
    private DataProviderBase<E> dataProvider;
    private String tableName;
    
    private void setTableName(String theTableName)
    {
        this.tableName = theTableName;
    }
    
    protected String getTableName()
    {
        return this.tableName;
    }
    
    private void setDataProvider(DataProviderBase<E> theDataProvider)
    {
        this.dataProvider = theDataProvider;
    }
    
    protected DataProviderBase<E> getDataProvider()
    {
        return this.dataProvider;
    }
    
    /**
     * Runs before every public operation, so it repeats on each call and must leave the table
     * ready for the entry method that follows.
     */
    protected abstract void ensureTableExists();
    protected abstract boolean createEntry(K theKey, V theValue);
    protected abstract V retrieveEntry(K theKey);
    protected abstract boolean updateEntry(K theKey, V theValue);
    protected abstract boolean deleteEntry(K theKey);
    /**
     * Backs exists(); subclasses decide what counts as a present entry.
     */
    protected abstract boolean entryExists(K theKey);

    @Override
    public boolean create(K theKey, V theValue) {
        this.ensureTableExists();
        return this.createEntry(theKey, theValue);
    }
    
    @Override
    public boolean exists(K theKey)
    {
        this.ensureTableExists();
        return this.entryExists(theKey);
    }
    
    @Override
    public V retrieve(K theKey)
    {
        this.ensureTableExists();
        return this.retrieveEntry(theKey);
    }
    
    @Override
    public boolean update(K theKey, V theValue)
    {
        this.ensureTableExists();
        return this.updateEntry(theKey, theValue);
    }
    
    @Override
    public boolean delete(K theKey)
    {
        this.ensureTableExists();
        return this.deleteEntry(theKey);
    }
    
}
