/*
 * Lists the four chat messages for button and lever success and failure. Each one pairs the config
 * path of its text with the config path of a flag that turns it on or off.
 */
package com.alsalin.mcplugin.tfbal;

import com.alsalin.mcplugin.common.interfaces.Messages;

public enum TFBALMessages 
implements Messages
{
	BUTTON_SUCCESS("messages.button.success.text", "messages.button.success.enabled"),
	BUTTON_FAILURE("messages.button.failure.text", "messages.button.failure.enabled"),
	LEVER_SUCCESS("messages.lever.success.text", "messages.lever.success.enabled"),
	LEVER_FAILURE("messages.lever.failure.text", "messages.lever.failure.enabled");

	/**
	 * Both paths are set once here, and the getters that the Messages interface requires return
	 * them.
	 */
	private TFBALMessages(String theTextNode, String theEnabledNode)
	{
		setTextNode(theTextNode);
		setEnabledNode(theEnabledNode);
	}

	private String textNode;

	private void setTextNode(String theTextNode) 
	{
		this.textNode = theTextNode;
	}

	private String enabledNode;
	private void setEnabledNode(String theEnabledNode) 
	{
		this.enabledNode = theEnabledNode;
	}

	@Override
	public String getTextNode() 
	{
		return this.textNode;
	}

	@Override
	public String getEnabledNode() 
	{
		return this.enabledNode;
	}
}
