/*
 * Keeps the contraband settings: an enabled flag, the default list's name, and a map from names to
 * ContrabandList objects. Setters take a commit flag. commit copies the flag and the default name
 * into the plugin's config under the contraband keys, then calls commit on every list.
 * getContrabandList creates lists on first request, and findContrabandList gives the reverse
 * lookup that ContrabandList.getName uses.
 */
package com.alsalin.mcplugin.tsa;

import com.alsalin.mcplugin.common.baseclasses.PluginClientBase;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.MemorySection;

public class ContrabandManager extends PluginClientBase<TSA>
{
    private static final String ENABLED_KEY = "contraband.enabled";
    private static final String DEFAULT_LIST_KEY = "contraband.defaultList";

    public ContrabandManager(TSA thePlugin)
    {
        super(thePlugin);
    }

    private boolean enabled;

    public boolean isEnabled()
    {
        return this.enabled;
    }

    /**
     * With commit false only the field changes; the single-argument overload commits.
     */
    public void setEnabled(boolean enabled, boolean commit)
    {
        this.enabled = enabled;
        if (commit)
            this.commit();
    }

    public void commit()
    {
        MemorySection theConfig = this.getPlugin().getConfig();

        theConfig.set(ENABLED_KEY, this.isEnabled());
        theConfig.set(DEFAULT_LIST_KEY, this.getDefaultList());

        // Each list's commit runs after the manager's own keys have been set.
        for (ContrabandList theList : this.contrabandLists.values())
        {
            theList.commit();
        }
    }

    public void setEnabled(boolean enabled)
    {
        this.setEnabled(enabled, true);
    }

    /**
     * Starts null and changes only through setDefaultList; nothing in this class reads it back
     * from the config.
     */
    private String defaultList;

    public String getDefaultList()
    {
        return this.defaultList;
    }

    public void setDefaultList(String defaultList, boolean commit)
    {
        this.defaultList = defaultList;
        if (commit)
            this.commit();
    }

    public void setDefaultList(String defaultList)
    {
        this.setDefaultList(defaultList, true);
    }

    private Map<String, ContrabandList> contrabandLists = new HashMap<String, ContrabandList>();

    /**
     * Get-or-create: an unknown key, for example "weapons" on first use, gets a new empty list
     * stored under that key, so later calls with the same key return the same instance.
     */
    public ContrabandList getContrabandList(String theKey)
    {
        if (this.contrabandLists.containsKey(theKey))
            return this.contrabandLists.get(theKey);
        else
        {
            ContrabandList theList = new ContrabandList(this);
            this.contrabandLists.put(theKey, theList);

            return theList;
        }
    }

    /**
     * Scans linearly and compares by reference, not equals; returns the key mapped to that exact
     * object, or null when there is none.
     */
    public String findContrabandList(ContrabandList contrabandList)
    {
        for (Map.Entry<String, ContrabandList> theEntry : this.contrabandLists.entrySet())
        {
            if (theEntry.getValue() == contrabandList)
                return theEntry.getKey();
        }

        return null;
    }
}
