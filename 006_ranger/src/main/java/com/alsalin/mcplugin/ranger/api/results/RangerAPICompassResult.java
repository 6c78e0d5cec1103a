/*
 * Status-only result returned by compass and publicCompass, adding nothing to RangerAPIResult.
 */
package com.alsalin.mcplugin.ranger.api.results;

public class RangerAPICompassResult extends RangerAPIResult
{
	public RangerAPICompassResult(RangerAPIResultStatus theStatus) {
		super(theStatus);
	}
}
