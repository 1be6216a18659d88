// Stand-in for the server API.
package org.bukkit.event.inventory;

public enum InventoryType {
	PLAYER, CHEST, WORKBENCH;

	public enum SlotType {
		CONTAINER, QUICKBAR
	}
}
