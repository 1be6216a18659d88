// Stand-in for the server API.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Not cancellable, unlike Bukkit's event.
 */
public class PlayerBucketFillEvent extends PlayerEvent {
	private final Block clicked;

	public PlayerBucketFillEvent(Player player, Block clicked) {
		super(player);
		this.clicked = clicked;
	}

	public Block getBlockClicked() {
		return clicked;
	}
}
