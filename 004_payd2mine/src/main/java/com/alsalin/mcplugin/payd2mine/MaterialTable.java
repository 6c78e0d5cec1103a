/*
 * Answers how much a material pays. It loads the configured table from ConfigurationManager on
 * first use and keeps it until the plugin drops this object on reload.
 */
package com.alsalin.mcplugin.payd2mine;

import com.alsalin.mcplugin.common.baseclasses.PluginClientBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;

/**
 * This class handles the materials and associated values.
 */
public class MaterialTable extends PluginClientBase<Payd2Mine> {
    private Map<Material, Double> table = null;

    private Map<Material, Double> getTable() {
        if (table == null) {
            table = getPlugin().getConfigurationManager().getMaterialTable();
        }

        return table;
    }

    public MaterialTable(Payd2Mine thePlugin) {
        super(thePlugin);
    }

    /**
     * A listed material returns its configured amount, even 0.0; any other material falls back to
     * the default amount.
     */
    public double getAmount(Material theMaterial) {
        if (getTable().containsKey(theMaterial)) {
            return getTable().get(theMaterial);
        }

        return getPlugin().getConfigurationManager().getDefaultAmount();
    }

    /**
     * Returns a new list, so callers cannot change the table through it.
     */
    public List<Material> getKeys() {
        List<Material> theKeys = new ArrayList<Material>();

        for (Material theMaterial : getTable().keySet()) {
            theKeys.add(theMaterial);
        }

        return theKeys;
    }
}
