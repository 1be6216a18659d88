/*
 * Stops player actions in Bukkit events when ModifyworldUtil.hasPermission refuses a node built
 * from a fixed prefix and the lowercase name of the item, block, inventory type or entity type
 * involved. Every handler runs at LOW priority and keeps no state between events. Most handlers
 * cancel the event on refusal. The held-item handler moves the item out of the selected slot
 * instead, and the throw case in onPlayerInteract denies only the item use.
 */
package minecraft.plugin.protect.modifyworld.nanashisan.listener;

import minecraft.plugin.protect.modifyworld.nanashisan.ModifyworldUtil;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.DragType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class ModifyworldPlayerListener implements Listener{
    
    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerBedEnter(PlayerBedEnterEvent event) {
	if(!ModifyworldUtil.hasPermission(event.getPlayer(), "usebeds")) {
	    event.setCancelled(true);
	}
    }
    
    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerBucketEmpty(PlayerBucketEmptyEvent event) {
	// The bucket type name loses "_bucket", so WATER_BUCKET becomes "water_bucket", then "water",
	// and the node is "bucket.empty.water".
	if(!ModifyworldUtil.hasPermission(event.getPlayer(), "bucket.empty." + event.getBucket().toString().toLowerCase().replace("_bucket", ""))) {
	    event.setCancelled(true);
	}
    }
    
    
    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerBucketFill(PlayerBucketFillEvent event) {
	// The clicked block's type gives the liquid, and "stationary_" is stripped, so a type named
	// stationary_water checks the same "bucket.fill.water" node as flowing water.
	if(!ModifyworldUtil.hasPermission(event.getPlayer(), "bucket.fill." + event.getBlockClicked().getType().toString().toLowerCase().replace("stationary_", ""))) {
	    event.setCancelled(true);
	}
    }
    
    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
	// This is a prefix match on the raw command text, so any command starting with "/tell" needs
	// chat.private and every other command passes.
	if(event.getMessage().startsWith("/tell") && !ModifyworldUtil.hasPermission(event.getPlayer(), "chat.private")) {
	    event.setCancelled(true);
	}
    }
    
    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerChat(PlayerChatEvent event) {
	if(!ModifyworldUtil.hasPermission(event.getPlayer(), "chat")) {
	    event.setCancelled(true);
	}
    }
    
    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerPickupItem(PlayerPickupItemEvent event) {
	if(!ModifyworldUtil.hasPermission(event.getPlayer(), "items.pickup."+ ModifyworldUtil.getItemName(event.getItem().getItemStack()))) {
	    event.setCancelled(true);
	}
    }
        
    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerDropItem(PlayerDropItemEvent event) {
	if(!ModifyworldUtil.hasPermission(event.getPlayer(), "items.drop."+ ModifyworldUtil.getItemName(event.getItemDrop().getItemStack()))) {
	    event.setCancelled(true);
	}
    }
    
    @EventHandler(priority = EventPriority.LOW)
    public void onItemHeldChange(PlayerItemHeldEvent event) {
	Player p = event.getPlayer();
	// The slot being switched to is read from the inventory, because the event itself carries only
	// slot numbers.
	ItemStack item = p.getInventory().getItem(event.getNewSlot());
	if(item != null) {
	    String itemName = ModifyworldUtil.getItemName(item);
	    if(item.getType() != Material.AIR && !ModifyworldUtil.hasPermission(event.getPlayer(), "items.hold."+ itemName)) {
		// A free-slot result of 0 is taken as no free slot.
		int freeSlot = ModifyworldUtil.getFreeSlot(p.getInventory());
		if(freeSlot != 0) {
		    p.getInventory().setItem(freeSlot, item);
		} else if(ModifyworldUtil.hasPermission(event.getPlayer(), "items.drop."+ itemName)) {
		    p.getWorld().dropItemNaturally(p.getLocation(), item);
		}
		// The selected slot is emptied in every refused case, so an item that was neither moved
		// nor dropped leaves the inventory.
		p.getInventory().setItem(event.getNewSlot(), new ItemStack(Material.AIR));
	    }
	}
    }
    
    @EventHandler(priority = EventPriority.LOW)
    public void onInventoryDragEvent(InventoryDragEvent event) {
	DragType dt = event.getType();
	if(dt != null) {
	    ItemStack oldCursor = event.getOldCursor();
	    // The check runs only when ModifyworldUtil.getPlayerInvDragAmount returns above 0 for the
	    // dragged raw slots, the top inventory size, the cursor amount and the drag type.
	    if(ModifyworldUtil.getPlayerInvDragAmount(event.getRawSlots(),
		    event.getInventory().getSize(), oldCursor.getAmount(), dt) > 0) {
		switch(dt.name().toUpperCase()) {
		case "SINGLE":
		case "EVEN":
		    // SINGLE and EVEN both need "items.put.<cursor item>.of.<top inventory type>"; the
		    // fall-through into default only returns.
		    if(!ModifyworldUtil.hasPermission((Player)event.getWhoClicked(),
			    "items.put."+ ModifyworldUtil.getItemName(oldCursor)+ ".of."+ event.getInventory().getType().name().toLowerCase())) {
			event.setCancelled(true);
		    }
		default:
		    return;
		}
	    }
	}
    }
    
    @SuppressWarnings("deprecation")
    @EventHandler(priority = EventPriority.LOW)
    public void onInventoryClickEvent(InventoryClickEvent event) {
	InventoryAction a = event.getAction();
	// NOTHING actions and clicks outside the window are ignored before any node is built.
	if(a != InventoryAction.NOTHING) {
	    int rawSlot = event.getRawSlot();
	    if(rawSlot != InventoryView.OUTSIDE){
		// Raw slots below the size of the top inventory are its own; the node names its type.
		int size = event.getInventory().getSize();
		Player p = (Player)event.getWhoClicked();
		ItemStack current = event.getCurrentItem();
		ItemStack cursor = event.getCursor();
		String invType = event.getInventory().getType().name().toLowerCase();
		// Raw slots of the top inventory count as taking from it. The other slots are
		// checked only on shift-click, as putting into it. The current item and the cursor item
		// are both checked, and either failing cancels.
		if(rawSlot < size) {
		    switch(a.name()) {
		    // A PICKUP_ALL on a chest slot, for example, first checks items.take.<current
		    // item>.of.chest. The cursor item is checked only if that passes.
		    case "PICKUP_ALL":
		    case "PICKUP_HALF":
		    case "PICKUP_SOME":
		    case "PICKUP_ONE":
		    case "DROP_ALL_SLOT":
		    case "DROP_ONE_SLOT":
		    case "DROP_ALL_CURSOR":
		    case "DROP_ONE_CURSOR":
		    case "SWAP_WITH_CURSOR":
		    case "MOVE_TO_OTHER_INVENTORY":
		    case "PLACE_ALL":
		    case "PLACE_SOME":
		    case "PLACE_ONE":
			if(!ModifyworldUtil.hasPermission(p,
				"items.take."+ ModifyworldUtil.getItemName(current)+ ".of."+ invType)) {
			    event.setCancelled(true);
			} else if(!ModifyworldUtil.hasPermission(p,
				"items.take."+ ModifyworldUtil.getItemName(cursor)+ ".of."+ invType)) {
			    event.setCancelled(true);
			}
		    // Actions not listed, such as HOTBAR_SWAP, reach default and return unchecked.
		    default:
			return;
		    }
		} else if(a == InventoryAction.MOVE_TO_OTHER_INVENTORY) {
		    if(!ModifyworldUtil.hasPermission(p,
			    "items.put."+ ModifyworldUtil.getItemName(current)+ ".of."+ invType)) {
			event.setCancelled(true);
		    } else if(!ModifyworldUtil.hasPermission(p,
			    "items.put."+ ModifyworldUtil.getItemName(cursor)+ ".of."+ invType)) {
			event.setCancelled(true);
		    }
		}
	    }
	}
    }
    
    /**
     * This second handler on the click event runs independently of onInventoryClickEvent. It
     * covers a non-air cursor item clicked into the currently selected hotbar slot, which needs
     * the same items.hold node that onItemHeldChange checks.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerInventoryEvent(InventoryClickEvent event) {
	ItemStack item = event.getCursor();
	if(item != null && item.getType() != Material.AIR) {
	    if(event.getSlotType() == InventoryType.SlotType.QUICKBAR) {
		Player p = (Player)event.getWhoClicked();
		if(event.getSlot() == p.getInventory().getHeldItemSlot() && !ModifyworldUtil.hasPermission(p, "items.hold."+ ModifyworldUtil.getItemName(item))) {
		    event.setCancelled(true);
		}
	    }
	}
    }
    
    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {
	Player p = event.getPlayer();
	// The item-on-entity node is checked first, and the general "interact" node is checked only if
	// that passed, so lacking either cancels.
	if(!ModifyworldUtil.hasPermission(p,
		"items.use."+ ModifyworldUtil.getItemName(event.getPlayer().getItemInHand())+ ".on.entity."
			+ event.getRightClicked().getType().name().toLowerCase())) {
	    event.setCancelled(true);
	}
	if(!event.isCancelled() && !ModifyworldUtil.hasPermission(p, "interact")) {
	    event.setCancelled(true);
	}
    }
    
    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerInteract(PlayerInteractEvent event) {
	Player p = event.getPlayer();
	Block b = event.getClickedBlock();
	// "air" stands in when no block was clicked, as on RIGHT_CLICK_AIR, so the block part of a
	// node is never empty.
	String blockName = "air";
	if(b != null)
	    blockName = ModifyworldUtil.getItemName(b);
	String itemName = ModifyworldUtil.getItemName(p.getItemInHand());
	// spawnName stays empty except for spawn eggs, so the suffix is added to the block-use node
	// only for eggs.
	String spawnName = "";
	if(itemName.contains("spawn_egg")) {
	    // All eggs share "spawn_egg", and the name before "_spawn_egg" picks the entity. For
	    // example, zombie_villager_spawn_egg gives ".spawnentity.zombie_villager".
	    spawnName = ".spawnentity."+ itemName.split("_spawn_egg")[0];
	    itemName = "spawn_egg";
	}
	switch(event.getAction()) {
	case RIGHT_CLICK_BLOCK:
	case RIGHT_CLICK_AIR:
	    ModifyworldUtil.checkPlayerInventory(p);
	    boolean potion = false;
	    switch(itemName) {
	    case "lingering_potion":
	    // Thrown potions set the flag and fall through to the shared throw check. Only they get a
	    // client inventory refresh after the deny.
	    case "splash_potion":
		potion = true;
	    case "experience_bottle":
	    case "egg":
	    case "snowball":
		if(!ModifyworldUtil.hasPermission(p, "items.throw."+ itemName)) {
		    // Denying the hand item blocks the throw without cancelling the rest of the
		    // interaction.
		    event.setUseItemInHand(Event.Result.DENY);
		    if(potion) {
			event.getPlayer().updateInventory();
		    }
		}
		break;
	    case "spawn_egg":
	    case "firework_rocket":
	    case "fire_charge":
	    case "flint_and_steel":
	    case "lead":
	    case "glass_bottle":
		// A spawn egg of a zombie used on a block named grass checks
		// "items.use.spawn_egg.on.block.grass.spawnentity.zombie".
		if(!ModifyworldUtil.hasPermission(p, "items.use."+ itemName+ ".on.block."+ blockName+ spawnName)) {
		    event.setCancelled(true);
		}
		break;
	    default:
		// ModifyworldVehicleListener.onVehiclePlace checks this same vehicle.place node on the
		// same event.
		if(ModifyworldUtil.isVehicle(itemName)) {
		    if(!ModifyworldUtil.hasPermission(p, "vehicle.place."+ itemName)) {
			event.setCancelled(true);
		    }
		}
	    }
	    break;
	// PHYSICAL actions, such as stepping on a pressure plate, need blocks.interact for the block.
	case PHYSICAL:
	    if(!ModifyworldUtil.hasPermission(p, "blocks.interact."+ blockName)) {
		event.setCancelled(true);
	    }
	    break;
	// Left clicks reach here and are not checked.
	default:
	}
    }
    
    @EventHandler(priority = EventPriority.LOW)
    public void onItemEnchant(EnchantItemEvent event) {
	// Enchanting uses the craft node of the item being enchanted, so a single node gates crafting
	// and enchanting it.
	if(!ModifyworldUtil.hasPermission(event.getEnchanter(), "items.craft."+ ModifyworldUtil.getItemName(event.getItem()))) {
	    event.setCancelled(true);
	}
    }
    
    @EventHandler(priority = EventPriority.LOW)
    public void onItemCraft(CraftItemEvent event) {
	// The node names the recipe's result item, whatever ingredients were used.
	if(!ModifyworldUtil.hasPermission((Player)event.getWhoClicked(), "items.craft."+ ModifyworldUtil.getItemName(event.getRecipe().getResult()))) {
	    event.setCancelled(true);
	}
    }
    
    @EventHandler(priority = EventPriority.LOW)
    public void onFoodLevelChange(FoodLevelChangeEvent event) {
	// Only players are checked. Refusing "digestion" cancels every food level change for that
	// player.
	if(event.getEntity() instanceof Player) {
	    if(!ModifyworldUtil.hasPermission((Player)event.getEntity(), "digestion")) {
		event.setCancelled(true);
	    }
	}
    }

}
