package com.alsalin.mcplugin.questfor.config;

import com.alsalin.mcplugin.common.baseclasses.PluginClientBase;
import com.alsalin.mcplugin.questfor.QuestFor;

import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

/** Manages quest configurations. */
public class QuestsManager extends PluginClientBase<QuestFor> {
  /** The section of the configuration file with all quest definitions. */
  private static final String QUESTS_SECTION = "quests";

  /** The config key for the distance threshold for completing a quest. */
  private static final String THRESHHOLD = "threshhold";

  public QuestsManager(QuestFor thePlugin) {
    super(thePlugin);
  }

  /** Gets the names of the quests in the config file. */
  public Set<String> getQuestNames() {
    FileConfiguration theConfig = getPlugin().getConfig();
    ConfigurationSection theQuestsSection = theConfig.getConfigurationSection(QUESTS_SECTION);
    // Passing false lists only the direct children, so each key is one quest name. This throws
    // NullPointerException when the config has no quests section.
    return theQuestsSection.getValues(false).keySet();
  }

  /** Gets whether the quest with the specified name has a config. */
  public boolean hasQuestConfig(String theName) {
    FileConfiguration theConfig = getPlugin().getConfig();
    ConfigurationSection theQuestsSection = theConfig.getConfigurationSection(QUESTS_SECTION);
    // isSet also returns true for a plain value, and getQuestConfig then passes a null section to
    // QuestConfig.
    return theQuestsSection.isSet(theName);
  }

  /** Gets the config for the quest with the specified name. */
  public QuestConfig getQuestConfig(String theName) {
    if (!hasQuestConfig(theName)) {
      return null;
    }

    FileConfiguration theConfig = getPlugin().getConfig();
    ConfigurationSection theQuestsSection = theConfig.getConfigurationSection(QUESTS_SECTION);
    // The names of each quest are keys under the quests section, so a name containing the path
    // separator would resolve into a nested path.
    ConfigurationSection theQuest = theQuestsSection.getConfigurationSection(theName);
    return new QuestConfig(theQuest);
  }

  /** Gets the distance threshold for completing a quest. */
  public double getThreshhold() {
    FileConfiguration theConfig = getPlugin().getConfig();
    // A missing key reads as 0.0.
    return theConfig.getDouble(THRESHHOLD);
  }
}
