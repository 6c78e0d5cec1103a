/*
 * Outcome of a RangerAPI call; the implementation here returns only SUCCESS or FAILURE.
 */
package com.alsalin.mcplugin.ranger.api.results;

public enum RangerAPIResultStatus
{
	SUCCESS,
	FAILURE,
	NOT_IMPLEMENTED
}
