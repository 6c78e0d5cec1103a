package com.alsalin.mcplugin.common.deprecated;

/**
 * API for classes which provide table access.
 * @param <V> the type of value stored in this table.
 */
public interface DeprecatedTableProvider<K,V> {
    public boolean create(K theKey, V theValue);
    public boolean exists(K theKey);
    public V retrieve (K theKey);
    public boolean update(K theKey, V theValue);
    public boolean delete(K theKey);
}
