// Stand-in for the server API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A click in a window that shows the top inventory above the player's: raw slots count from the top,
 * then the player's slots 9 to 35, then his quickbar 0 to 8.
 */
public class InventoryClickEvent extends Event {
	private final Player who;
	private final Inventory top;
	private final int rawSlot, slot;
	private final InventoryAction action;
	private final ItemStack cursor;

	public InventoryClickEvent(Player who, Inventory top, int rawSlot, InventoryAction action, ItemStack cursor) {
		this.who = who;
		this.top = top;
		this.rawSlot = rawSlot;
		this.action = action;
		this.cursor = cursor;
		int below = rawSlot - top.getSize();
		slot = below < 0 ? rawSlot : below < 27 ? below + 9 : below - 27;
	}

	public Player getWhoClicked() {
		return who;
	}

	public Inventory getInventory() {
		return top;
	}

	public InventoryAction getAction() {
		return action;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public int getSlot() {
		return slot;
	}

	public InventoryType.SlotType getSlotType() {
		return rawSlot >= top.getSize() && slot < 9 ? InventoryType.SlotType.QUICKBAR : InventoryType.SlotType.CONTAINER;
	}

	/** The item in the clicked slot, null when it is empty. */
	public ItemStack getCurrentItem() {
		return (rawSlot < top.getSize() ? top : who.getInventory()).getItem(slot);
	}

	public ItemStack getCursor() {
		return cursor;
	}
}
