/*
 * Status-only result of rename and publicRename, adding nothing to its base.
 */
package com.alsalin.mcplugin.ranger.api.results;

public class RangerAPIRenameResult extends RangerAPIResult
{
	public RangerAPIRenameResult(RangerAPIResultStatus theStatus) {
		super(theStatus);
	}
}
