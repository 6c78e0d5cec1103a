/*
 * Decides, for each material, whether a death keeps it (checkPersistence) or drops it (checkDrop).
 * The two methods are exact inverses.
 */
package com.alsalin.mcplugin.spawnsurance;

import java.util.Set;

import org.bukkit.Material;

public enum FilterState {
    OFF,
    INCLUDE,
    EXCLUDE;
    
    public boolean checkPersistence(Material theMaterial, Set<Material> theSet) {
        // OFF keeps everything. INCLUDE keeps only the listed materials, and EXCLUDE keeps all
        // materials except the listed ones.
        if (this==FilterState.OFF) {
            return true;
        } else if (this==FilterState.INCLUDE) {
            return theSet.contains(theMaterial);
        } else if (this==FilterState.EXCLUDE) {
            return !theSet.contains(theMaterial);
        } else {
            return false; 
        }
    }
    
    public boolean checkDrop(Material theMaterial, Set<Material> theSet) {
        return !checkPersistence(theMaterial, theSet);
    }
}
