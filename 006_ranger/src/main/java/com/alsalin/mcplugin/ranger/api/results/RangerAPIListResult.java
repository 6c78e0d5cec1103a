/*
 * Status-only result of list and publicList; matched names are not included.
 */
package com.alsalin.mcplugin.ranger.api.results;

public class RangerAPIListResult extends RangerAPIResult
{
	public RangerAPIListResult(RangerAPIResultStatus theStatus) {
		super(theStatus);
	}
}
