/*
 * Template for one database table keyed by K with values V: each public operation calls
 * ensureTableExists before its matching abstract hook. Subclasses implement both the table
 * creation and the row access, and the row hooks never need to check the table themselves. The
 * plugin is taken from the data provider, so that provider must be non-null.
 */
package com.alsalin.mcplugin.common;

public abstract class TableProviderBase<E extends PluginBase, K, V> extends PluginClient<E>
{
	private DataProviderBase<E> dataProvider;
	private String tableName;
	
	public TableProviderBase(DataProviderBase<E> theDataProvider, String theTableName)
	{
		super(theDataProvider.getPlugin());
		
		setDataProvider(theDataProvider);
		setTableName(theTableName);
	}

	private void setTableName(String theTableName)
	{
		tableName = theTableName;
	}

	protected String getTableName()
	{
		return tableName;
	}

	private void setDataProvider(DataProviderBase<E> theDataProvider)
	{
		dataProvider = theDataProvider;
	}

	protected DataProviderBase<E> getDataProvider()
	{
		return dataProvider;
	}

	/**
	 * Called before every public operation, including repeated ones on the same key.
	 */
	protected abstract void ensureTableExists();
	protected abstract boolean createEntry(K theKey, V theValue);
	protected abstract V retrieveEntry(K theKey);
	protected abstract boolean updateEntry(K theKey, V theValue);
	protected abstract boolean deleteEntry(K theKey);
	protected abstract boolean entryExists(K theKey);
	
	public boolean create(K theKey, V theValue)
	{
		ensureTableExists();
		
		return createEntry(theKey, theValue);
	}
	
	public boolean exists(K theKey)
	{
		ensureTableExists();
		
		return entryExists(theKey);
	}
	
	public V retrieve(K theKey)
	{
		ensureTableExists();
		
		return retrieveEntry(theKey);
	}

	public boolean update(K theKey, V theValue)
	{
		ensureTableExists();
		
		return updateEntry(theKey, theValue);
	}

	public boolean delete(K theKey)
	{
		ensureTableExists();
		
		return deleteEntry(theKey);
	}
}
