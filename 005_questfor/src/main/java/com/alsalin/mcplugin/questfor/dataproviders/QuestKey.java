package com.alsalin.mcplugin.questfor.dataproviders;

import com.alsalin.mcplugin.common.baseclasses.DataProviderBase;
import com.alsalin.mcplugin.common.interfaces.TableProviderKey;

/** Key for storing/retrieving quest data. */
public class QuestKey implements TableProviderKey {
  /** The name of the field for the player name. */
  public static final String FIELD_PLAYER = "player";

  /** The name of the field for the world name. */
  public static final String FIELD_WORLD = "world";

  /** The name of the field for the quest name. */
  public static final String FIELD_QUEST = "quest";

  /** The create fields. */
  private static final String CREATE_FIELDS =
      "`" + FIELD_PLAYER + "` TEXT NOT NULL" + ",`" + FIELD_WORLD + "` TEXT NOT NULL" + ",`"
          + FIELD_QUEST + "` TEXT NOT NULL";

  /** The insert fields. */
  private static final String INSERT_FIELDS =
      "`" + FIELD_PLAYER + "`" + ",`" + FIELD_WORLD + "`" + ",`" + FIELD_QUEST + "`";

  /** The insert value format string. */
  private static final String INSERT_VALUES_FORMAT = "'%s','%s','%s'";

  /** The where clause format string. */
  private static final String WHERE_CLAUSE_FORMAT = "`" + FIELD_PLAYER + "`" + "='%s' AND`"
      + FIELD_WORLD + "`" + "='%s' AND`" + FIELD_QUEST + "`" + "='%s'";

  /** The default player: null. */
  private static final String DEFAULT_PLAYER = null;

  /** The default quest: null. */
  private static final String DEFAULT_QUEST = null;

  /** The default world: null. */
  private static final String DEFAULT_WORLD = null;

  /** The player that started the quest. */
  private String player;

  /**
   * Sets the player that started the quest.
   *
   * @param thePlayer - The player that started the quest.
   */
  private void setPlayer(String thePlayer) {
    player = thePlayer;
  }

  /**
   * Gets the player that started the quest.
   *
   * @return String - The player that started the quest
   */
  public String getPlayer() {
    return player;
  }

  /** The quest name. */
  private String quest;

  /**
   * Sets the quest name.
   *
   * @param theQuest - The quest name.
   */
  private void setQuest(String theQuest) {
    quest = theQuest;
  }

  /**
   * gets the quest name.
   *
   * @return String - The quest name
   */
  public String getQuest() {
    return quest;
  }

  /** The world the quest was directed toward. */
  private String world;

  /**
   * Sets the world the quest is directed toward.
   *
   * @param theWorld - The world the quest was directed toward.
   */
  private void setWorld(String theWorld) {
    world = theWorld;
  }

  /**
   * Gets the world the quest is directed toward.
   *
   * @return String - The world the quest is directed toward
   */
  public String getWorld() {
    return world;
  }

  /**
   * Builds a quest key.
   *
   * @param thePlayer - The player that started the quest.
   * @param theQuest - The quest name.
   * @param theWorld - The world the quest is directed toward.
   */
  public QuestKey(String thePlayer, String theQuest, String theWorld) {
    setPlayer(thePlayer);
    setQuest(theQuest);
    setWorld(theWorld);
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
    // The value order is player, world, quest, which matches INSERT_FIELDS, not the constructor
    // order of player, quest, world.
    return String.format(INSERT_VALUES_FORMAT, DataProviderBase.sqlSafeString(getPlayer()),
        DataProviderBase.sqlSafeString(getWorld()), DataProviderBase.sqlSafeString(getQuest()));
  }

  @Override
  public String getWhereClause() {
    return String.format(WHERE_CLAUSE_FORMAT, DataProviderBase.sqlSafeString(getPlayer()),
        DataProviderBase.sqlSafeString(getWorld()), DataProviderBase.sqlSafeString(getQuest()));
  }

  /**
   * Gets a default instance of a quest key (player/quest/world == null).
   *
   * @return QuestKey - A default instance of a quest key.
   */
  public static QuestKey defaultInstance() {
    // The null fields are never used as real values; this instance only supplies the field and
    // schema strings to the table provider.
    return new QuestKey(DEFAULT_PLAYER, DEFAULT_QUEST, DEFAULT_WORLD);
  }
}
