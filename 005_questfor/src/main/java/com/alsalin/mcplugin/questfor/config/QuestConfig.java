package com.alsalin.mcplugin.questfor.config;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

/** Wrapper for a quest configuration. */
public class QuestConfig {
  private static final String AWARD = "award";
  private static final String INITIAL_DISTANCE = "initial_distance";
  private static final String INCREMENTAL_DISTANCE = "incremental_distance";
  private static final String MAXIMUM_QUESTS = "maximum_quests";
  private static final String INITIAL_XP_COST = "initial_xp_cost";
  private static final String INCREMENTAL_XP_COST = "incremental_xp_cost";
  private static final String PERMISSION = "permission";

  private static final int DEFAULT_INITIAL_XP_COST = 0;
  private static final int DEFAULT_INCREMENTAL_XP_COST = 0;
  private static final int DEFAULT_MAXIMUM_QUESTS = Integer.MAX_VALUE;
  /**
   * A quest with no permission key needs the general quest permission.
   */
  private static final String DEFAULT_PERMISSION = PermissionChecker.PERMISSION_QUEST;

  /** The award the player gets for finding the quest object. */
  private ItemStack award;

  /** The initial target distance of the quest instance. */
  private double initialDistance;

  /** The additional target distance per level of the quest. */
  private double incrementalDistance;

  /** The maximum number of times a player can start this quest. */
  private int maximumQuests;

  /** The initial xp cost for the quest. */
  private int initialXpCost;

  /** The incremental per-level cost for the quest. */
  private int incrementalXpCost;

  /** The minimum permission to start this quest. */
  private String permission;

  /**
   * Builds a quest config from the relevant section of the config file.
   *
   * @param theConfigurationSection - A configuration section from QuestsManager
   */
  public QuestConfig(ConfigurationSection theConfigurationSection) {
    // The award is null when the section has no item stack under this key.
    setAward(theConfigurationSection.getItemStack(AWARD));
    setInitialXpCost(theConfigurationSection.getInt(INITIAL_XP_COST, DEFAULT_INITIAL_XP_COST));
    setIncrementalXpCost(
        theConfigurationSection.getInt(INCREMENTAL_XP_COST, DEFAULT_INCREMENTAL_XP_COST));
    // The distances have no explicit default, so a missing key reads as 0.0 and every level then
    // targets the same distance.
    setInitialDistance(theConfigurationSection.getDouble(INITIAL_DISTANCE));
    setIncrementalDistance(theConfigurationSection.getDouble(INCREMENTAL_DISTANCE));
    // Integer.MAX_VALUE as the default means a quest with no maximum_quests key has, in practice,
    // no limit.
    setMaximumQuests(theConfigurationSection.getInt(MAXIMUM_QUESTS, DEFAULT_MAXIMUM_QUESTS));
    setPermission(theConfigurationSection.getString(PERMISSION, DEFAULT_PERMISSION));
  }

  public ItemStack getAward() {
    return award;
  }

  public void setAward(ItemStack award) {
    this.award = award;
  }

  public double getInitialDistance() {
    return initialDistance;
  }

  public void setInitialDistance(double initialDistance) {
    this.initialDistance = initialDistance;
  }

  public double getIncrementalDistance() {
    return incrementalDistance;
  }

  public void setIncrementalDistance(double incrementalDistance) {
    this.incrementalDistance = incrementalDistance;
  }

  public int getMaximumQuests() {
    return maximumQuests;
  }

  public void setMaximumQuests(int maximumQuests) {
    this.maximumQuests = maximumQuests;
  }

  public int getInitialXpCost() {
    return initialXpCost;
  }

  public void setInitialXpCost(int initialXpCost) {
    this.initialXpCost = initialXpCost;
  }

  public int getIncrementalXpCost() {
    return incrementalXpCost;
  }

  public void setIncrementalXpCost(int incrementalXpCost) {
    this.incrementalXpCost = incrementalXpCost;
  }

  public String getPermission() {
    return permission;
  }

  public void setPermission(String permission) {
    this.permission = permission;
  }

  /**
   * Calculates the xp cost for a level of the quest.
   *
   * @param theNextLevel - The next level to collect for the quest (0 = first time, etc.)
   * @return int - The xp cost for the next level
   */
  public int calculateXpCost(int theNextLevel) {
    // The cost grows linearly with level; with initial 10 and incremental 5, level 0 costs 10 and
    // level 3 costs 25. Large levels or increments can overflow int.
    return getInitialXpCost() + theNextLevel * getIncrementalXpCost();
  }

  /**
   * Calculates the distance to a level of the quest.
   *
   * @param theNextLevel - The next level to collect for the quest (0 = first time, etc.)
   * @return double - The distance to the next level of the quest
   */
  public double calculateDistance(int theNextLevel) {
    // The distance grows linearly as well; with initial 100.0 and incremental 50.0, level 2 is
    // 200.0 blocks away.
    return getInitialDistance() + theNextLevel * getIncrementalDistance();
  }
}
