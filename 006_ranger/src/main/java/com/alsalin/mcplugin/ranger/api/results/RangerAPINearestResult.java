/*
 * Status-only result of nearest and publicNearest; no place or distance is included.
 */
package com.alsalin.mcplugin.ranger.api.results;

public class RangerAPINearestResult extends RangerAPIResult
{
	public RangerAPINearestResult(RangerAPIResultStatus theStatus) {
		super(theStatus);
	}
}
