package minecraft.plugin.protect.modifyworld.nanashisan.listener;

import minecraft.plugin.protect.modifyworld.nanashisan.ModifyworldUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.entity.EntityTargetEvent;

public class ModifyworldEntityListener implements Listener {

	/**
	 * Called when an entity takes damage.
	 * <p>
	 * If a Damage event is cancelled, the entity will not be damaged.
	 */
	@EventHandler(priority = EventPriority.LOW)
	public void onEntityDamage(EntityDamageEvent event) {
		if (event instanceof EntityDamageByEntityEvent) {
			EntityDamageByEntityEvent edbe = (EntityDamageByEntityEvent) event;
			if (ModifyworldUtil.cancelDamage(edbe.getDamager(), edbe.getEntity())) {
				event.setCancelled(true);
			}
		}
	}

	/**
	 * This event is called when an entity is tamed by an entity.
	 * <p>
	 * If an Entity Tame event is cancelled, the resulting entity will not be
	 * tamed.
	 */
	@EventHandler(priority = EventPriority.LOW)
	public void onEntityTame(EntityTameEvent event) {
		if (event.getOwner() instanceof Player) {
			if (!ModifyworldUtil.hasPermission((Player) event.getOwner(), "tame." + event.getEntityType().name().toLowerCase())) {
				event.setCancelled(true);
			}
		}
	}

	/**
	 * Called when a creature is attempting to target an entity.
	 */
	@EventHandler(priority = EventPriority.LOW)
	public void onEntityTarget(EntityTargetEvent event) {
		if (event.getTarget() instanceof Player) {
			if (!ModifyworldUtil.hasPermission((Player) event.getTarget(), "mobtarget." + event.getEntityType().name().toLowerCase())) {
				event.setCancelled(true);
			}
		}
	}

}
