// Stand-in for the server API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends Entity implements CommandSender {
	private final String name;
	private final Inventory inventory = new Inventory(InventoryType.PLAYER, 36);
	public final List<String> messages = new ArrayList<>();
	public String actionBar;
	public int inventoryUpdates;

	public Player(String name) {
		super(EntityType.PLAYER);
		this.name = name;
	}

	/** Answers from the nodes that the server keeps for this name; a node with a leading "-" denies. */
	public boolean hasPermission(String node) {
		Set<String> nodes = Bukkit.getServer().nodes(name);
		node = node.toLowerCase();
		return nodes.contains(node) && !nodes.contains("-" + node);
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
	}

	/** The player stands for its own Player.Spigot part. */
	public Player spigot() {
		return this;
	}

	public void sendMessage(ChatMessageType type, BaseComponent... components) {
		if (type == ChatMessageType.ACTION_BAR) {
			actionBar = BaseComponent.toLegacyText(components);
		} else {
			messages.add(BaseComponent.toLegacyText(components));
		}
	}

	public Inventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(inventory.getHeldItemSlot());
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	/**
	 * Only counts calls; the server's updateInventory resends the inventory to the client.
	 */
	public void updateInventory() {
		inventoryUpdates++;
	}

	public World getWorld() {
		return Bukkit.getServer().world;
	}

	/**
	 * Returns an empty Location, not the player's position as the server does.
	 */
	public Location getLocation() {
		return new Location();
	}
}
