/*
 * Holds one named set of Bukkit materials owned by a ContrabandManager. add and remove change the
 * set only when the material's presence differs, then optionally call commit; has tests
 * membership. The list stores no name of its own: getName looks it up in the manager's map by
 * identity.
 */
package com.alsalin.mcplugin.tsa;

import com.alsalin.mcplugin.common.baseclasses.PluginClientBase;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Material;

public class ContrabandList extends PluginClientBase<TSA>
{
    /**
     * Set once in the constructor; the private setter keeps the owning manager fixed for the
     * list's lifetime.
     */
    private ContrabandManager contrabandManager;

    public ContrabandList(ContrabandManager theContrabandManager)
    {
        super(theContrabandManager.getPlugin());
        this.setContrabandManager(theContrabandManager);
    }

    private Set<Material> materials = new HashSet<Material>();

    public ContrabandManager getContrabandManager()
    {
        return this.contrabandManager;
    }

    private void setContrabandManager(ContrabandManager contrabandManager)
    {
        this.contrabandManager = contrabandManager;
    }

    /**
     * Returns the key under which the manager's getContrabandList stored this instance, or null
     * for a list never placed in that map.
     */
    public String getName()
    {
        return this.getContrabandManager().findContrabandList(this);
    }

    public void commit()
    {
    }

    /**
     * Returns true only when the material was absent; a duplicate returns false and skips commit.
     * Passing commit as false lets bulk callers, such as the legacy migration, add many materials
     * without a commit for each item.
     */
    public boolean add(Material theMaterial, boolean commit)
    {
        if (!this.has(theMaterial))
        {
            this.materials.add(theMaterial);
            if (commit)
                this.commit();

            return true;
        }
        else
            return false;
    }

    public boolean add(Material theMaterial)
    {
        return this.add(theMaterial, true);
    }

    /**
     * Mirrors add: returns false and skips commit when the material is not in the set.
     */
    public boolean remove(Material theMaterial, boolean commit)
    {
        if (this.has(theMaterial))
        {
            this.materials.remove(theMaterial);
            if (commit)
                this.commit();

            return true;
        }
        else
            return false;
    }

    public boolean remove(Material theMaterial)
    {
        return this.remove(theMaterial, true);
    }

    public boolean has(Material theMaterial)
    {
        return this.materials.contains(theMaterial);
    }




}
