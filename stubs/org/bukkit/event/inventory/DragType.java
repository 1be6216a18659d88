// Stand-in for the server API.
package org.bukkit.event.inventory;

public enum DragType {
	SINGLE, EVEN
}
