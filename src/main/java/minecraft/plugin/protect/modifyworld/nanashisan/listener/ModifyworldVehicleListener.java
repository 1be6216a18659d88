/*
 * Gates what players do to vehicles: breaking, placing, entering and colliding each need a
 * vehicle.* node ending in the lowercase entity type or item name. When the attacker, entrant or
 * colliding entity is not a player, the event passes unchecked.
 */
package minecraft.plugin.protect.modifyworld.nanashisan.listener;

import minecraft.plugin.protect.modifyworld.nanashisan.ModifyworldUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.vehicle.VehicleDamageEvent;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.event.vehicle.VehicleEntityCollisionEvent;
import org.bukkit.inventory.ItemStack;

public class ModifyworldVehicleListener implements Listener{
    
    @EventHandler(priority = EventPriority.LOW)
    public void onVehicleDamage(VehicleDamageEvent event) {
	if(event.getAttacker() instanceof Player) {
	    if(!ModifyworldUtil.hasPermission((Player)event.getAttacker(),
		    "vehicle.destroy." + event.getVehicle().getType().name().toLowerCase())) {
		event.setCancelled(true);
	    }
	}
    }
    
    @EventHandler(priority = EventPriority.LOW)
    public void onVehiclePlace(PlayerInteractEvent event) {
	ItemStack item = event.getItem();
	// Interactions with an empty hand carry no item and are skipped.
	if(item != null) {
	    String itemName = ModifyworldUtil.getItemName(item);
	    if(ModifyworldUtil.isVehicle(itemName)) {
		if(!ModifyworldUtil.hasPermission(event.getPlayer(), "vehicle.place."+ itemName)) {
		    event.setCancelled(true);
		}
	    }
	}
    }
    
    @EventHandler(priority = EventPriority.LOW)
    public void onVehicleEnter(VehicleEnterEvent event) {
	if(event.getEntered() instanceof Player) {
	    if(!ModifyworldUtil.hasPermission((Player)event.getEntered(),
		    "vehicle.enter." + event.getVehicle().getType().name().toLowerCase())) {
		event.setCancelled(true);
	    }
	}
    }
    
    @EventHandler(priority = EventPriority.LOW)
    public void onVehicleEntityCollision(VehicleEntityCollisionEvent event) {
	if(event.getEntity() instanceof Player) {
	    if(!ModifyworldUtil.hasPermission((Player)event.getEntity(),
		    "vehicle.collide." + event.getVehicle().getType().name().toLowerCase())) {
		// Cancelling the collision, its push and the pickup together keeps the vehicle from
		// hitting the player or taking them in as a passenger.
		event.setCancelled(true);
		event.setCollisionCancelled(true);
		event.setPickupCancelled(true);
	    }
	}
    }
}
