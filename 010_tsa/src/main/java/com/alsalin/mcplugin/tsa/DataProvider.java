/*
 * Opens the plugin's SQLite database through the base provider and migrates legacy tables.
 * upgradeDatabase runs its steps in a fixed order: the arrivals check, then the contraband copy,
 * then dropping the blocks table. The contraband step reads material ids from the old table and
 * adds them to the ContrabandManager's default list without committing. It then drops the old
 * table, so the plugin's manager must be reachable during enable.
 */
package com.alsalin.mcplugin.tsa;

import com.alsalin.mcplugin.common.baseclasses.DataProviderBase;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Material;

public class DataProvider extends DataProviderBase<TSA>
{
    /**
     * The %s placeholder sits before the separator and the tsa.db file name; the string goes to
     * the base constructor unformatted.
     */
    private static final String CONNECTION_STRING = "jdbc:sqlite:%s" + File.separator + "tsa.db";

    public DataProvider(TSA thePlugin)
    {
        super(thePlugin, CONNECTION_STRING);
    }

    public void upgradeDatabase()
    {
        this.upgradeDatabaseTo1_3_1_2();
    }

    private final static String LEGACY_TABLE_BLOCKS = "tsa_blocks";
    private final static String LEGACY_TABLE_CONTRABAND = "tsa_contraband";
    private final static String LEGACY_FIELD_MATERIAL_ID = "material_id";
    private final static String LEGACY_TABLE_ARRIVALS = "tsa_arrivals";
    /**
     * Only the material_id column is read, since each legacy row contributes one material.
     */
    private final static String DB_RETRIEVE_ALL_LEGACY_CONTRABAND =

            "SELECT `material_id` " +
                    " FROM `tsa_contraband`;";


    private void upgradeDatabaseTo1_3_1_2()
    {
        this.upgradeArrivalsTable1_3_1_2();
        this.upgradeContrabandTable1_3_1_2();
        this.upgradeBlocksTable1_3_1_2();
    }

    private void upgradeBlocksTable1_3_1_2()
    {
        // Runs without an existence check, unlike the other two steps.
        this.dropTable(LEGACY_TABLE_BLOCKS);
    }

    private void upgradeContrabandTable1_3_1_2()
    {
        if (this.doesTableExist(LEGACY_TABLE_CONTRABAND))
        {
            // copy the legacy contraband entries into the default contraband list, then drop the old table

            Set<Integer> materialIds = new HashSet<Integer>();

            try (Statement statement = this.getConnection().createStatement();
                ResultSet result = statement.executeQuery(DB_RETRIEVE_ALL_LEGACY_CONTRABAND))
            {
                while (result.next())
                {
                    materialIds.add(result.getInt(LEGACY_FIELD_MATERIAL_ID));
                }
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }

            String theDefaultList = this.getPlugin().getContrabandManager().getDefaultList();
            // getContrabandList creates the default list if it does not exist yet, so the copy
            // always has a target list.
            ContrabandList theContrabandList = this.getPlugin().getContrabandManager().getContrabandList(theDefaultList);

            for (Integer theMaterialId : materialIds)
            {
                Material theMaterial = Material.getMaterial(theMaterialId);
                // With commit false the materials only go into memory; this loop triggers no list
                // or manager commit.
                theContrabandList.add(theMaterial, false);
            }

            this.dropTable(LEGACY_TABLE_CONTRABAND);
        }
    }

    private void upgradeArrivalsTable1_3_1_2()
    {
        if (this.doesTableExist(LEGACY_TABLE_ARRIVALS))
        {
        }

    }


}
