/*
 * The plugin's main class. On enable it saves the default config, registers the wood recipes and
 * registers its event listener. The feature manager, event listener, recipe maker and plugin
 * manager are each created lazily on the first getter call and cached in fields. Later calls
 * therefore return the same instance.
 */
package com.alsalin.mcplugin.varnish;

import com.alsalin.mcplugin.common.baseclasses.FeatureManagerBase;
import com.alsalin.mcplugin.common.baseclasses.PluginBase;

import org.bukkit.plugin.PluginManager;

public class Varnish extends PluginBase {
    private FeatureManagerBase<Varnish, VarnishFeatures> featureManager = null;
    public FeatureManagerBase<Varnish, VarnishFeatures> getFeatureManager() {
        if (this.featureManager == null) {
            this.featureManager = new FeatureManagerBase<>(this);
        }
        return this.featureManager;
    }

    private VarnishEventListener eventListener = null;
    private RecipeMaker recipeMaker;
    private PluginManager pluginManager;

    public VarnishEventListener getEventListener() {
        if (this.eventListener == null) {
            this.eventListener = new VarnishEventListener(this);
        }
        return this.eventListener;
    }

    public RecipeMaker getRecipeMaker() {
        if (this.recipeMaker == null) {
            this.recipeMaker = new RecipeMaker(this);
        }
        return this.recipeMaker;
    }

    public PluginManager getPluginManager() {
        if (this.pluginManager == null) {
            this.pluginManager = getServer().getPluginManager();
        }
        return pluginManager;
    }

    @Override
    protected void disablePlugin() {
    }

    @Override
    protected boolean enablePlugin() {
        // The default config is written before recipes are made, because RecipeMaker reads feature
        // flags through the feature manager while it registers recipes. The listener is registered
        // last, after the recipes are in place.
        this.saveDefaultConfig();
        this.getRecipeMaker().makeRecipes();
        this.getPluginManager().registerEvents(this.getEventListener(), this);
        return true;
    }
}
