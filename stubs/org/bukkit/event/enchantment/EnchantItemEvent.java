// Stand-in for the server API.
package org.bukkit.event.enchantment;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * Lacks the enchantments to add, the level cost and the table block that Bukkit's event gives.
 */
public class EnchantItemEvent extends Event {
	private final Player enchanter;
	private final ItemStack item;

	public EnchantItemEvent(Player enchanter, ItemStack item) {
		this.enchanter = enchanter;
		this.item = item;
	}

	public Player getEnchanter() {
		return enchanter;
	}

	public ItemStack getItem() {
		return item;
	}
}
