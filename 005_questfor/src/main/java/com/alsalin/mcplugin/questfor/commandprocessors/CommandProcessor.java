/*
 * Handles the arguments of /questfor: "list" and "levels", in any case, show the configured quest
 * names or the player's stored quest records, and any other word is taken as a quest name. For a
 * quest, the player's record is found by player name, quest name and world. After a completed
 * level, a new one can be bought with XP, which places a random target around the player. An
 * unfinished level pays its award once the player is within the manager's threshold of the target.
 * Otherwise the compass is pointed at the target and a message gives its bearing and distance, and
 * every path returns true.
 */
package com.alsalin.mcplugin.questfor.commandprocessors;

import com.alsalin.mcplugin.common.ArgumentList;
import com.alsalin.mcplugin.common.baseclasses.CommandProcessorBase;
import com.alsalin.mcplugin.questfor.QuestFor;
import com.alsalin.mcplugin.questfor.config.QuestConfig;
import com.alsalin.mcplugin.questfor.config.QuestsManager;
import com.alsalin.mcplugin.questfor.dataproviders.DataProvider;
import com.alsalin.mcplugin.questfor.dataproviders.PlayerQuestInstance;
import com.alsalin.mcplugin.questfor.dataproviders.QuestInstance;
import com.alsalin.mcplugin.questfor.dataproviders.QuestKey;
import com.alsalin.mcplugin.questfor.dataproviders.QuestStatus;
import com.alsalin.mcplugin.questfor.dataproviders.QuestTableProvider;

import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandProcessor extends CommandProcessorBase<QuestFor>
{
	private static final String SUBCOMMAND_LIST = "LIST";
	private static final String SUBCOMMAND_LEVELS = "LEVELS";
	private static final String COMMA = ", ";
	private static final String MESSAGE_NO_QUESTS = "No quests configured.";
	private static final String MESSAGE_TOTAL_LIST_FORMAT = "Available quests: %s";
	private static final String ERROR_NO_SUCH_QUEST_FORMAT = "There is no quest named '%s'!";
	private static final String ERROR_CANNOT_QUEST_FROM_COMMAND_LINE = "Cannot quest from command line!";
	private static final String ERROR_NO_PERMISSION_FOR_QUEST_FORMAT = "You do not have permission for quest '%s'!";
	private static final String MESSAGE_MAXIMUM_LEVEL_REACHED_FORMAT = "You have reached the maximum level for quest '%s'!";
	private static final String ERROR_NO_EMPTY_SLOT_FORMAT = "You need an empty inventory slot to receive reward for quest '%s'!";
	private static final String MESSAGE_AWARD_RECEIVED_FORMAT = "Award received for quest '%s'!";
	private static final int LEVEL_INCREASE = 1;
	private static final String ERROR_NOT_ENOUGH_XP_FORMAT = "You do not have enough XP to begin the next level of for quest '%s'!";
	private static final String MESSAGE_BEHIND_FORMAT = "Your award is directly behind you at a distance of %dm";
	private static final String MESSAGE_LEFT_FORMAT = "Your award is %d degrees left at a distance of %dm";
	private static final String MESSAGE_RIGHT_FORMAT = "Your award is %d degrees right at a distance of %dm";
	private static final String MESSAGE_AHEAD_FORMAT = "Your award is dead ahead at a distance of %dm";
	private static final double ANGLE_BEHIND = 180.0;
	private static final double ANGLE_AHEAD = 0.0;
	private static final double TWO_TIMES_PI = (2.0 * Math.PI);
	/**
	 * The value Inventory.firstEmpty returns when every slot is taken.
	 */
	private static final int NO_AVAILABLE_SLOT = -1;
	/**
	 * Fixed height for the compass target, since only X and Z of a quest target are set here.
	 */
	private static final double DEFAULT_Y = 64.0;
	private static final int ZERO_TOTAL_EXPERIENCE = 0;
	private static final float ZERO_EXP = 0;
	private static final int ZERO_LEVEL = 0;
	private static final String MESSAGE_NO_QUEST_LEVELS = "You have no quest levels!";
	private static final String MESSAGE_LEVELS_FORMAT = "Quest Levels: %s";

	public CommandProcessor(QuestFor thePlugin)
	{
		super(thePlugin, new String[] { 
				"/questfor - general help on questfor (you are here)",
				"/questfor list - lists available quests",
				"/questfor levels - shows your levels of quests and their statuses",
				"/questfor (questname) - joins/fulfills/checks on questname",
		});
	}

	@Override
	protected boolean specialProcessCommand(CommandSender theCommandSender, String theSubCommand, ArgumentList theArgumentList)
	{
		if (theSubCommand.equalsIgnoreCase(SUBCOMMAND_LIST))
		{
			return showQuestList(theCommandSender);
		}
		else if (theSubCommand.equalsIgnoreCase(SUBCOMMAND_LEVELS))
		{
			return showQuestLevels(theCommandSender);
		}
		else
		{
			// Any word other than list or levels is treated as a quest name, because those two are
			// checked first.
			return processQuest(theCommandSender, theSubCommand);
		}
	}

	private boolean processQuest(CommandSender theCommandSender, String theSubCommand)
	{
		// The checker decides what, if anything, the sender is told; the command still counts as
		// handled.
		if (!getPlugin().getPermissionChecker().hasQuestPermission(theCommandSender))
		{
			return true;
		}

		if (theCommandSender instanceof Player)
		{
			Player thePlayer = (Player)theCommandSender;
			String thePlayerName = thePlayer.getName();
			String theWorld = thePlayer.getWorld().getName();
			QuestsManager theManager = getPlugin().getQuestsManager();
			if (theManager.hasQuestConfig(theSubCommand))
			{
				QuestConfig theQuestConfig = theManager.getQuestConfig(theSubCommand);
				if (getPlugin().getPermissionChecker().checkPermission(thePlayer, theQuestConfig.getPermission()))
				{
					DataProvider theDataProvider = getPlugin().getDataProvider();
					QuestTableProvider theTableProvider = theDataProvider.getQuestTableProvider();
					// Records are kept per player, per quest and per world, so the same quest has
					// separate levels in each world.
					QuestKey theKey = new QuestKey(thePlayerName, theSubCommand, theWorld);
					QuestInstance theInstance = theTableProvider.retrieve(theKey);
					if (theInstance == null)
					{
						// A player with no stored record starts from the default instance, which
						// is not saved at this point.
						theInstance = QuestInstance.defaultInstance();
					}
					
					if (theInstance.getStatus() == QuestStatus.COMPLETE)
					{
						// With a maximum of 3, a record at level 3 stops here, while one at level
						// 2 may begin level 3.
						if (theInstance.getLevel() >= theQuestConfig.getMaximumQuests())
						{
							getPlugin().sendInformationalMessage(theCommandSender, String.format(MESSAGE_MAXIMUM_LEVEL_REACHED_FORMAT, theSubCommand));
							return true;
						}
						else
						{
							// they can begin
							int theNextLevel = theInstance.getLevel() + LEVEL_INCREASE;
							// The cost is for the level about to begin, e.g. level 2 after level 1
							// is complete.
							int theXpCost = theQuestConfig.calculateXpCost(theNextLevel);
							if (theXpCost <= thePlayer.getTotalExperience()) // catch the equals case too
							{
								// XP is rebuilt rather than subtracted: total, bar progress and
								// level are zeroed and the remainder is given back, so level and
								// bar match the new total. Example: 250 total XP and a cost of 100
								// leave the player with 150 XP's worth of levels.
								int theNewXp = thePlayer.getTotalExperience() - theXpCost;
								thePlayer.setTotalExperience(ZERO_TOTAL_EXPERIENCE);
								thePlayer.setExp(ZERO_EXP);
								thePlayer.setLevel(ZERO_LEVEL);
								thePlayer.giveExp(theNewXp);
								theInstance.setLevel(theNextLevel);
								theInstance.setStatus(QuestStatus.PENDING);
								Random random = new Random();
								
								double theDirection = (random.nextDouble() * TWO_TIMES_PI);// anywhere from 0 to 2 pi radians (0 to 360 degrees)
								double theDistance = theQuestConfig.calculateDistance(theNextLevel); 
								// The target lies on a circle of the configured radius around the
								// player: with a direction of pi/2 and a distance of 100, X stays
								// the same and Z grows by 100.
								double theX = thePlayer.getLocation().getX() + Math.cos(theDirection) * theDistance;
								double theZ = thePlayer.getLocation().getZ() + Math.sin(theDirection) * theDistance;
								theInstance.setX(theX);
								theInstance.setZ(theZ);
								
								// updateOrCreate is used because a first-time player has no stored
								// record yet; control then falls through to the compass guidance
								// below.
								theTableProvider.updateOrCreate(theKey, theInstance);
							}
							else
							{
								getPlugin().sendErrorMessage(theCommandSender, String.format(ERROR_NOT_ENOUGH_XP_FORMAT, theSubCommand));
								return true;
							}
						}
					}
					else
					{
						// it's not completed yet
						double distance = theInstance.getDistance(thePlayer.getLocation());
						// Any status other than COMPLETE is treated as an open target, measured
						// from the player's current location.
						if (distance <= theManager.getThreshhold())
						{
							// it's in-range.
							int theSlot = thePlayer.getInventory().firstEmpty();
							if (theSlot != NO_AVAILABLE_SLOT)
							{
								// The status becomes COMPLETE and is saved only after the item is
								// placed, so a full inventory leaves the award to be claimed on a
								// later try.
								thePlayer.getInventory().setItem(theSlot, theQuestConfig.getAward());
								getPlugin().sendSuccessMessage(theCommandSender, String.format(MESSAGE_AWARD_RECEIVED_FORMAT, theSubCommand));	
								theInstance.setStatus(QuestStatus.COMPLETE);											
								theTableProvider.update(theKey, theInstance);
							}
							else
							{
								getPlugin().sendWarningMessage(theCommandSender, String.format(ERROR_NO_EMPTY_SLOT_FORMAT, theSubCommand));											
							}

							// Returns whether or not the award fit, so a player in range gets no
							// compass message.
							return true;
						}
					}
					
					// either a newly begun level or one not yet completed: point the compass at it
					// and guide the player to the location
					thePlayer.setCompassTarget(new Location(thePlayer.getWorld(), theInstance.getX(), DEFAULT_Y, theInstance.getZ()));
					// Distance and yaw are rounded before the branches below: a yaw of -42.6
					// becomes -43 and reads as 43 degrees left, 179.5 becomes 180 and reads as
					// behind, and anything from -0.5 to just under 0.5 counts as dead ahead.
					int theDistance = (int)Math.round(theInstance.getDistance(thePlayer.getLocation()));
					int theYaw = (int)Math.round(theInstance.getRelativeYaw(thePlayer.getLocation()));
					if (theYaw == ANGLE_BEHIND)
					{
						getPlugin().sendInformationalMessage(theCommandSender, String.format(MESSAGE_BEHIND_FORMAT, theDistance));
					}
					else if (theYaw < ANGLE_AHEAD)
					{
						// A negative yaw means left, and it is negated so the message shows a
						// positive number of degrees.
						getPlugin().sendInformationalMessage(theCommandSender, String.format(MESSAGE_LEFT_FORMAT, -theYaw, theDistance));
					}
					else if (theYaw > ANGLE_AHEAD)
					{
						getPlugin().sendInformationalMessage(theCommandSender, String.format(MESSAGE_RIGHT_FORMAT, theYaw, theDistance));
					}
					else
					{
						getPlugin().sendInformationalMessage(theCommandSender, String.format(MESSAGE_AHEAD_FORMAT, theDistance));
					}
					return true;
				}
				else
				{
					getPlugin().sendErrorMessage(theCommandSender, String.format(ERROR_NO_PERMISSION_FOR_QUEST_FORMAT, theSubCommand));
					return true;
				}
			}
			else
			{
				getPlugin().sendErrorMessage(theCommandSender, String.format(ERROR_NO_SUCH_QUEST_FORMAT, theSubCommand));
				return true;
			}
		}
		else
		{
			// Quests need a player's location, XP and inventory, so console senders are refused.
			getPlugin().sendErrorMessage(theCommandSender, ERROR_CANNOT_QUEST_FROM_COMMAND_LINE);
			return true;
		}
	}

	private boolean showQuestLevels(CommandSender theCommandSender)
	{
		if (!getPlugin().getPermissionChecker().hasLevelsPermission(theCommandSender))
		{
			return true;
		}
		
		// A sender that is not a Player gets no message, yet the command still counts as handled.
		if (theCommandSender instanceof Player)
		{
			Player thePlayer = (Player)theCommandSender;
			List<PlayerQuestInstance> theQuestInstances = getPlugin().getDataProvider().getQuestTableProvider().getQuestInstancesForPlayer(thePlayer);
			String theMessage = null;
			// A null list is treated like an empty one: both leave theMessage null and lead to the
			// no-levels message.
			if (theQuestInstances != null)
			{
				for (PlayerQuestInstance theQuestInstance : theQuestInstances)
				{
					// The first entry starts the message and each later one is added after a
					// comma, giving e.g. "a, b, c" with no trailing separator.
					if (theMessage == null)
					{
						theMessage = theQuestInstance.toString();
					}
					else
					{
						theMessage = theMessage + COMMA + theQuestInstance.toString();
					}
				}
			}
			
			if (theMessage == null)
			{
				getPlugin().sendInformationalMessage(theCommandSender, MESSAGE_NO_QUEST_LEVELS);
			}
			else
			{
				getPlugin().sendInformationalMessage(theCommandSender, String.format(MESSAGE_LEVELS_FORMAT, theMessage));
			}
		}

		return true;
	}

	private boolean showQuestList(CommandSender theCommandSender)
	{
		// As with the other sub-commands, a failed permission check still returns true.
		if (!getPlugin().getPermissionChecker().hasListPermission(theCommandSender))
		{
			return true;
		}
		
		return showTotalQuestList(theCommandSender);
	}

	private boolean showTotalQuestList(CommandSender theCommandSender)
	{
		String theMessage = null;
		// Quest names are joined the same way as the levels list, and an empty set of names gives
		// the no-quests message.
		for (String theName : getPlugin().getQuestsManager().getQuestNames())
		{
			if (theMessage == null)
			{
				theMessage = theName;
			}
			else
			{
				theMessage = theMessage + COMMA + theName;
			}
		}
		
		if (theMessage == null)
		{
			getPlugin().sendInformationalMessage(theCommandSender, MESSAGE_NO_QUESTS);
		}
		else
		{
			getPlugin().sendInformationalMessage(theCommandSender, String.format(MESSAGE_TOTAL_LIST_FORMAT, theMessage));
		}
		
		return true;
	}

}
