package com.alsalin.mcplugin.questfor.dataproviders;

import com.alsalin.mcplugin.common.baseclasses.DataProviderBase;
import com.alsalin.mcplugin.common.baseclasses.TableProviderBase;
import com.alsalin.mcplugin.questfor.QuestFor;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/** Provides storage/retrieval for active quest instances. */
public class QuestTableProvider extends
    TableProviderBase<QuestFor, DataProvider, QuestKey, QuestInstance> {

  /** The quests table. */
  private static final String TABLE_NAME = "quest_instances";

  /** The SQL format string for retrieving quests for a given player and world. */
  private static final String DB_RETRIEVE_QUEST_INSTANCES_FOR_PLAYER_AND_WORLD =
      "SELECT `" + QuestKey.FIELD_QUEST + "`,`" + QuestInstance.FIELD_LEVEL + "`,`"
          + QuestInstance.FIELD_STATUS + "` FROM `" + TABLE_NAME + "` WHERE `" + QuestKey.FIELD_PLAYER
          + "`" + "='%s' AND `" + QuestKey.FIELD_WORLD + "`" + "='%s';";

  /** The error message to display if quest instances cannot be retrieved. */
  private static final String ERROR_COULD_NOT_RETRIEVE_QUEST_INSTANCES_FOR_PLAYER =
      "Could not retrieve quest instances for player!";

  public QuestTableProvider(DataProvider theDataProvider) {
    super(theDataProvider, TABLE_NAME, QuestKey.defaultInstance(), QuestInstance.defaultInstance());
  }

  /**
   * Saves a quest's data to the database.
   *
   * @param theKey - The quest key
   * @param theInstance - The quest instance
   */
  public void updateOrCreate(QuestKey theKey, QuestInstance theInstance) {
    // An update is tried first; a new row is inserted only when update reports failure, for
    // example when no row matched.
    if (!update(theKey, theInstance)) {
      create(theKey, theInstance);
    }
  }

  /**
   * Gets the quest instances for a player/world pair.
   *
   * @return List&lt;PlayerQuestInstance&gt; - The player's/world quest instances.
   */
  public List<PlayerQuestInstance> getQuestInstancesForPlayer(Player thePlayer) {

    // A null return means there is no table yet, which differs from an empty list, meaning no
    // rows.
    if (!getDataProvider().doesTableExist(TABLE_NAME)) {
      return null;
    }

    try (Statement statement = this.getDataProvider().getConnection().createStatement()) {
      // The player name and world name are escaped by sqlSafeString because they are embedded
      // directly into the SQL.
      String theQuery =
          String.format(DB_RETRIEVE_QUEST_INSTANCES_FOR_PLAYER_AND_WORLD,
              DataProviderBase.sqlSafeString(thePlayer.getName()),
              DataProviderBase.sqlSafeString(thePlayer.getWorld().getName()));

      ResultSet result = statement.executeQuery(theQuery);
      List<PlayerQuestInstance> theResult = new ArrayList<PlayerQuestInstance>();
      while (result.next()) {
        PlayerQuestInstance theQuest =
            new PlayerQuestInstance(result.getString(QuestKey.FIELD_QUEST),
                result.getInt(QuestInstance.FIELD_LEVEL),
                QuestStatus.valueOf(result.getString(QuestInstance.FIELD_STATUS)));
        theResult.add(theQuest);
      }
      return theResult;

    } catch (Exception e) {
      // Any failure, including a bad status string, is logged and gives null rather than a partial
      // list.
      this.getLogger().severe(
          this.getPlugin().formatMessage(ERROR_COULD_NOT_RETRIEVE_QUEST_INSTANCES_FOR_PLAYER));
      e.printStackTrace();
    }
    return null;
  }
}
