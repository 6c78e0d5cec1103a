/*
 * Stores on/off features as booleans in the plugin config, each under its feature's section key,
 * and uses the feature's default when the key is unset.
 */
package com.alsalin.mcplugin.common.baseclasses;

import com.alsalin.mcplugin.common.interfaces.FeatureManager;
import com.alsalin.mcplugin.common.interfaces.Features;

public class FeatureManagerBase<E extends PluginBase, F extends Features> extends PluginClientBase<E> implements
		FeatureManager<F> {
	public FeatureManagerBase(E thePlugin) {
		super(thePlugin);
	}

	@Override
	public boolean getFeature(F theFeature) {
		return getPlugin().getConfig().getBoolean(theFeature.getConfigSection(),
				theFeature.getDefaultValue());
	}

	@Override
	public void setFeature(F theFeature, boolean theValue) {
		// Each change saves the config file at once.
		getPlugin().getConfig().set(theFeature.getConfigSection(), theValue);

		getPlugin().saveConfig();
	}

	@Override
	public void restoreDefaultFeatureValue(F theFeature) {
		// Writes the default value into the config rather than removing the key.
		setFeature(theFeature, theFeature.getDefaultValue());
	}
}
