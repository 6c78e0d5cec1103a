/*
 * Reads one plugin setting or claim count and sends it back as "The value of 'label' is 'value'.".
 * The word after get is mapped to a Property and checked against that property's get permission,
 * and the value is then read from the plugin configuration or the data provider. Claims-for is
 * routed to its own sub-processor instead. Any exception while reading is logged and turned into
 * false.
 */
package com.alsalin.mcplugin.spawnsurance.commandprocessors;

import com.alsalin.mcplugin.common.ArgumentList;
import com.alsalin.mcplugin.common.baseclasses.CommandProcessorBase;
import com.alsalin.mcplugin.spawnsurance.SpawnSurance;

import java.util.Iterator;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GetCommandProcessor extends CommandProcessorBase<SpawnSurance>
{
	private final static String messageSuccess = "The value of '%s' is '%s'.";
	
	public GetCommandProcessor(SpawnSurance thePlugin)
	{
		super(
			thePlugin,
			new String[] 
			{
				"/spawnsurance get (property) (parameter)", 
				"Available \"get\" Properties:",
				"  claims - current player's number of claims",
				"  claims-for (player name) - number of claims for player",
				"  material - material for spawnsurance cost",
				"  minimum - minimum cost for spawnsurance",
				"  maximum - maximum cost for spawnsurance",
				"  acceleration - acceleration for spawnsurance cost",
				"  message-enabled - current state of spawnsurance message",
				"  message-text - custom text of spawnsurance message",
				"  filter-state - the state of the filter",
				"  filter-materials - the materials in the filter",
			});

		// add sub-processors
		this.setSubProcessor(Property.CLAIMS_FOR.getText(), new GetClaimsForCommandProcessor(thePlugin));
	}
	
	@Override
	protected boolean specialProcessCommand(CommandSender theCommandSender, String theSubCommand, ArgumentList theArgumentList)
	{
		// parse the sub-command
		Property property = Property.parse(theSubCommand);
		
		// return false for unknown commands
		if (property == Property.INVALID)
			return false;

		// check permissions for administration
		if (!this.getPlugin().getPermissionChecker().checkPermission(theCommandSender, property.getGetPermission()))
			return false;

		try
		{
			// This stays null only if a property has no case below, and every value that parse can
			// return has one.
			String theValue = null;
			
			switch (property)
			{
			case ACCELERATION:
				theValue = this.getPlugin().getPluginConfiguration().getAcceleration().toString();
				break;
			
			case CLAIMS:
				// The sender is cast to Player, so for a console sender the cast throws and the
				// catch below answers false.
				String thePlayerName = ((Player)theCommandSender).getName();
				theValue = this.getPlugin().getDataProvider().retrievePlayerClaims(thePlayerName).toString();
				break;

			case MATERIAL:
				theValue = this.getPlugin().getPluginConfiguration().getMaterial().toString();
				break;
			
			case MAXIMUM:
				theValue = this.getPlugin().getPluginConfiguration().getMaximum().toString();
				break;
				
			case MESSAGE_ENABLED:
				// Boxing the primitive flag gives 'true' or 'false' as text.
				theValue = new Boolean(this.getPlugin().getPluginConfiguration().getMessageEnabled()).toString();
				break;
			
			case MESSAGE_TEXT:
				theValue = this.getPlugin().getPluginConfiguration().getMessageText();
				break;
			
			case MINIMUM:
				theValue = this.getPlugin().getPluginConfiguration().getMinimum().toString();
				break;
				
			case PAY_SOURCE:
				theValue = this.getPlugin().getPluginConfiguration().getPaySource().toString();
				break;
				
			case FILTER_STATE:
				theValue = this.getPlugin().getPluginConfiguration().getFilterState().toString();
				break;
				
			case FILTER_MATERIALS:
				{
					// Starting from an empty string means an empty filter is reported as the value
					// ''.
					theValue = "";
					Iterator<Material> iterator = this.getPlugin().getPluginConfiguration().getFilterMaterials().iterator();
					while (iterator.hasNext())
					{
						Material theMaterial = iterator.next();
						// The separator goes only between names, so STONE then DIRT yields 'STONE,
						// DIRT' with no trailing comma.
						if (theValue.length() == 0)
							theValue = theMaterial.toString();
						else
							theValue = theValue + ", " + theMaterial.toString();
					}
				}
				break;
			}

			// The label, not the command text, names the property in the reply, for example
			// 'Message Enabled' for message-enabled.
			this.getPlugin().sendSuccessMessage(theCommandSender, String.format(messageSuccess, property.getLabel(), theValue));
			
			return true;
		}
		catch (Exception e)
		{
			// report it to the log
			this.getPlugin().getLogger().severe(e.getMessage());

			return false;
		}
	}
}
