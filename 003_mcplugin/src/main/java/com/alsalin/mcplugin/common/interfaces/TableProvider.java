/*
 * Contract for keyed create, exists, retrieve, update and delete operations on one table, backed
 * by a data provider of type D.
 */
package com.alsalin.mcplugin.common.interfaces;

public interface TableProvider<D extends DataProvider, K extends TableProviderKey, V extends TableProviderValue<V>> {
    D getDataProvider();
    boolean create(K theKey, V theValue);
    boolean exists(K theKey);
    V retrieve(K theKey);
    boolean update(K theKey, V theValue);
    boolean delete(K theKey);
}
