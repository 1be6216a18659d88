// Stand-in for the server API.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** An item lying in the world. */
public class Item extends Entity {
	private final ItemStack stack;

	public Item(ItemStack stack) {
		super(EntityType.DROPPED_ITEM);
		this.stack = stack;
	}

	public ItemStack getItemStack() {
		return stack;
	}
}
