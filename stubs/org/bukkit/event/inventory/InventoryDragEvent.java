// Stand-in for the server API.
package org.bukkit.event.inventory;

import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** Raw slots count as in InventoryClickEvent. */
public class InventoryDragEvent extends Event {
	private final Player who;
	private final Inventory top;
	private final DragType type;
	private final ItemStack oldCursor;
	private final Set<Integer> rawSlots;

	public InventoryDragEvent(Player who, Inventory top, DragType type, ItemStack oldCursor, Set<Integer> rawSlots) {
		this.who = who;
		this.top = top;
		this.type = type;
		this.oldCursor = oldCursor;
		this.rawSlots = rawSlots;
	}

	public Player getWhoClicked() {
		return who;
	}

	public Inventory getInventory() {
		return top;
	}

	public DragType getType() {
		return type;
	}

	/**
	 * Returns the stored stack itself, where Bukkit returns a copy.
	 */
	public ItemStack getOldCursor() {
		return oldCursor;
	}

	public Set<Integer> getRawSlots() {
		return rawSlots;
	}
}
