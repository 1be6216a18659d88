// Stand-in for the server API.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public abstract class VehicleEvent extends Event {
	private final Entity vehicle;

	protected VehicleEvent(Entity vehicle) {
		this.vehicle = vehicle;
	}

	/**
	 * Bukkit returns a Vehicle, not any Entity.
	 */
	public Entity getVehicle() {
		return vehicle;
	}
}
