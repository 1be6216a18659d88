// Stand-in for the server API.
package org.bukkit.inventory;

public class InventoryView {
	/** The raw slot of a click outside the window. */
	public static final int OUTSIDE = -999;
}
