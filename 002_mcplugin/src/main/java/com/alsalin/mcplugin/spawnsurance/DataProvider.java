/*
 * Saves a dying player's inventory and enchantments to a SQLite database, charges for that
 * coverage, and puts the items back on a later restore. One cached connection is opened lazily,
 * and each table is checked and created just before it is used. The death handler calls
 * isPlayerCovered, then persistInventory, which charges the cost, stores the kept stacks and
 * leaves the cost at the old claim count, and then filterDrops, which strips the stored stacks
 * from the world drops. restoreInventory reads the rows back into the inventory and deletes them.
 * A claim count per player raises the cost of each later coverage.
 */
package com.alsalin.mcplugin.spawnsurance;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/* DataProvider:
 * Functions needed for data access should be in here. This class keeps the underlying data storage
 * (a SQLite db) separate from the rest of the plugin.
 */

public class DataProvider {
    private SpawnSurance plugin;
    public SpawnSurance getPlugin() {
        return plugin;
    }
    public Logger getLogger() {
        return getPlugin().getLogger();
    }
    
    /**
     * Creates only the last folder level; if mkdir fails, the failure is logged and the later
     * connection attempt is left to fail on its own.
     */
    public void ensureDataFolder() {
        File folder = getPlugin().getDataFolder();
        
        if (!folder.exists()) {
            if (folder.mkdir()) {
                getLogger().info(Constants.messageCreatedDataFolder);
            } else {
                getLogger().severe(Constants.errorCouldNotCreateDataFolder);
            }
        }
    }
    
    private Connection connection;
    /**
     * Opens the connection on first use and caches it for every later call. Any failure returns
     * null and leaves the field null, so the next call tries again. Callers call createStatement
     * on the result inside their try blocks, so a null connection turns into an exception that
     * their own handlers log.
     */
    public Connection getConnection() {
        if (connection == null) {
            
            ensureDataFolder();
            
            try {
                // Loads the JDBC driver class by name before DriverManager is asked for a
                // connection.
                Class.forName(Constants.classNameSQLite);
            } catch (Exception e) {
                getLogger().info(Constants.errorCouldNotLoadSQLite);
                e.printStackTrace();
                return null;
            }
            try {
                // The data folder path is put into the configured connection string, so the
                // database file sits beside the plugin's other data.
                connection = DriverManager.getConnection(String.format(Constants.connectionString,getPlugin().getDataFolder().toString()));
            } catch (Exception e) {
                getLogger().info(Constants.errorCouldNotConnectToDatabase);
                e.printStackTrace();
                connection = null;
                return null;
            }
        }
        return connection;
    }
        
    /**
     * Runs the check query and creates the table only when that query returns no row. Every
     * inventory read and write calls this first, so the table appears on first use.
     */
    private void ensureInventoryTable() {
        try (Statement statement = getConnection().createStatement();
            ResultSet result = statement.executeQuery(Constants.dbCheckForInventoryTable)) {
            if (result.next() == false) {
                statement.execute(Constants.dbCreateInventoryTable);
            }
        } catch (Exception e) {
            getLogger().info(Constants.errorCouldNotCreateInventoryTable);
            e.printStackTrace();
        }
    }
    
    private void ensureInventoryEnchantmentsTable() {
        try (Statement statement = getConnection().createStatement();
            ResultSet result = statement.executeQuery(Constants.dbCheckForInventoryEnchantmentsTable)) {
            if (result.next() == false) {
                statement.execute(Constants.dbCreateInventoryEnchantmentsTable);
            }
        } catch (Exception e) {
            getLogger().info(Constants.errorCouldNotCreateInventoryEnchantmentsTable);
            e.printStackTrace();
        }
    }
    
    private void ensureClaimsTable() {
        try (Statement statement = getConnection().createStatement();
            ResultSet result = statement.executeQuery(Constants.dbCheckForClaimsTable)) {
            if (result.next() == false) {
                statement.execute(Constants.dbCreateClaimsTable);
            }
        } catch (Exception e) {
            getLogger().info(Constants.errorCouldNotCreateClaimsTable);
            e.printStackTrace();
        }
    }
    
    /**
     * Deletes every stored enchantment row for the player. Each single quote in the name is
     * doubled, the SQL way of writing a quote inside a quoted literal.
     */
    private void clearPlayerInventoryEnchantments(String thePlayer) {
        ensureInventoryEnchantmentsTable();
        try (Statement statement = getConnection().createStatement()) {
            statement.execute(String.format(Constants.dbClearPlayerInventoryEnchantments, thePlayer.replaceAll("'","''")));
        } catch (Exception e) {
            getLogger().severe(Constants.errorCouldNotClearPlayerInventoryEnchantments);
            e.printStackTrace();
        }
    }
    
    /**
     * Item rows are deleted first, and the enchantment rows are then deleted even if the first
     * delete failed, because each step has its own handler.
     */
    public void clearPlayerInventory(String thePlayer) {
        ensureInventoryTable();
        try (Statement statement = getConnection().createStatement()) {
            statement.execute(String.format(Constants.dbClearPlayerInventory, thePlayer.replaceAll("'","''")));
        } catch (Exception e) {
            getLogger().severe(Constants.errorCouldNotClearPlayerInventory);
            e.printStackTrace();
        }
        
        clearPlayerInventoryEnchantments(thePlayer);
    }
    
    /**
     * Deletes and then inserts, so the player keeps at most one claims row. Returns false if
     * either statement throws.
     */
    public Boolean setPlayerClaims(String thePlayer, Integer theClaims) {
        ensureClaimsTable();
        try (Statement statement = getConnection().createStatement()) {
            statement.execute(String.format(Constants.dbDeletePlayerClaims, thePlayer.replaceAll("'","''")));
            statement.execute(String.format(Constants.dbInsertPlayerClaims, theClaims, thePlayer.replaceAll("'","''")));
            return true;
        } catch (Exception e) {
            getLogger().severe(Constants.errorCouldNotSetPlayerClaims);
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Returns Constants.claimsZero both when the player has no row and when the query fails; the
     * failure is printed but not logged.
     */
    public Integer retrievePlayerClaims(String thePlayer) {
        ensureClaimsTable();
        try (Statement statement = getConnection().createStatement();
            ResultSet result = statement.executeQuery(String.format(Constants.dbRetrievePlayerClaims, thePlayer.replaceAll("'","''")))) {
            if (result.next()) {
                return result.getInt(Constants.fieldClaims);
            } else {
                return Constants.claimsZero;
            }
        
        } catch (Exception e) {
            e.printStackTrace();
            return Constants.claimsZero;
        }
    }
    
    /**
     * Cost is minimum plus claims times acceleration, capped at the maximum, then raised to the
     * minimum, then floored at Constants.costZero. For example, minimum 10, acceleration 5 and
     * maximum 50 give 10 + 3 × 5 = 25 for 3 claims, and 10 + 9 × 5 = 55, capped to 50, for 9
     * claims. Because the minimum check runs after the cap, a maximum below the minimum yields the
     * minimum.
     */
    public Integer getPlayerCoverageCost(Player thePlayer) {
        Integer theMinimum = getPlugin().getPluginConfiguration().getMinimum();
        Integer theMaximum = getPlugin().getPluginConfiguration().getMaximum();
        Integer theAcceleration = getPlugin().getPluginConfiguration().getAcceleration();
        Integer theClaims = retrievePlayerClaims(thePlayer.getName());
        
        Integer theCost = theMinimum + (theClaims * theAcceleration);
        if (theCost > theMaximum) {
            theCost = theMaximum;
        }
        if (theCost < theMinimum) {
            theCost = theMinimum;
        }
        if (theCost < Constants.costZero) {
            theCost = Constants.costZero;
        }
        return theCost;
    }
    
    /**
     * Counts only the main inventory contents, not armor, and returns as soon as the matching
     * stacks cover the cost. For example, a cost of 25 with stacks of 16 and 16 goes 25 to 9 to
     * -7, so the player is covered at the second stack.
     */
    private boolean isPlayerCoveredDefaultPaySource(Player thePlayer) {
        Material theMaterial = getPlugin().getPluginConfiguration().getMaterial();
        Integer theCost = getPlayerCoverageCost(thePlayer);
        
        if (theCost<=Constants.costZero) {
            return true;
        }
        
        PlayerInventory inventory = thePlayer.getInventory();
        ItemStack[] itemStacks = inventory.getContents();
        for (Integer index=0;index<itemStacks.length;index++) {
            ItemStack itemStack = itemStacks[index];
            if (itemStack != null) {
                // Stacks are matched by numeric type id against the configured payment material.
                if (itemStack.getTypeId() == theMaterial.getId()) {
                    theCost -= itemStack.getAmount();
                    if (theCost <= Constants.costZero) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * A missing Vault economy means the player is never covered on this path.
     */
    private boolean isPlayerCoveredVaultPaySource(Player thePlayer) {
        Economy economy = getPlugin().getEconomy();
        if (economy==null) {
            return false;
        }
        
        Integer theCost = getPlayerCoverageCost(thePlayer);
        return economy.has(thePlayer.getName(),theCost);
    }
    
    /**
     * Only the VAULT setting uses the economy; any other pay source falls back to paying with the
     * configured item.
     */
    public Boolean isPlayerCovered(Player thePlayer) {
        switch (getPlugin().getPluginConfiguration().getPaySource()) {
        case VAULT:
            return isPlayerCoveredVaultPaySource(thePlayer);
        default:
            return isPlayerCoveredDefaultPaySource(thePlayer);
        }
    }
    
    private void insertPlayerInventory(String thePlayerName, Integer theSlot, Integer theType, Integer theAmount, Byte theData, Short theDurability) {
        ensureInventoryTable();
        
        try (Statement statement = getConnection().createStatement()) {
            statement.execute(String.format(Constants.dbInsertPlayerInventory,
                                            thePlayerName.replaceAll("'","''"), theSlot, theType, theAmount, theData, theDurability));
        } catch (Exception e) {
            getLogger().severe(Constants.errorCouldNotInsertPlayerInventory);
            e.printStackTrace();
        }
    }
    
    private void insertPlayerInventoryEnchantment(String thePlayerName, Integer theSlot, Enchantment theEnchantment, Integer theLevel) {
        ensureInventoryEnchantmentsTable();
        
        try (Statement statement = getConnection().createStatement()) {
            statement.execute(String.format(Constants.dbInsertPlayerInventoryEnchantments,
                                            thePlayerName.replaceAll("'","''"), theSlot, theEnchantment.getId(), theLevel));
        } catch (Exception e) {
            getLogger().severe(Constants.errorCouldNotInsertPlayerInventoryEnchantment);
            e.printStackTrace();
        }
    }
    
    /**
     * Old rows are cleared first, so each call leaves exactly one snapshot. The cost is taken from
     * the current claim count, which is why the death handler raises claims only after this call.
     * With Vault the money is withdrawn and the item cost is set to zero, so no stacks are
     * reduced. Otherwise the payment material is taken from stacks in slot order, main contents
     * first and then armor.
     */
    public void persistInventory(Player thePlayer) {
        String thePlayerName = thePlayer.getName();
        
        clearPlayerInventory(thePlayerName);
        
        Material theMaterial = getPlugin().getPluginConfiguration().getMaterial();
        Integer theCost = getPlayerCoverageCost(thePlayer);
        FilterState theFilterState = getPlugin().getPluginConfiguration().getFilterState();
        Set<Material> theFilterMaterials = getPlugin().getPluginConfiguration().getFilterMaterials(); 
        switch (getPlugin().getPluginConfiguration().getPaySource()) {
        case VAULT:
    
            // Charges through the economy here; the has check was made earlier in isPlayerCovered.
            getPlugin().getEconomy().withdrawPlayer(thePlayer.getName(),theCost);
            theCost = Constants.costZero;
            break;
        default:
            break;
        }
        
        PlayerInventory inventory = thePlayer.getInventory();
        ItemStack[] itemStacks = inventory.getContents();
        for (Integer index=0;index<itemStacks.length;index++) {
            ItemStack itemStack = itemStacks[index];
            if (itemStack != null) {
                Integer itemType = itemStack.getData().getItemTypeId();
                Integer amount = itemStack.getAmount();
                // Deducts payment from this stack. For example, a cost of 20 against a stack of 16
                // stores nothing and leaves a cost of 4; a following stack of 16 is then stored as
                // 12 and the cost reaches zero.
                if (theCost>Constants.costZero) {
                    if (itemType==theMaterial.getId()) {
                        if (theCost>amount) {
                            theCost = theCost - amount;
                            amount = 0;
                        } else {
                            amount = amount - theCost;
                            theCost = Constants.costZero;
                        }
                    }
                }
                // A stack fully used up as payment is not stored, and the filter state decides
                // whether any other stack is kept.
                if ((amount>0)&&(theFilterState.checkPersistence(itemStack.getData().getItemType(),theFilterMaterials))) {
                    Short durability = itemStack.getDurability();
                    
                    Byte data = itemStack.getData().getData();
                    // The main inventory index is stored as the slot, and restoreInventory writes
                    // it back to the same array position.
                    insertPlayerInventory(thePlayerName, index, itemType, amount, data, durability);
                    
                    // Each enchantment gets its own row keyed by player and slot, and
                    // restoreInventory reads it back by that key.
                    Map<Enchantment,Integer> enchantments = itemStack.getEnchantments();
                    Iterator<Map.Entry<Enchantment,Integer>> iter = enchantments.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<Enchantment,Integer> entry = iter.next();
                        insertPlayerInventoryEnchantment(thePlayerName, index, entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        
        // Armor uses the same payment and filter logic as the main contents, and takes up any cost
        // still left after them.
        itemStacks = inventory.getArmorContents();
        for (Integer index=0;index<itemStacks.length;index++) {
            // armor slots are stored as negative slot numbers
            Integer slot = -index - 1;
            ItemStack itemStack = itemStacks[index];
            if (itemStack != null) {
                Integer itemType = itemStack.getData().getItemTypeId();
                Integer amount = itemStack.getAmount();
                if (theCost>Constants.costZero) {
                    if (itemType==theMaterial.getId()) {
                        if (theCost>amount) {
                            theCost = theCost - amount;
                            amount = 0;
                        } else {
                            amount = amount - theCost;
                            theCost = Constants.costZero;
                        }
                    }
                }
                if ((amount>0)&&(theFilterState.checkPersistence(itemStack.getData().getItemType(),theFilterMaterials))) {
                    Short durability = itemStack.getDurability();
                    
                    Byte data = itemStack.getData().getData();
                    insertPlayerInventory(thePlayerName, slot, itemType, amount, data, durability);
                    
                    Map<Enchantment,Integer> enchantments = itemStack.getEnchantments();
                    Iterator<Map.Entry<Enchantment,Integer>> iter = enchantments.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<Enchantment,Integer> entry = iter.next();
                        insertPlayerInventoryEnchantment(thePlayerName, slot, entry.getKey(), entry.getValue());
                    }
                }
            }
        }
    }
    
    /**
     * Builds the map only when the first row arrives, so a slot with no enchantments returns null,
     * and so does a failed query.
     */
    private Map<Enchantment,Integer> retrievePlayerInventoryEnchantments(String thePlayerName, Integer theSlot) {
        Map<Enchantment,Integer> theResult = null;
        ensureInventoryEnchantmentsTable();
        try (Statement statement = getConnection().createStatement();
            ResultSet result = statement.executeQuery(String.format(Constants.dbRetrievePlayerInventoryEnchantments,
                                                                    thePlayerName.replaceAll("'","''"), theSlot))) {
            while (result.next()) {
                // The stored numeric id is mapped back to an enchantment object.
                Enchantment theEnchantment = Enchantment.getById(result.getInt(Constants.fieldEnchantment));
                Integer theLevel = result.getInt(Constants.fieldLevel);
                if (theResult == null) {
                    theResult = new HashMap<Enchantment,Integer>();
                }
                theResult.put(theEnchantment, theLevel);
            }
            return theResult;
        } catch (Exception e) {
            getLogger().severe(Constants.errorCouldNotRetrievePlayerInventoryEnchantments);
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * New content and armor arrays are sized from the live inventory, and a stored slot becomes an
     * array index. The inventory is replaced, and the rows deleted, only when at least one row was
     * found, so a player with nothing saved keeps what they have. Deleting the rows after
     * restoring stops a second restore from giving the same items again.
     */
    public void restoreInventory(Player thePlayer) {
        String thePlayerName = thePlayer.getName();
        
        PlayerInventory theInventory = thePlayer.getInventory();
        ItemStack[] theNewContents = new ItemStack[theInventory.getSize()];
        ItemStack[] theNewArmorContents = new ItemStack[theInventory.getArmorContents().length];
        
        ensureInventoryTable();
        try (Statement statement = getConnection().createStatement();
            ResultSet result = statement.executeQuery(String.format(Constants.dbRetrievePlayerInventory, thePlayerName.replaceAll("'","''")))) {
            Boolean found = false;
            while (result.next()) {
                found = true;
                Integer theSlot = result.getInt(Constants.fieldSlot);
                Integer theItemType = result.getInt(Constants.fieldType);
                Integer theAmount = result.getInt(Constants.fieldAmount);
                Integer theData = result.getInt(Constants.fieldData);
                Integer theDurability = result.getInt(Constants.fieldDurability);
                
                // The stack is rebuilt from type id, amount and durability.
                ItemStack itemStack = new ItemStack(theItemType,theAmount, theDurability.shortValue());
                Map<Enchantment,Integer> enchantments = retrievePlayerInventoryEnchantments(thePlayerName.replaceAll("'","''"),theSlot);
                if (enchantments != null) {
                    itemStack.addEnchantments(enchantments);
                }
                
                // Negative slots are armor and are converted back the opposite way to storage: -1
                // becomes armor index 0, and -4 becomes index 3.
                if (theSlot<0) {
                    theSlot = (-theSlot) - 1;
                    theNewArmorContents[theSlot] = itemStack;
                } else {
                    theNewContents[theSlot] = itemStack;
                }
            }
            if (found) {
                theInventory.setContents(theNewContents);
                theInventory.setArmorContents(theNewArmorContents);
                clearPlayerInventory(thePlayer.getName());
            }
        
        } catch (Exception e) {
            e.printStackTrace();
        }
    }  

    public DataProvider(SpawnSurance thePlugin) {
        plugin = thePlugin;
    }
    
    /**
     * Removes every drop that the filter state marks for persistence, so stored items are not also
     * dropped in the world. Removals are collected first and applied in a second loop, which keeps
     * the drop list from being changed while it is being iterated.
     */
    public void filterDrops(List<ItemStack> theDrops) {
        FilterState theFilterState = getPlugin().getPluginConfiguration().getFilterState();
        Set<Material> theFilterMaterials = getPlugin().getPluginConfiguration().getFilterMaterials();
        
        List<ItemStack> removeThese = new ArrayList<ItemStack>();
        
        for (Iterator<ItemStack> iterator = theDrops.iterator();iterator.hasNext();) {
            ItemStack theStack = iterator.next();
            if (!theFilterState.checkDrop(theStack.getData().getItemType(), theFilterMaterials)) {
                removeThese.add(theStack);
            }
        }
        
        for (Iterator<ItemStack> iterator = removeThese.iterator();iterator.hasNext();) {
            theDrops.remove(iterator.next());
        }
    }
}
