/*
 * Status-only result of remember and publicRemember, adding nothing to its base.
 */
package com.alsalin.mcplugin.ranger.api.results;

public class RangerAPIRememberResult extends RangerAPIResult {
	
	public RangerAPIRememberResult(RangerAPIResultStatus theStatus) {
		super(theStatus);
	}

}
