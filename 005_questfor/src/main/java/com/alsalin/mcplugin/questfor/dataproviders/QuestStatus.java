package com.alsalin.mcplugin.questfor.dataproviders;

/**
 * The names are stored as text in the database and read back with valueOf, so renaming a constant
 * makes existing rows unreadable.
 */
public enum QuestStatus {

  /** The quest is pending, i.e., the next quest destination has not been reached. */
  PENDING, /**
   * The quest is complete and the player can repeat it (up to the max number of times specified in
   * the config)
   */
  COMPLETE;
}
