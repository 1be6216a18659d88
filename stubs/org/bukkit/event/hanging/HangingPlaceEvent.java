// Stand-in for the server API.
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityEvent;

/**
 * Only the hanging and player; Bukkit's event also gives the block, its face and the item used.
 */
public class HangingPlaceEvent extends EntityEvent {
	private final Player player;

	public HangingPlaceEvent(Entity hanging, Player player) {
		super(hanging);
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
