/*
 * Keeps the plugin's cost, message, pay-source and filter settings in memory, backed by
 * configuration.yml in the plugin's data folder. The constructor reads the file once through
 * loadConfiguration, filling each setting from the file or from a Constants default. After that,
 * getters read only the fields. Each setter, and each add or remove on the filter set, updates its
 * field and then rewrites the whole file through saveConfiguration. Both load and save first ask
 * the data provider to ensure the data folder exists.
 */
package com.alsalin.mcplugin.spawnsurance;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;

public class Configuration {

    /**
     * Set once by the constructor before the load runs; getLogger and both file methods reach the
     * data folder, the data provider and the logger through it.
     */
    private SpawnSurance plugin;
    
    public SpawnSurance getPlugin() {
        
        return plugin;
        
    }
    
    public Logger getLogger() {
        
        return getPlugin().getLogger();
        
    }
    
    /**
     * These settings start null. On either of its paths, loadConfiguration assigns every one of
     * them, and the constructor runs it before any getter can be called.
     */
    private Material material;
    private Integer minimum;
    private Integer maximum;
    private Integer acceleration;
    private Boolean messageEnabled;
    private String messageText;
    private PaySource paySource;
    private FilterState filterState;
    /**
     * Created here rather than in loadConfiguration, which only clears and refills it, so this set
     * object is kept for the life of the instance.
     */
    private Set<Material> filterMaterials = new HashSet<Material>();

    /**
     * Each key is checked on its own, so a missing key or one of the wrong YAML type falls back to
     * its own default without affecting the others. For example, minimum written as the quoted
     * string "5" fails isInt and yields minimumDefault 1, while a plain maximum of 10 in the same
     * file is still read as 10.
     */
    private void loadConfiguration() {
        
        getPlugin().getDataProvider().ensureDataFolder();
        
        File theFile = new File(getPlugin().getDataFolder(), Constants.configurationFile);
        // When the file is absent, nothing is created here; the else branch sets the defaults, and
        // the file first appears when a setter saves.
        if (theFile.exists()) {
            
            YamlConfiguration config = YamlConfiguration.loadConfiguration(theFile);
            
            if (config.contains(Constants.configurationMaterial)) {
                
                String theString = config.getString(Constants.configurationMaterial);
                // Material.getMaterial returns null for a name it does not know, such as a
                // misspelt ROTEN_FLESH, and that case selects materialDefault instead.
                Material theMaterial = Material.getMaterial(theString);
                if (theMaterial != null) {
                    
                    material = theMaterial;
                    
                }
                else {
                    
                    material = Constants.materialDefault;
                    
                }
                
            }
            else {
                
                material = Constants.materialDefault;
                
            }
            
            if (config.contains(Constants.configurationMinimum) && config.isInt(Constants.configurationMinimum)) {
                
                minimum = config.getInt(Constants.configurationMinimum);
                
            }
            else {
                
                minimum = Constants.minimumDefault;
                
            }
            
            if (config.contains(Constants.configurationMaximum) && config.isInt(Constants.configurationMaximum)) {
                
                maximum = config.getInt(Constants.configurationMaximum);
                
            }
            else {
                
                maximum = Constants.maximumDefault;
                
            }
            
            if (config.contains(Constants.configurationAcceleration) && config.isInt(Constants.configurationAcceleration)) {
                
                acceleration = config.getInt(Constants.configurationAcceleration);
                
            }
            else {
                
                acceleration = Constants.accelerationDefault;
                
            }
            
            if (config.contains(Constants.configurationMessageEnabled) && config.isBoolean(Constants.configurationMessageEnabled)) {
                
                messageEnabled = config.getBoolean(Constants.configurationMessageEnabled);
                
            }
            else {
                
                messageEnabled = Constants.messageEnabledDefault;
                
            }
            
            if (config.contains(Constants.configurationMessageText) && config.isString(Constants.configurationMessageText)) {
                
                messageText = config.getString(Constants.configurationMessageText);
                
            }
            else {
                
                messageText = Constants.messageTextDefault;
                
            }
            
            // Only the YAML type is checked here; turning the text into a PaySource, including
            // text it does not recognise, is left to parsePaySource.
            if (config.contains(Constants.configurationPaySource) && config.isString(Constants.configurationPaySource)) {
                
                paySource = PaySource.parsePaySource(config.getString(Constants.configurationPaySource));
                
            }
            else {
                
                paySource = Constants.paySourceDefault;
                
            }
            
            if (config.contains(Constants.configurationFilterState) && config.isString(Constants.configurationFilterState)) {
                
                // Enum valueOf needs the exact constant name and throws IllegalArgumentException
                // otherwise. For example, a lowercase off lands in the catch and gives
                // filterDefault.
                try {
                    filterState = FilterState.valueOf(config.getString(Constants.configurationFilterState));
                } catch (IllegalArgumentException e) {
                    filterState = Constants.filterDefault;
                }
                
            }
            else {
                
                filterState = Constants.filterDefault;
                
            }
            
            // Cleared before refilling so a reload never keeps entries from an earlier load; if
            // the key is absent, the set simply stays empty.
            filterMaterials.clear();
            if (config.contains(Constants.configurationFilterMaterials)) {

                List<String> theMaterialStrings = config.getStringList(Constants.configurationFilterMaterials);
                
                Iterator<String> iterator = theMaterialStrings.iterator();
                while (iterator.hasNext()) {
                    
                    String theString = iterator.next();
                    // An unknown name is skipped, as an unknown cost material falls back above.
                    Material theMaterial = Material.getMaterial(theString);
                    if (theMaterial != null) {
                        filterMaterials.add(theMaterial);
                    }
                    
                }

            }
            
        }
        else {
            
            // The same defaults as the per-key fallbacks above; the filter set is emptied in place
            // rather than replaced.
            material = Constants.materialDefault;
            minimum = Constants.minimumDefault;
            maximum = Constants.maximumDefault;
            acceleration = Constants.accelerationDefault;
            messageEnabled = Constants.messageEnabledDefault;
            messageText = Constants.messageTextDefault;
            paySource = Constants.paySourceDefault;
            filterState = Constants.filterDefault;
            filterMaterials.clear();
            
        }
        
    }

    /**
     * Builds a fresh YamlConfiguration from the fields and overwrites the file, so only the keys
     * set here end up in it. Material and filter state go out as toString text and the pay source
     * as getStringValue text, which loadConfiguration parses with getMaterial, valueOf and
     * parsePaySource. material, paySource and filterState are dereferenced, so they must be
     * non-null when a save runs.
     */
    private void saveConfiguration() {
        
        getPlugin().getDataProvider().ensureDataFolder();

            File theFile = new File(getPlugin().getDataFolder(), Constants.configurationFile);
            YamlConfiguration config = new YamlConfiguration();
            config.set(Constants.configurationMaterial, material.toString());
            config.set(Constants.configurationMinimum, minimum);
            config.set(Constants.configurationMaximum, maximum);
            config.set(Constants.configurationAcceleration, acceleration);
            config.set(Constants.configurationMessageEnabled, messageEnabled);
            config.set(Constants.configurationMessageText, messageText);
            config.set(Constants.configurationPaySource, paySource.getStringValue());
            config.set(Constants.configurationFilterState, filterState.toString());
            
            // Materials are written as a list of name strings. Their order follows the HashSet's
            // iteration, so it can differ between saves.
            List<String> theStringList = new ArrayList<String>();
            
            Iterator<Material> iterator = getFilterMaterials().iterator();
            while (iterator.hasNext()) {
                
                Material theMaterial = iterator.next();
                theStringList.add(theMaterial.toString());
                
            }
            
            config.set(Constants.configurationFilterMaterials, theStringList);
            
        // A failed write is only printed as a stack trace. The field keeps its new value, so
        // memory and file differ until a later save succeeds.
        try {
            
            config.save(theFile);
            
        } 
        catch (IOException e) {
            
            e.printStackTrace();
            
        }

    }
    
    /**
     * The load runs here, so every getter sees a loaded value as soon as construction returns.
     */
    public Configuration(SpawnSurance thePlugin) {
        
        plugin = thePlugin;
        
        loadConfiguration();
 
    }
    
    public Material getMaterial() {
        
        return material;
        
    }
    
    /**
     * Each setter writes the whole file at once, one save per call; several changes in a row mean
     * several full rewrites.
     */
    public void setMaterial(Material theMaterial) {
        
        this.material = theMaterial;
        saveConfiguration();
        
    }
    
    public Integer getMinimum() {
        
        return minimum;
        
    }
    
    public void setMinimum(Integer theMinimum) {
        
        this.minimum = theMinimum;
        saveConfiguration();
        
    }
    
    public Integer getMaximum() {
        
        return maximum;
        
    }
    
    public void setMaximum(Integer theMaximum) {
        
        this.maximum = theMaximum;
        saveConfiguration();
        
    }
    
    public Integer getAcceleration() {
        
        return acceleration;
        
    }
    
    public void setAcceleration(Integer theAcceleration) {
        
        this.acceleration = theAcceleration;
        saveConfiguration();
        
    }

    /**
     * Unboxes the Boolean field. loadConfiguration always assigns it and the setter takes a
     * primitive, so it is non-null after construction.
     */
    public boolean getMessageEnabled() {
        
        return messageEnabled;
        
    }
    
    public void setMessageEnabled(boolean theMessageEnabled) {
        
        this.messageEnabled = theMessageEnabled;
        saveConfiguration();
        
    }
    
    public String getMessageText() {
        
        return messageText;
        
    }
    
    public void setMessageText(String theMessageText) {
        
        this.messageText = theMessageText;
        saveConfiguration();
        
    }
    
    public PaySource getPaySource() {
        
        return paySource;
        
    }
    
    public void setPaySource(PaySource thePaySource) {
        
        this.paySource = thePaySource;
        saveConfiguration();
        
    }
    
    public FilterState getFilterState() {
        
        return filterState;
        
    }
    
    public void setFilterState(FilterState theFilterState) {
        
        this.filterState = theFilterState;
        saveConfiguration();
        
    }
    
    /**
     * Returns the live set, not a copy. A change made directly through it reaches the file only
     * when some later setter, add or remove saves.
     */
    public Set<Material> getFilterMaterials() {
        
        return filterMaterials;
        
    }
    
    /**
     * Adding a material already present leaves the set unchanged but still rewrites the file;
     * removing one that is absent behaves the same way.
     */
    public void addFilterMaterial(Material theMaterial) {
        
        getFilterMaterials().add(theMaterial);
        saveConfiguration();
        
    }
    
    public void removeFilterMaterial(Material theMaterial) {
        
        getFilterMaterials().remove(theMaterial);
        saveConfiguration();
        
    }
    
}
