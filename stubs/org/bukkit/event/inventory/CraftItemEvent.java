// Stand-in for the server API.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** Taking the result from slot 0 of a crafting inventory with an empty cursor. */
public class CraftItemEvent extends InventoryClickEvent {
	private final ItemStack result;

	public CraftItemEvent(Player who, Inventory workbench, ItemStack result) {
		super(who, workbench, 0, InventoryAction.PICKUP_ALL, new ItemStack(Material.AIR));
		workbench.setItem(0, result);
		this.result = result;
	}

	public Recipe getRecipe() {
		return () -> result;
	}

	public interface Recipe {
		ItemStack getResult();
	}
}
