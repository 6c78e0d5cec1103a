/*
 * Stores and reads key/value records in an SQLite table through the data provider's JDBC
 * connection, building each SQL statement from format templates filled with fragments that the key
 * and value objects supply. Each of the five table operations first calls ensureTableExists, which
 * looks the table up in sqlite_master and, if it is absent, creates it from the reference key's
 * and reference value's column definitions. It then hands off to a private entry method. Create,
 * update and delete first look the key up through retrieveEntry: create refuses when a row exists,
 * while update and delete refuse when none does. Failures are logged as severe with the table
 * name, their stack trace is printed, and they come back as false or null instead of being thrown.
 */
package com.alsalin.mcplugin.common.baseclasses;

import com.alsalin.mcplugin.common.interfaces.TableProvider;
import com.alsalin.mcplugin.common.interfaces.TableProviderKey;
import com.alsalin.mcplugin.common.interfaces.TableProviderValue;

import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Base class for parts of a plugin which provide table services.
 *
 * @param <D> The data provider interface for our plug-in.
 * @param <K> The key fields for this table.
 * @param <V> The value fields for this table.
 */
public class TableProviderBase<E extends PluginBase, D extends DataProviderBase<E>, K extends TableProviderKey, V extends TableProviderValue<V>> extends PluginClientBase<E> implements TableProvider<D, K, V> {

    /**
     * Error templates take only the table name, passed through DataProviderBase.sqlSafeString
     * before formatting.
     */
    private static final String ERROR_COULD_NOT_CREATE_TABLE_FORMAT = "Could not create table `%s`!";
    /**
     * Placeholders are the table name, the key's column definitions and the value's column
     * definitions, joined by a comma; IF NOT EXISTS keeps the statement harmless if the table
     * already exists.
     */
    private static final String QUERY_CREATE_TABLE_FORMAT = "CREATE TABLE IF NOT EXISTS `%s` (%s,%s);";
    /**
     * Returns a row only when a table with exactly this name exists, so ensureTableExists treats
     * an empty result as a missing table.
     */
    private static final String QUERY_CHECK_FOR_TABLE_FORMAT = "SELECT `name` FROM `sqlite_master` WHERE `type`='table' AND `name`='%s';";
    private static final String ERROR_COULD_NOT_CREATE_ENTRY_FORMAT = "Could not create entry in table `%s`!";
    /**
     * The two column fragments and the two value fragments must line up in count and order: with
     * key fields `player` and value fields `x`,`y`, the column list reads (`player`,`x`,`y`) and
     * the values follow in the same order.
     */
    private static final String QUERY_CREATE_ENTRY_FORMAT = "INSERT INTO `%s` (%s,%s) VALUES (%s,%s);";
    private static final String ERROR_COULD_NOT_RETRIEVE_ENTRY_FORMAT = "Could not retrieve entry from table `%s`!";
    private static final String ERROR_COULD_NOT_DELETE_ENTRY_FORMAT = "Could not delete entry from table `%s`!";
    private static final String ERROR_COULD_NOT_UPDATE_ENTRY_FORMAT = "Could not update entry in table `%s`!";
    /**
     * The WHERE condition in the delete, select and update templates always comes from the key's
     * getWhereClause.
     */
    private static final String QUERY_DELETE_ENTRY_FORMAT = "DELETE FROM `%s` WHERE %s;";
    /**
     * Unlike the other templates, the table name is the second argument here; the select list
     * comes first.
     */
    private static final String QUERY_RETRIEVE_ENTRY_FORMAT = "SELECT %s FROM `%s` WHERE %s;";
    private static final String QUERY_UPDATE_ENTRY_FORMAT = "UPDATE `%s` SET %s WHERE %s;";

    private D dataProvider;
    private String tableName;
    /**
     * Template value, not a stored record: it supplies the column definitions, the select list and
     * the factory that turns a result row into a V.
     */
    private V referenceValue;
    /**
     * Template key, used only for the table's column definitions; the keys passed to each call
     * supply the insert values and WHERE clauses.
     */
    private K referenceKey;

    /**
     * The plugin comes from the data provider, and all four fields are set here once, since their
     * setters are private.
     */
    public TableProviderBase(D theDataProvider, String theTableName, K theReferenceKey, V theReferenceValue) {
        super(theDataProvider.getPlugin());

        this.setDataProvider(theDataProvider);
        this.setTableName(theTableName);
        this.setReferenceKey(theReferenceKey);
        this.setReferenceValue(theReferenceValue);
    }

    private void setReferenceValue(V theReferenceValue) {
        this.referenceValue = theReferenceValue;
    }

    private void setReferenceKey(K theReferenceKey) {
        this.referenceKey = theReferenceKey;
    }

    private void setTableName(String theTableName) {
        this.tableName = theTableName;
    }

    protected String getTableName() {
        return this.tableName;
    }

    private void setDataProvider(D theDataProvider) {
        this.dataProvider = theDataProvider;
    }

    public D getDataProvider() {
        return this.dataProvider;
    }

    @Override
    public boolean create(K theKey, V theValue) {
        // The table is created lazily, on the first call to any operation rather than at
        // construction.
        this.ensureTableExists();
        return this.createEntry(theKey, theValue);
    }

    /**
     * Returns false both when the key already exists and when the insert throws, so callers cannot
     * tell the two apart.
     */
    private boolean createEntry(K theKey, V theValue) {
        // Don't recreate entries which already exists!
        if (this.entryExists(theKey)) {
            return false;
        }

        // Each call opens its own Statement, which try-with-resources closes; the connection
        // belongs to the data provider and stays open.
        try (Statement statement = this.getDataProvider().getConnection().createStatement()) {
            String theQuery = this.getCreateEntryQuery(theKey, theValue);

            statement.execute(theQuery);

            // True means only that execute did not throw; the update count is not checked.
            return true;

        } catch (Exception e) {
            getLogger().severe(getPlugin().formatMessage(this.getErrorForCreateEntryFailure()));
            e.printStackTrace();
        }
        return false;
    }

    private String getCreateEntryQuery(K theKey, V theValue) {
        // Arguments run key fields, value fields, key values, value values, to fill the template's
        // (%s,%s) VALUES (%s,%s) in that order.
        return String.format(QUERY_CREATE_ENTRY_FORMAT,
                this.getTableName(),
                theKey.getInsertFields(),
                theValue.getInsertFields(),
                theKey.getInsertValues(),
                theValue.getInsertValues());
    }

    private String getErrorForCreateEntryFailure() {
        return String.format(ERROR_COULD_NOT_CREATE_ENTRY_FORMAT,
                DataProviderBase.sqlSafeString(this.getTableName()));
    }

    /**
     * Errors are logged and swallowed, so the calling operation goes on and may then fail on its
     * own query against a missing table.
     */
    protected void ensureTableExists() {
        try (Statement statement = this.getDataProvider().getConnection().createStatement();
            ResultSet result = statement.executeQuery(this.getCheckForTableQuery())) {

            // No row from sqlite_master means no table by this name, so the create statement runs
            // on the same Statement.
            if (!result.next()) {

                // Create the table.
                statement.execute(this.getCreateTableQuery());
            }
        } catch (Exception e) {
            this.getLogger().severe(this.getPlugin().formatMessage(this.getErrorForCreateTableFailure()));
            e.printStackTrace();
        }
    }

    private String getErrorForCreateTableFailure() {
        return String.format(
                ERROR_COULD_NOT_CREATE_TABLE_FORMAT,
                DataProviderBase.sqlSafeString(this.getTableName()));
    }

    /**
     * Built from the reference objects, so the column set is fixed by what was passed to the
     * constructor.
     */
    private String getCreateTableQuery() {
        return String.format(QUERY_CREATE_TABLE_FORMAT,
                DataProviderBase.sqlSafeString(this.getTableName()),
                this.getReferenceKey().getCreateFields(),
                this.getReferenceValue().getCreateFields());
    }

    /**
     * Typed as TableProviderValue<V> so that createValueFromResultSet yields a V for
     * retrieveEntry.
     */
    private TableProviderValue<V> getReferenceValue() {
        return this.referenceValue;
    }

    private TableProviderKey getReferenceKey() {
        return this.referenceKey;
    }

    private String getCheckForTableQuery() {
        return String.format(
                QUERY_CHECK_FOR_TABLE_FORMAT,
                DataProviderBase.sqlSafeString(this.getTableName()));
    }

    @Override
    public boolean exists(K theKey) {
        this.ensureTableExists();
        return this.entryExists(theKey);
    }

    /**
     * Existence is judged by a full retrieve, so a failing query or a failed row conversion also
     * counts as absent.
     */
    private boolean entryExists(K theKey) {
        if (this.retrieveEntry(theKey) != null) {
            return true;
        }
        return false;
    }

    @Override
    public V retrieve(K theKey) {
        this.ensureTableExists();
        return this.retrieveEntry(theKey);
    }

    /**
     * Returns null both when no row matches and when an exception occurs; if several rows match
     * the key, only the first is read.
     */
    private V retrieveEntry(K theKey) {
        try (Statement statement = this.getDataProvider().getConnection().createStatement()) {
            String theQuery = getRetrieveQuery(theKey);
            ResultSet result = statement.executeQuery(theQuery);

            // next() moves to the first row; false here means the key matched nothing.
            if (!result.next()) {
                return null;
            }

            // The reference value acts as a factory and reads the current row of the result set.
            return this.getReferenceValue().createValueFromResultSet(result);

        } catch (Exception e) {
            getLogger().severe(getPlugin().formatMessage(this.getErrorForRetrieveFailure()));
            e.printStackTrace();
        }
        return null;
    }

    private String getRetrieveQuery(K theKey) {
        return String.format(
                QUERY_RETRIEVE_ENTRY_FORMAT,
                this.getReferenceValue().getSelectList(),
                DataProviderBase.sqlSafeString(this.getTableName()),
                theKey.getWhereClause());
    }

    private String getErrorForRetrieveFailure() {
        return String.format(ERROR_COULD_NOT_RETRIEVE_ENTRY_FORMAT,
                DataProviderBase.sqlSafeString(this.getTableName()));
    }

    @Override
    public boolean update(K theKey, V theValue) {

        this.ensureTableExists();
        return this.updateEntry(theKey, theValue);
    }

    private boolean updateEntry(K theKey, V theValue) {
        // Only rows that already exist are changed; a missing key returns false and nothing is
        // inserted.
        if (!this.entryExists(theKey)) {
            return false;
        }

        try (Statement statement = this.getDataProvider().getConnection().createStatement()) {
            String theQuery = getUpdateEntryQuery(theKey, theValue);

            // The SET list comes from the passed value and the WHERE clause from the key, so every
            // row the clause matches is changed.
            statement.execute(theQuery);

            return true;

        } catch (Exception e) {
            getLogger().severe(getPlugin().formatMessage(this.getErrorForUpdateFailure()));
            e.printStackTrace();
        }
        return false;
    }

    private String getUpdateEntryQuery(K theKey, V theValue) {
        return String.format(
                QUERY_UPDATE_ENTRY_FORMAT,
                DataProviderBase.sqlSafeString(this.getTableName()),
                theValue.getUpdateList(),
                theKey.getWhereClause());
    }

    private String getErrorForUpdateFailure() {
        return String.format(
                ERROR_COULD_NOT_UPDATE_ENTRY_FORMAT,
                DataProviderBase.sqlSafeString(this.getTableName()));
    }

    @Override
    public boolean delete(K theKey) {
        this.ensureTableExists();
        return this.deleteEntry(theKey);
    }

    private boolean deleteEntry(K theKey) {
        // Deleting the same key twice gives true and then false, because the second call finds no
        // row.
        if (!this.entryExists(theKey)) {
            return false;
        }

        // Attempt to delete.
        try (Statement statement = this.getDataProvider().getConnection().createStatement()) {
            // Removes every row that the key's WHERE clause matches.
            statement.execute(this.getDeleteQuery(theKey));

            return true;

        } catch (Exception e) {
            getLogger().severe(getPlugin().formatMessage(this.getErrorForDeleteFailure()));
            e.printStackTrace();
        }
        return false;
    }

    private String getDeleteQuery(K theKey) {
        return String.format(
                QUERY_DELETE_ENTRY_FORMAT,
                DataProviderBase.sqlSafeString(this.getTableName()),
                theKey.getWhereClause());
    }

    private String getErrorForDeleteFailure() {
        return String.format(
                ERROR_COULD_NOT_DELETE_ENTRY_FORMAT,
                DataProviderBase.sqlSafeString(this.getTableName()));
    }

}
