package com.alsalin.mcplugin.questfor.dataproviders;

/** Quest instance returned by a player quest list query. */
public class PlayerQuestInstance {
  /** Formatter for player quest instance strings. */
  private static final String FORMAT = "%s(Lvl:%d,%s)";

  /** The quest name. */
  private String quest;

  public String getQuest() {
    return quest;
  }

  private void setQuest(String quest) {
    this.quest = quest;
  }

  /** the quest status. */
  private QuestStatus status;

  public QuestStatus getStatus() {
    return status;
  }

  private void setStatus(QuestStatus status) {
    this.status = status;
  }

  /** The quest level. */
  private int level;

  public int getLevel() {
    return level;
  }

  private void setLevel(int level) {
    this.level = level;
  }

  /**
   * Creates an instance of a player's instance of a quest.
   *
   * @param theQuest - The quest name
   * @param theLevel - The current level
   * @param theStatus - The current status
   */
  public PlayerQuestInstance(String theQuest, int theLevel, QuestStatus theStatus) {
    setQuest(theQuest);
    setLevel(theLevel);
    setStatus(theStatus);
  }

  /**
   * The result looks like "name(Lvl:2,PENDING)". Status must be non-null or this throws.
   */
  @Override
  public String toString() {
    return String.format(FORMAT, getQuest(), getLevel(), getStatus().toString());
  }
}
