/*
 * Maps the words typed after get or set to a property with a display label and separate get and
 * set permission names. The three-argument constructor uses one permission for both; the
 * four-argument one splits them, so CLAIMS and the filter entries can be read with the use
 * permission but changed only with an admin permission. parse looks only in the properties array,
 * so a constant left out of that array can never be parsed.
 */
package com.alsalin.mcplugin.spawnsurance.commandprocessors;

import com.alsalin.mcplugin.spawnsurance.PermissionChecker;

public enum Property
{
	// add new properties here
	// NOTE: make sure to update the properties array below
	ACCELERATION("ACCELERATION", "Acceleration", PermissionChecker.permissionAdminConfiguration),
	CLAIMS("CLAIMS", "Claims", PermissionChecker.permissionUse, PermissionChecker.permissionAdminClaims),
	MATERIAL("MATERIAL", "Material", PermissionChecker.permissionAdminConfiguration),
	MAXIMUM("MAXIMUM", "Maximum", PermissionChecker.permissionAdminConfiguration),
	MESSAGE_ENABLED("MESSAGE-ENABLED", "Message Enabled", PermissionChecker.permissionAdminConfiguration),
	MESSAGE_TEXT("MESSAGE-TEXT", "Message Text", PermissionChecker.permissionAdminConfiguration),
	MINIMUM("MINIMUM", "Minimum", PermissionChecker.permissionAdminConfiguration),
	PAY_SOURCE("PAY-SOURCE", "Pay Source", PermissionChecker.permissionAdminConfiguration),
	FILTER_STATE("FILTER-STATE", "Filter State", PermissionChecker.permissionUse, PermissionChecker.permissionAdminConfiguration),
	FILTER_MATERIALS("FILTER-MATERIALS", "Filter Materials", PermissionChecker.permissionUse, PermissionChecker.permissionAdminConfiguration),

	CLAIMS_FOR("CLAIMS-FOR", "Claims For", PermissionChecker.permissionAdminClaims),
	/**
	 * INVALID is what parse returns when nothing matches; its null text is never compared because
	 * it is not in the array.
	 */
	INVALID(null, null, null);
	
	private String permissionSet;
	private String permissionGet;
	private String label;
	private String text;

	// NOTE: update array below when adding new properties
	private static final Property[] properties = new Property[]
	{
		Property.ACCELERATION,
		Property.MATERIAL,
		Property.CLAIMS,
		Property.MAXIMUM,
		Property.MINIMUM,
		Property.MESSAGE_ENABLED,
		Property.MESSAGE_TEXT,
		Property.PAY_SOURCE,
		Property.FILTER_STATE,
		Property.FILTER_MATERIALS,
	};
	
	/**
	 * The get permission comes first, then the set permission.
	 */
	Property(String theText, String theLabel, String theGetPermission, String theSetPermission)
	{
		this.setText(theText);
		this.setLabel(theLabel);
		this.setGetPermission(theGetPermission);
		this.setSetPermission(theSetPermission);
	}

	private void setSetPermission(
			String theSetPermission)
	{
		this.permissionSet = theSetPermission;
	}

	private void setGetPermission(
			String theGetPermission)
	{
		this.permissionGet = theGetPermission;
	}

	private void setLabel(
			String theLabel)
	{
		this.label = theLabel;
	}

	private void setText(
			String theText)
	{
		this.text = theText;
	}

	Property(String theText, String theLabel, String theGetSetPermission)
	{
		this.setText(theText);
		this.setLabel(theLabel);
		this.setGetPermission(theGetSetPermission);
		this.setSetPermission(theGetSetPermission);
	}
	
	public String getText()
	{
		return this.text;
	}
	
	public String getLabel()
	{
		return this.label;
	}
	
	public String getGetPermission()
	{
		return this.permissionGet;
	}
	
	public String getSetPermission()
	{
		return this.permissionSet;
	}
	
	public static Property parse(String theText)
	{
		// The scan ignores case and the texts are unique, so order does not matter; for example,
		// 'pay-source' matches 'PAY-SOURCE' and gives PAY_SOURCE, while 'foo' falls through to
		// INVALID.
		for (int index = 0; index < Property.properties.length; index++)
		{
			if (Property.properties[index].getText().compareToIgnoreCase(theText) == 0)
				return Property.properties[index];
		}
		
		return Property.INVALID;
	}
}
