// Stand-in for the server API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerChatEvent extends PlayerEvent {
	public PlayerChatEvent(Player player) {
		super(player);
	}
}
