/*
 * Base for every RangerAPI result, holding one status that is set at construction and never
 * changed.
 */
package com.alsalin.mcplugin.ranger.api.results;

public class RangerAPIResult {
	private RangerAPIResultStatus status;

	public RangerAPIResultStatus getStatus() {
		return status;
	}
	
	public RangerAPIResult(RangerAPIResultStatus theStatus) {
		status = theStatus;
	}
}
