/*
 * Reads plugin settings from the Bukkit configuration: the cost item stack and, per Messages
 * constant, a message text and enabled flag. Each value is read on first request and then reused,
 * so later config edits are not seen.
 */
package com.alsalin.mcplugin.tfbal;

import com.alsalin.mcplugin.common.baseclasses.PluginClientBase;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public class ConfigurationManager extends PluginClientBase<TFBAL> {
  private Map<Messages, String> messageTextCache = new HashMap<Messages, String>();
  private Map<Messages, Boolean> messageEnabledCache = new HashMap<Messages, Boolean>();

  private final static String COST_PATH = "cost";

  public ConfigurationManager(TFBAL thePlugin) {
    super( thePlugin );
  }

  private ItemStack cost = null;

  public ItemStack getCost() {
    // A missing cost leaves the field null, so the config is read again on each call.
    if ( cost == null ) {
      cost = this.getPlugin().getConfig().getItemStack( COST_PATH );
    }
    return cost;
  }

  public Boolean isMessageEnabled( Messages theMessage ) {
    if ( !messageEnabledCache.containsKey( theMessage ) ) {
      messageEnabledCache.put( theMessage, this.getPlugin().getConfig()
          .getBoolean( theMessage.getEnabledNode() ) );
    }
    return messageEnabledCache.get( theMessage );
  }

  public String getMessageText( Messages theMessage ) {
    // Testing containsKey means a null text from a missing path is cached too.
    if ( !messageTextCache.containsKey( theMessage ) ) {
      messageTextCache.put( theMessage, this.getPlugin().getConfig()
          .getString( theMessage.getTextNode() ) );
    }
    return messageTextCache.get( theMessage );
  }
}
