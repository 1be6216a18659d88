// Stand-in for the server API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent extends EntityEvent {
	public EntityDamageEvent(Entity damagee) {
		super(damagee);
	}
}
