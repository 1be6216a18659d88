// Stand-in for the server API.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

/** Slots hold null when empty. The held slot is used only for a player's inventory. */
public class Inventory {
	private final InventoryType type;
	private final ItemStack[] contents;
	private int heldSlot;

	public Inventory(InventoryType type, int size) {
		this.type = type;
		this.contents = new ItemStack[size];
	}

	public InventoryType getType() {
		return type;
	}

	public int getSize() {
		return contents.length;
	}

	public ItemStack getItem(int slot) {
		return contents[slot];
	}

	public void setItem(int slot, ItemStack item) {
		contents[slot] = item;
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	/** Empties every slot that holds a stack of the same type and amount. */
	public void remove(ItemStack item) {
		for (int i = 0; i < contents.length; i++) {
			if (item.toString().equals(String.valueOf(contents[i]))) {
				contents[i] = null;
			}
		}
	}

	public int getHeldItemSlot() {
		return heldSlot;
	}

	public void setHeldItemSlot(int slot) {
		heldSlot = slot;
	}
}
