// Stand-in for the server API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * No target reason and no setTarget, both of which Bukkit's event has.
 */
public class EntityTargetEvent extends EntityEvent {
	private final Entity target;

	public EntityTargetEvent(Entity entity, Entity target) {
		super(entity);
		this.target = target;
	}

	public Entity getTarget() {
		return target;
	}
}
