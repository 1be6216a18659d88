// Stand-in for the server API.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;

/**
 * Not cancellable, unlike Bukkit's event.
 */
public class VehicleEnterEvent extends VehicleEvent {
	private final Entity entered;

	public VehicleEnterEvent(Entity vehicle, Entity entered) {
		super(vehicle);
		this.entered = entered;
	}

	public Entity getEntered() {
		return entered;
	}
}
