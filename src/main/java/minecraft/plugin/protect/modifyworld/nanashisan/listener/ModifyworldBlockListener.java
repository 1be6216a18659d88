package minecraft.plugin.protect.modifyworld.nanashisan.listener;

import minecraft.plugin.protect.modifyworld.nanashisan.ModifyworldUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.hanging.HangingPlaceEvent;

public class ModifyworldBlockListener implements Listener {

	/**
	 * Called when a block is broken by a player.
	 * <p>
	 * If a Block Break event is cancelled, the block will not break and
	 * experience will not drop.
	 */
	@EventHandler(priority = EventPriority.LOW)
	public void onBlockBreak(BlockBreakEvent event) {
		if (!ModifyworldUtil.hasPermission(event.getPlayer(), "blocks.destroy." + ModifyworldUtil.getItemName(event.getBlock()))) {
			event.setCancelled(true);
		}
	}

	/**
	 * Thrown when a block is placed by a player.
	 * <p>
	 * If a Block Place event is cancelled, the block will not be placed.
	 */
	@EventHandler(priority = EventPriority.LOW)
	public void onBlockPlace(BlockPlaceEvent event) {
		if (!ModifyworldUtil.hasPermission(event.getPlayer(), "blocks.place." + ModifyworldUtil.getItemName(event.getBlock()))) {
			event.setCancelled(true);
		}
	}

	/**
	 * Called when a hanging entity is removed by an entity. Only removals by
	 * a player are checked.
	 * <p>
	 * When a Hanging Break By Entity event is cancelled, the hanging entity
	 * will not be damaged.
	 */
	@EventHandler(priority = EventPriority.LOW)
	public void onHangingBreakByEntity(HangingBreakByEntityEvent event) {
		if (event.getRemover() instanceof Player) {
			if (!ModifyworldUtil.hasPermission((Player) event.getRemover(), "blocks.destroy." + event.getEntity().getType().name().toLowerCase())) {
				event.setCancelled(true);
			}
		}
	}

	/**
	 * Thrown when a painting is placed by a player.
	 * <p>
	 * If a Painting Place event is cancelled, the painting will not be placed.
	 */
	@EventHandler(priority = EventPriority.LOW)
	public void onPaintingPlace(HangingPlaceEvent event) {
		if (!ModifyworldUtil.hasPermission(event.getPlayer(), "blocks.place." + event.getEntity().getType().name().toLowerCase())) {
			event.setCancelled(true);
		}
	}
}
