package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/** Stand-in for Bukkit's entity death event: who died and what will drop. */
public class EntityDeathEvent extends Event {
	private final LivingEntity entity;
	private final List<ItemStack> drops;

	public EntityDeathEvent(LivingEntity theEntity, List<ItemStack> theDrops) {
		entity = theEntity;
		drops = theDrops;
	}

	public LivingEntity getEntity() { return entity; }

	public List<ItemStack> getDrops() { return drops; }
}
