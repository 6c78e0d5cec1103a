/*
 * Checks the tfbal.avoid permission for a command sender through the shared base checker.
 */
package com.alsalin.mcplugin.tfbal;

import com.alsalin.mcplugin.common.baseclasses.PermissionCheckerBase;

import org.bukkit.command.CommandSender;

public class PermissionChecker extends PermissionCheckerBase<TFBAL>
{

  public PermissionChecker( TFBAL thePlugin )
  {
    super(thePlugin);
    // AVOID is static, so it can be used here even though it is declared below.
    this.setDefault( AVOID, false );
  }

  private static final String AVOID = "tfbal.avoid";

  public boolean checkAvoidPermission( CommandSender theCommandSender )
  {
    return checkPermission( theCommandSender, AVOID );
  }

  @Override
  protected boolean shouldSuppressNoPermissionMessages( String permissionName )
  {
    // Returns true for every permission name, so this checker never asks for no-permission
    // messages.
    return true;
  }

}
