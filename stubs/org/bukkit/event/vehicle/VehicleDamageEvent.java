// Stand-in for the server API.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;

/**
 * Not cancellable, unlike Bukkit's event.
 */
public class VehicleDamageEvent extends VehicleEvent {
	private final Entity attacker;

	public VehicleDamageEvent(Entity vehicle, Entity attacker) {
		super(vehicle);
		this.attacker = attacker;
	}

	public Entity getAttacker() {
		return attacker;
	}
}
