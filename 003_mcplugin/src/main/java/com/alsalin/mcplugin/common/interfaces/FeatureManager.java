/*
 * Contract for reading, setting and restoring to its default a boolean value kept for each feature
 * of type F.
 */
package com.alsalin.mcplugin.common.interfaces;

public interface FeatureManager<F extends Features> {
    public boolean getFeature(F theFeature);
    public void setFeature(F theFeature, boolean theFeatureValue);
    public void restoreDefaultFeatureValue(F theFeature);
}
