/*
 * Status-only result returned by forget and publicForget, with no extra fields.
 */
package com.alsalin.mcplugin.ranger.api.results;

public class RangerAPIForgetResult extends RangerAPIResult
{
	public RangerAPIForgetResult(RangerAPIResultStatus theStatus) {
		super(theStatus);
	}
}
