// Stand-in for the server API.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

/** The item is the one in hand, or null when the hand is empty; the block is null for a click into the air. */
public class PlayerInteractEvent extends PlayerEvent {
	private final Action action;
	private final Block clicked;
	public Result useItemInHand = Result.DEFAULT;

	public PlayerInteractEvent(Player player, Action action, Block clicked) {
		super(player);
		this.action = action;
		this.clicked = clicked;
	}

	public Action getAction() {
		return action;
	}

	public Block getClickedBlock() {
		return clicked;
	}

	public ItemStack getItem() {
		ItemStack item = getPlayer().getItemInHand();
		return item.getType() == Material.AIR ? null : item;
	}

	public void setUseItemInHand(Result useItemInHand) {
		this.useItemInHand = useItemInHand;
	}
}
