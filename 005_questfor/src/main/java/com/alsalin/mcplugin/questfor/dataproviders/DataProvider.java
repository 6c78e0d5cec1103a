/*
 * Gives the plugin a SQLite quest database and hands out one table provider for the quest instance
 * rows, created on first use.
 */
package com.alsalin.mcplugin.questfor.dataproviders;

import com.alsalin.mcplugin.common.baseclasses.DataProviderBase;
import com.alsalin.mcplugin.questfor.QuestFor;

import java.io.File;

/** Manages access to the quest storage database. */
public class DataProvider extends DataProviderBase<QuestFor> {

  /** The connection string format for the quest database. */
  private static final String CONNECTION_STRING =
      new StringBuilder("jdbc:sqlite:%s").append(File.separator).append("questfor.db").toString();

  private QuestTableProvider questTableProvider;

  public DataProvider(QuestFor thePlugin) {
    // The format still holds its %s directory slot; only the base class receives it.
    super(thePlugin, CONNECTION_STRING);
  }

  public QuestTableProvider getQuestTableProvider() {
    // The first call builds the provider and later calls reuse that same instance.
    if (questTableProvider == null) {
      questTableProvider = new QuestTableProvider(this);
    }

    return questTableProvider;
  }
}
