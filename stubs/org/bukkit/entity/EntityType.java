// Stand-in for the server API.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, ZOMBIE, WOLF, PAINTING, ITEM_FRAME, DROPPED_ITEM, BOAT, MINECART
}
