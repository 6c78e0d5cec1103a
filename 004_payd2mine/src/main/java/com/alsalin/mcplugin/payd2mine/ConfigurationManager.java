/*
 * Reads the plugin's settings from config.yml. Each scalar setting is cached in a field on its
 * first request, so later calls skip the config lookup. The material table is instead built fresh
 * on every call, and MaterialTable keeps its own copy. The plugin's reinitialize replaces this
 * whole object, which is how a reload takes effect.
 */
package com.alsalin.mcplugin.payd2mine;

import com.alsalin.mcplugin.common.baseclasses.PluginClientBase;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;

/**
 * This class handles the configuration of Payd2Mine.
 */
public class ConfigurationManager extends PluginClientBase<Payd2Mine> {
    /**
     * The updater delay and period are handed to the Bukkit scheduler, so they are in server
     * ticks: 2500 ticks is about 125 seconds at 20 ticks per second.
     */
    private static final String PATH_UPDATER_DELAY = "updater.delay";

    private static final long UPDATER_DELAY_DEFAULT = 0;

    private static final String PATH_UPDATER_PERIOD = "updater.period";

    private static final long UPDATER_PERIOD_DEFAULT = 2500;

    private static final String PATH_COOLDOWN_PERIOD = "cooldown.period";

    /**
     * Milliseconds, compared against differences of System.currentTimeMillis: 150000 is two and a
     * half minutes.
     */
    private static final long COOLDOWN_PERIOD_DEFAULT = 150000;

    private static final String SECTION_MATERIALS = "materials";
    /**
     * Each child of the materials section is an entry holding these two keys; the child's own key
     * name is ignored.
     */
    private static final String PATH_MATERIAL = "material";
    private static final String PATH_AMOUNT = "amount";

    private static final String PATH_DEFAULT_AMOUNT = "defaultAmount";
    private static final double DEFAULT_AMOUNT_DEFAULT = 0.0;
    private Long updaterDelay = null;
    private Long updaterPeriod = null;
    private Long cooldownPeriod;
    private Double defaultAmount;

    public ConfigurationManager(Payd2Mine thePlugin) {
        super(thePlugin);
    }

    public long getUpdaterDelay() {
        if (updaterDelay == null) {
            updaterDelay = getPlugin().getConfig().getLong(PATH_UPDATER_DELAY, UPDATER_DELAY_DEFAULT);
        }

        return updaterDelay;
    }

    public long getUpdaterPeriod() {
        if (updaterPeriod == null) {
            updaterPeriod = getPlugin().getConfig().getLong(PATH_UPDATER_PERIOD, UPDATER_PERIOD_DEFAULT);
        }

        return updaterPeriod;
    }

    public long getCooldownPeriod() {
        if (cooldownPeriod == null) {
            cooldownPeriod = getPlugin().getConfig().getLong(PATH_COOLDOWN_PERIOD, COOLDOWN_PERIOD_DEFAULT);
        }

        return cooldownPeriod;
    }

    public Map<Material, Double> getMaterialTable() {
        Map<Material, Double> materialTable = new HashMap<Material, Double>();

        ConfigurationSection theSection = getPlugin().getConfig().getConfigurationSection(SECTION_MATERIALS);

        if (theSection != null) {

            Set<String> theKeys = theSection.getKeys(false);
            if (theKeys != null) {
                for (String theKey : theKeys) {
                    // A missing or unknown material name makes Material.valueOf throw, which
                    // aborts building the whole table, and an entry that is not a section fails
                    // likewise. A missing amount reads as 0.0. A material repeated across entries
                    // keeps whichever entry is read last.
                    Material theMaterial = Material.valueOf(theSection.getConfigurationSection(theKey).getString(PATH_MATERIAL));
                    double theAmount = theSection.getConfigurationSection(theKey).getDouble(PATH_AMOUNT);
                    materialTable.put(theMaterial, theAmount);
                }
            }
        }

        return materialTable;
    }

    /**
     * Amount for any material absent from the table; with the 0.0 default, unlisted materials pay
     * nothing.
     */
    public double getDefaultAmount() {
        if (defaultAmount == null) {
            defaultAmount = getPlugin().getConfig().getDouble(PATH_DEFAULT_AMOUNT, DEFAULT_AMOUNT_DEFAULT);
        }

        return defaultAmount;
    }
}
