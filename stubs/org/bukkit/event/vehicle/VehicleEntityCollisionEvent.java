// Stand-in for the server API.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;

public class VehicleEntityCollisionEvent extends VehicleEvent {
	private final Entity entity;
	/**
	 * Public here; Bukkit reads these through isCollisionCancelled and isPickupCancelled.
	 */
	public boolean collisionCancelled, pickupCancelled;

	public VehicleEntityCollisionEvent(Entity vehicle, Entity entity) {
		super(vehicle);
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}

	public void setCollisionCancelled(boolean cancel) {
		collisionCancelled = cancel;
	}

	public void setPickupCancelled(boolean cancel) {
		pickupCancelled = cancel;
	}
}
