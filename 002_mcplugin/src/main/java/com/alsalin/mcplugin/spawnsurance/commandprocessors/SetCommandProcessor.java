/*
 * Changes one plugin setting or claim count from the words after set, then reads the stored value
 * back and reports it as "Set 'label' to 'value'.". The word after set picks a Property, the
 * sender must hold that property's set permission, and the argument list supplies the value to
 * parse. Claims-for goes to its own sub-processor. A parse or cast failure is logged as severe and
 * answered with false.
 */
package com.alsalin.mcplugin.spawnsurance.commandprocessors;

import com.alsalin.mcplugin.common.ArgumentList;
import com.alsalin.mcplugin.common.baseclasses.CommandProcessorBase;
import com.alsalin.mcplugin.spawnsurance.Constants;
import com.alsalin.mcplugin.spawnsurance.FilterState;
import com.alsalin.mcplugin.spawnsurance.PaySource;
import com.alsalin.mcplugin.spawnsurance.SpawnSurance;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetCommandProcessor extends CommandProcessorBase<SpawnSurance>
{
	private final static String messageSuccess = "Set '%s' to '%s'.";
	
	public SetCommandProcessor(SpawnSurance thePlugin)
	{
		super(
			thePlugin, 
			new String[] 
			{
				"/spawnsurance set (property) (parameters)",
				"Available \"set\" Properties:",
				"  claims (amount) - current player's number of claims",
				"  claims-for (player name) (amount) - number of claims for player",
				"  material (item name) - material for spawnsurance cost",
				"  minimum (amount) - minimum cost for spawnsurance",
				"  maximum (amount) - maximum cost for spawnsurance",
				"  acceleration (amount) - acceleration for spawnsurance cost",
				"  message-enabled (flag) - enabled state of spawnsurance message (true|false)",
				"  message-text (text) - custom text of spawnsurance message",
				"  pay-source (pay source) - pay source of spawnsurance",
				"  filter-state (filter option) - set filter option (OFF|INCLUDE|EXCLUDE)",
			});
		
		// add subprocessors
		this.setSubProcessor(Property.CLAIMS_FOR.getText(), new SetClaimsForCommandProcessor(thePlugin));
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
		if (!this.getPlugin().getPermissionChecker().checkPermission(theCommandSender, property.getSetPermission()))
			return false;
		
		try
		{
			// The value is read once, before the switch, and each case parses that same text.
			String theValue = theArgumentList.popAll();

			// store the new value
			switch (property)
			{
			case ACCELERATION:
				// A non-numeric value makes parseInt throw before anything is stored, and the
				// catch then answers false.
				this.getPlugin().getPluginConfiguration().setAcceleration(Integer.parseInt(theValue));
				// Reading the value back after each store shows the sender what the configuration
				// now holds, not the raw input.
				theValue = this.getPlugin().getPluginConfiguration().getAcceleration().toString();
				break;

			case CLAIMS:
				// set the number of claims for the *current* player
				String thePlayerName = ((Player)theCommandSender).getName();
				this.getPlugin().getDataProvider().setPlayerClaims(thePlayerName, Integer.parseInt(theValue));
				theValue = this.getPlugin().getDataProvider().retrievePlayerClaims(thePlayerName).toString();
				break;

			case MATERIAL:
				// Material.getMaterial returns null for an unknown name, which is refused before
				// anything is stored.
				Material theMaterial = Material.getMaterial(theValue);
				if (theMaterial == null)
				{
					theCommandSender.sendMessage(Constants.errorInvalidMaterial);
					// An unknown material returns true after the error text, since the sender has
					// already been told; nothing is stored.
					return true;
				}
				this.getPlugin().getPluginConfiguration().setMaterial(theMaterial);
				theValue = this.getPlugin().getPluginConfiguration().getMaterial().toString();
				break;
			
			case MAXIMUM:
				this.getPlugin().getPluginConfiguration().setMaximum(Integer.parseInt(theValue));
				theValue = this.getPlugin().getPluginConfiguration().getMaximum().toString();
				break;
				
			case MESSAGE_ENABLED:
				// parseBoolean gives true only for 'true' in any case, so any other text, such as
				// 'yes', stores false instead of failing.
				this.getPlugin().getPluginConfiguration().setMessageEnabled(Boolean.parseBoolean(theValue));
				theValue = new Boolean(this.getPlugin().getPluginConfiguration().getMessageEnabled()).toString();
				break;
				
			case MESSAGE_TEXT:
				this.getPlugin().getPluginConfiguration().setMessageText(theValue);
				theValue = this.getPlugin().getPluginConfiguration().getMessageText();
				break;

			case MINIMUM:
				this.getPlugin().getPluginConfiguration().setMinimum(Integer.parseInt(theValue));
				theValue = this.getPlugin().getPluginConfiguration().getMinimum().toString();
				break;

			case PAY_SOURCE:
				// The configuration stores whatever parsePaySource returns, and the read-back
				// shows that value.
				this.getPlugin().getPluginConfiguration().setPaySource(PaySource.parsePaySource(theValue));
				theValue = this.getPlugin().getPluginConfiguration().getPaySource().toString();
				break;

			case FILTER_STATE:
				// Unlike the other cases, this one passes the text straight to
				// FilterState.valueOf, with no trimming or change of case.
				this.getPlugin().getPluginConfiguration().setFilterState(FilterState.valueOf(theValue));
				theValue = this.getPlugin().getPluginConfiguration().getFilterState().toString();
				break;
				
			case FILTER_MATERIALS:
				// filter materials cannot be set here
				return false;
			}
			
			// provide some feedback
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
