// Stand-in for the server API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityTameEvent extends EntityEvent {
	/**
	 * Typed as Entity here; Bukkit types the owner as AnimalTamer.
	 */
	private final Entity owner;

	public EntityTameEvent(Entity entity, Entity owner) {
		super(entity);
		this.owner = owner;
	}

	public Entity getOwner() {
		return owner;
	}
}
