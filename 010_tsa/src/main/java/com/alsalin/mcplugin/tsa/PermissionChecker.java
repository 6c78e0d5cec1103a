/*
 * A permission checker whose override answers false for every permission name, so no permission's
 * no-permission message is marked for suppression.
 */
package com.alsalin.mcplugin.tsa;

import com.alsalin.mcplugin.common.deprecated.DeprecatedPermissionCheckerBase;

public class PermissionChecker extends DeprecatedPermissionCheckerBase<TSA>
{
    public PermissionChecker(TSA thePlugin)
    {
        super(thePlugin);
    }

    @Override
    protected boolean shouldSuppressNoPermissionMessages(String thePermissionName)
    {
        return false;
    }
}
