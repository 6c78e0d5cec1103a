package com.alsalin.mcplugin.ranger.dataproviders;

import com.alsalin.mcplugin.common.baseclasses.DataProviderBase;
import com.alsalin.mcplugin.common.interfaces.TableProviderKey;

/**
 * Composite key for public place names: unique per place name and world, with no owning player.
 */
public class PublicPlaceNameKey implements TableProviderKey {

    /**
     * The key fields for this class in the table PublicPlaceNames.
     */
    public final static String FIELD_PLACE_NAME = "place_name";
    public final static String FIELD_WORLD = "world";

    /**
     * The create fields to create the table PublicPlaceNames.
     */
    private final static String CREATE_FIELDS =
            "`" + FIELD_PLACE_NAME + "` TEXT NOT NULL," +
                    "`" + FIELD_WORLD +	"` TEXT NOT NULL";

    /**
     * The insert fields for this class.
     */
    private final static String INSERT_FIELDS =
            "`" + FIELD_PLACE_NAME + "`," +
                    "`" + FIELD_WORLD + "`";

    /**
     * The insert value format for this class.
     */
    private final static String INSERT_VALUES_FORMAT =
            "'%s'," +
                    "'%s'";

    /**
     * The where clause format
     */
    private final static String WHERE_CLAUSE_FORMAT =
            "`" + FIELD_PLACE_NAME + "`='%s'" +
                    " AND  `" + FIELD_WORLD + "`='%s'";

    /**
     * These are the default values used for this class.
     */
    private final static String DEFAULT_PLACE_NAME = "";
    private final static String DEFAULT_WORLD = "";

    /**
     * These are the fields of this key.
     */
    private String placeName;
    private String world;

    /**
     * Creates a fully parameterized PublicPlaceNameKey.
     * @param thePlaceName The place name value for this key.
     * @param theWorld The world value for this key.
     */
    public PublicPlaceNameKey(String thePlaceName, String theWorld) {
        this.setPlaceName(thePlaceName);
        this.setWorld(theWorld);
    }

    private void setWorld(String theWorld) {
        this.world = theWorld;
    }

    private void setPlaceName(String thePlaceName) {
        this.placeName = thePlaceName;
    }

    /**
     * Gets the place name for this key.
     * @return The place name for this key.
     */
    public String getPlaceName() {
        return this.placeName;
    }

    /**
     * Gets the world for this key.
     * @return The world for this key.
     */
    public String getWorld() {
        return this.world;
    }

    @Override
    public String getCreateFields() {
        return CREATE_FIELDS;
    }

    @Override
    public String getInsertFields() {
        return INSERT_FIELDS;
    }

    @Override
    public String getInsertValues() {
        // Both values are escaped because they sit inside single quotes in the insert statement.
        return String.format(INSERT_VALUES_FORMAT,
                DataProviderBase.sqlSafeString(this.getPlaceName()),
                DataProviderBase.sqlSafeString(this.getWorld()));
    }

    @Override
    public String getWhereClause() {
        return String.format(WHERE_CLAUSE_FORMAT,
                DataProviderBase.sqlSafeString(this.getPlaceName()),
                DataProviderBase.sqlSafeString(this.getWorld()));
    }

    /**
     * Creates a new PublicPlaceNameKey using default values.
     * @return A new PublicPlaceNameKey using default values.
     */
    public static PublicPlaceNameKey defaultInstance() {
        return new PublicPlaceNameKey(DEFAULT_PLACE_NAME, DEFAULT_WORLD);
    }
}
