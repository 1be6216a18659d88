/*
 * Shared helpers for the listeners and commands. hasPermission prefixes each node with
 * "modifyworld." and shows denyMes on the action bar whenever a check fails. The getItemName
 * overloads cut material names out of ItemStack and block-data strings so the names can form
 * permission nodes. denyMes is set by Modifyworld.loadConfig.
 */
package minecraft.plugin.protect.modifyworld.nanashisan;

import java.util.Set;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.DragType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ModifyworldUtil {

	public static final String permCommon = "modifyworld.";

	public static String denyMes;

	public static void setDenyMes(String setMes) {
		denyMes = setMes;
	}

	/**
	 * Counts the dragged amount that lands in slots below invSize, the slots not counted as player
	 * inventory. Example: raw slots {2, 40, 41}, invSize 27, total 64, non-SINGLE gives 64/3 = 21
	 * per slot times 1 slot = 21. An empty rawSlots divides by zero unless the drag is SINGLE.
	 */
	public static final int getPlayerInvDragAmount(Set<Integer> rawSlots, int invSize, int totalAmount, DragType dragType) {
		int divN = rawSlots.size();
		int playerInvCount = 0;
		for (Integer i : rawSlots) {
			if (i.intValue() >= invSize) {
				playerInvCount++;
			}
		}
		//ドラッグがSINGLEの場合: 一つのスロットに一つずつドラッグされる
		int singleDragStackAmount = dragType == DragType.SINGLE ? 1 : (totalAmount / divN);
		return (singleDragStackAmount * (divN - playerInvCount));
	}

	public static final int getFreeSlot(Inventory inventory) {
		if (inventory != null) {
			try {
				// Scans slots 9 to 35. It returns 0 when no slot is empty, when the inventory is
				// null or when lookup throws, so 0 cannot be told apart from slot 0.
				for (int i = 9; i <= 35; i++) {
					if (inventory.getItem(i) == null || inventory.getItem(i).getType() == Material.AIR) {
						return i;
					}
				}
			} catch (Exception e) {
				return 0;
			}
		}
		return 0;
	}

	public static final void checkPlayerInventory(Player player) {
		Inventory inventory = player.getInventory();
		for (ItemStack item : inventory.getContents()) {
			if (item != null) {
				// The have check uses getItemName while the drop check uses the lowercased type
				// name. An item whose drop is not allowed is removed without being dropped.
				if (!hasPermission(player, "items.have." + ModifyworldUtil.getItemName(item))) {
					inventory.remove(item);
					if (hasPermission(player, "items.drop." + item.getType().name().toLowerCase())) {
						player.getWorld().dropItemNaturally(player.getLocation(), item);
					}
				}
			}
		}
	}

	public static final boolean isVehicle(String itemName) {
		if (itemName.contains("boat")) {
			return true;
		}
		// Matching is by substring, so any name containing "boat" or "minecart" counts, e.g.
		// "oak_boat" or "chest_minecart".
		return itemName.contains("minecart");
	}

	public static final String getItemName(ItemStack item) {
		//ItemStack{material_name ...}
		//空のスロット(null)はair
		if (item == null) {
			return "air";
		}
		String itemName = item.toString().toLowerCase();
		// Example: "ItemStack{DIAMOND_SWORD x 1}" lowercases to "itemstack{diamond_sword x 1}",
		// loses its 10-char prefix, and splitting on space leaves "diamond_sword".
		itemName = itemName.substring("ItemStack{".length(), itemName.length());
		itemName = itemName.split(" ")[0];
		return itemName;
	}

	public static final String getItemName(Block block) {
		//minecraft:material_name[blockData...]
		String itemName = block.getBlockData().getAsString();
		itemName = itemName.substring("minecraft:".length(), itemName.length());
		// Example: "minecraft:oak_stairs[facing=north]" becomes "oak_stairs".
		itemName = itemName.split("\\[")[0];
		return itemName;
	}
	public static final boolean cancelDamage(Entity damager, Entity entity) {
		if (damager instanceof Player) {
			// The entity type name is not lowercased here, so the node reads, e.g.,
			// modifyworld.damage.deal.ZOMBIE.
			if (!hasPermission((Player) damager, "damage.deal." + entity.getType().name())) {
				return true;
			}
		}
		if (entity instanceof Player) {
			// Both checks can run for player-versus-player damage, and each failed check shows the
			// denial message.
			return !hasPermission((Player) entity, "damage.take." + damager.getType().name());
		}
		return false;
	}

	public static final boolean hasPermission(Player player, String perm) {
		if (player.hasPermission(permCommon + perm)) {
			return true;
		}
		view_act_bar(player, denyMes, ChatColor.RED);
		return false;
	}

	//アクションバーにメッセージを表示する
	public static final void view_act_bar(Player player, String message, ChatColor color) {
		player.spigot().sendMessage(ChatMessageType.ACTION_BAR,
				new ComponentBuilder(message).color(color).create());
	}
}
