/*
 * Checks that the plug-in's listener cancels Steve's actions unless he holds the matching
 * modifyworld node, firing stub events through the command tests' denied helper. Each test starts
 * a fresh Server, grants a few nodes with allow, and then checks which events come back cancelled.
 * It also checks what happens to Steve's inventory, the stub world's dropped list and his action
 * bar. The granted nodes show the form the listener checks, such as items.take.stone.of.chest or
 * blocks.destroy.oak_stairs. Events whose actor is not a player are expected to pass.
 */
package minecraft.plugin.protect.modifyworld.nanashisan;

import static minecraft.plugin.protect.modifyworld.nanashisan.ModifyworldCommandTest.denied;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.DragType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.*;
import org.bukkit.event.vehicle.VehicleDamageEvent;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.event.vehicle.VehicleEntityCollisionEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModifyworldListenerTest {
	/**
	 * The default noperm text in red §c, as put on the action bar when an action is refused.
	 */
	static final String NOPERM = "§cこの操作をする権限がありません。";

	@TempDir
	File folder;
	Player steve = new Player("Steve");
	Inventory own = steve.getInventory();
	/**
	 * With 27 top slots, raw slots 27 to 53 are Steve's slots 9 to 35 and 54 to 62 his quickbar 0
	 * to 8, by the stub click event's mapping.
	 */
	Inventory chest = new Inventory(InventoryType.CHEST, 27);
	Entity zombie = new Entity(EntityType.ZOMBIE);
	/**
	 * Its empty state makes the block data read minecraft:stone.
	 */
	Block stone = new Block(Material.STONE, "");
	ItemStack air = new ItemStack(Material.AIR);

	@BeforeEach
	void start() throws Exception {
		// A fresh server has no nodes and an empty dropped list.
		new Server(folder);
	}

	static void allow(String... nodes) {
		ModifyworldCommandTest.grant("Steve", nodes);
	}

	static ItemStack item(Material type) {
		return new ItemStack(type);
	}

	/**
	 * Puts a new stack of inHand in the held slot, then right-clicks the block, or the air when
	 * block is null.
	 */
	boolean rightClick(Material inHand, Block block) {
		own.setItem(own.getHeldItemSlot(), item(inHand));
		return denied(new PlayerInteractEvent(steve, block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, block));
	}

	@Test
	void blocks() {
		allow("blocks.destroy.oak_stairs", "blocks.place.painting");
		// This passes although the block data carries a state,
		// minecraft:oak_stairs[facing=north,half=bottom]; the node names only the block.
		assertFalse(denied(new BlockBreakEvent(new Block(Material.OAK_STAIRS, "[facing=north,half=bottom]"), steve)));
		assertTrue(denied(new BlockPlaceEvent(stone, steve)));
		// Hanging entities use the blocks nodes: the painting has a place node, but the item frame
		// has no destroy node.
		assertTrue(denied(new HangingBreakByEntityEvent(new Entity(EntityType.ITEM_FRAME), steve)));
		assertFalse(denied(new HangingPlaceEvent(new Entity(EntityType.PAINTING), steve)));
	}

	@Test
	void entities() {
		allow("damage.deal.zombie", "tame.wolf");
		// damage.deal.zombie covers Steve hitting the zombie, but the reverse hit, with Steve as
		// the one hurt, is cancelled.
		assertFalse(denied(new EntityDamageByEntityEvent(steve, zombie)));
		assertTrue(denied(new EntityDamageByEntityEvent(zombie, steve)));
		assertFalse(denied(new EntityTameEvent(new Entity(EntityType.WOLF), steve)));
		// Steve holds no node for being targeted by the zombie.
		assertTrue(denied(new EntityTargetEvent(zombie, steve)));
	}

	@Test
	void chatAndBody() {
		allow("chat", "bucket.empty.water", "digestion");
		assertFalse(denied(new PlayerChatEvent(steve)));
		// The chat node does not cover /tell; the command tests grant chat.private for that.
		assertTrue(denied(new PlayerCommandPreprocessEvent(steve, "/tell Alex やあ")));
		assertFalse(denied(new PlayerCommandPreprocessEvent(steve, "/spawn")));
		assertTrue(denied(new PlayerBedEnterEvent(steve)));
		// bucket.empty.water covers only water, so lava is cancelled.
		assertFalse(denied(new PlayerBucketEmptyEvent(steve, Material.WATER_BUCKET)));
		assertTrue(denied(new PlayerBucketEmptyEvent(steve, Material.LAVA_BUCKET)));
		// Filling is checked apart from emptying, and Steve has no fill node.
		assertTrue(denied(new PlayerBucketFillEvent(steve, new Block(Material.WATER, "[level=0]"))));
		assertFalse(denied(new FoodLevelChangeEvent(steve)));
	}

	@Test
	void items() {
		// The craft below is a pickup of workbench slot 0 with an empty cursor, hence both
		// workbench take nodes.
		allow("items.pickup.stone", "items.craft.diamond_sword", "items.take.diamond_sword.of.workbench", "items.take.air.of.workbench",
				"items.have.stone", "items.drop.egg");
		assertFalse(denied(new PlayerPickupItemEvent(steve, new Item(item(Material.STONE)))));
		// Only the egg may be dropped, so dropping stone is cancelled.
		assertTrue(denied(new PlayerDropItemEvent(steve, new Item(item(Material.STONE)))));
		assertFalse(denied(new CraftItemEvent(steve, new Inventory(InventoryType.WORKBENCH, 10), item(Material.DIAMOND_SWORD))));
		// The egg result has no craft node.
		assertTrue(denied(new CraftItemEvent(steve, new Inventory(InventoryType.WORKBENCH, 10), item(Material.EGG))));
		assertTrue(denied(new EnchantItemEvent(steve, item(Material.STONE))));
		// the cursor goes into the held quickbar slot 0 (raw slot 27 + 27)
		assertTrue(denied(new InventoryClickEvent(steve, chest, 54, InventoryAction.PLACE_ALL, item(Material.STONE))));
		// items.have on a right click: the egg goes, and drops; the sword goes
		own.setItem(20, item(Material.EGG));
		own.setItem(21, item(Material.DIAMOND_SWORD));
		// Steve may have stone only, so the stone in hand stays while the egg and the sword are
		// taken out.
		rightClick(Material.STONE, null);
		// The stub World.dropItemNaturally only records the stack, so this list holds what the
		// plug-in dropped.
		assertEquals(List.of("ItemStack{EGG x 1}"), Bukkit.getServer().world.dropped.stream().map(String::valueOf).toList());
		assertEquals(Material.STONE, own.getItem(0).getType());
		assertNull(own.getItem(20));
		assertNull(own.getItem(21));
	}

	@Test
	void heldSlotFallbacks() {
		allow("items.drop.diamond_sword");
		own.setItem(3, item(Material.DIAMOND_SWORD));
		// Switching to a sword Steve may not have moves it into the empty main slot 9 and leaves
		// air in quickbar slot 3.
		denied(new PlayerItemHeldEvent(steve, 3));
		assertEquals("DIAMOND_SWORD AIR", own.getItem(9).getType() + " " + own.getItem(3).getType());
		// Filling main slots 9 to 35 leaves no room to move anything.
		for (int i = 9; i <= 35; i++) {
			own.setItem(i, item(Material.STONE));
		}
		own.setItem(4, item(Material.DIAMOND_SWORD));
		// With no room, the sword, which has a drop node, is dropped into the world.
		denied(new PlayerItemHeldEvent(steve, 4));
		own.setItem(5, item(Material.EGG));
		// The egg has no drop node and no room, so slot 5 only turns to air and the dropped list
		// keeps just the sword.
		denied(new PlayerItemHeldEvent(steve, 5));
		assertEquals(List.of(item(Material.DIAMOND_SWORD).toString()), Bukkit.getServer().world.dropped.stream().map(String::valueOf).toList());
		assertEquals(Material.AIR, own.getItem(5).getType());
		// Slot 6 is empty, so switching to it passes.
		assertFalse(denied(new PlayerItemHeldEvent(steve, 6)));
	}

	@Test
	void inventoryClickAndDrag() {
		allow("items.take.stone.of.chest", "items.take.air.of.chest");
		chest.setItem(3, item(Material.STONE));
		chest.setItem(4, item(Material.EGG));
		own.setItem(9, item(Material.STONE));
		// Raw slot 3 is chest slot 3, so taking stone from it matches items.take.stone.of.chest.
		assertFalse(denied(new InventoryClickEvent(steve, chest, 3, InventoryAction.PICKUP_ALL, air)));
		// Steve has no take node for the egg.
		assertTrue(denied(new InventoryClickEvent(steve, chest, 4, InventoryAction.PICKUP_ALL, air)));
		// shift-click from the player's slot 9 (raw slot 27) puts into the chest
		assertTrue(denied(new InventoryClickEvent(steve, chest, 27, InventoryAction.MOVE_TO_OTHER_INVENTORY, air)));
		// A plain pickup from Steve's own slot takes nothing from the chest, so it passes.
		assertFalse(denied(new InventoryClickEvent(steve, chest, 27, InventoryAction.PICKUP_ALL, air)));
		// Cloning the egg is not cancelled, although taking it is.
		assertFalse(denied(new InventoryClickEvent(steve, chest, 4, InventoryAction.CLONE_STACK, air)));
		// the egg on the cursor goes into the empty slot 5
		assertTrue(denied(new InventoryClickEvent(steve, chest, 5, InventoryAction.PLACE_ALL, item(Material.EGG))));
		// The drag covers chest slot 5 and raw 30, Steve's slot 12, so stone goes into the chest
		// and the drag is cancelled.
		assertTrue(denied(new InventoryDragEvent(steve, chest, DragType.SINGLE, new ItemStack(Material.STONE, 2), Set.of(5, 30))));
	}

	@Test
	void dragAmountRule() {
		// Raw slots 27 and 30 both lie past the 27 chest slots, in Steve's inventory, so this even
		// drag needs no chest node.
		assertFalse(denied(new InventoryDragEvent(steve, chest, DragType.EVEN, new ItemStack(Material.STONE, 4), Set.of(27, 30))));
		assertEquals(4, ModifyworldUtil.getPlayerInvDragAmount(Set.of(1, 2, 30), 27, 6, DragType.EVEN));
	}

	@Test
	void interact() {
		allow("items.have.splash_potion", "items.have.egg", "items.use.spawn_egg.on.block.stone.spawnentity.zombie",
				"items.use.air.on.entity.wolf", "items.use.air.on.entity.zombie", "interact");
		// A right click at the air carries a null block.
		PlayerInteractEvent throwPotion = new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR, null);
		own.setItem(0, item(Material.SPLASH_POTION));
		// Steve may have the splash potion, but he holds no use node for it, so the event stays
		// uncancelled while its item use is denied and his inventory is resent once.
		assertFalse(denied(throwPotion));
		assertEquals(Event.Result.DENY, throwPotion.useItemInHand);
		assertEquals(1, steve.inventoryUpdates);
		// Unlike the potion, the egg brings no further inventory update.
		rightClick(Material.EGG, null);
		assertEquals(1, steve.inventoryUpdates);
		// The node names the spawn egg, the clicked block and the spawned entity, so a zombie egg
		// on stone passes.
		assertFalse(rightClick(Material.ZOMBIE_SPAWN_EGG, stone));
		// A zombie villager egg spawns another entity and is cancelled.
		assertTrue(rightClick(Material.ZOMBIE_VILLAGER_SPAWN_EGG, stone));
		// Neither flint and steel nor a boat has a use node on stone.
		assertTrue(rightClick(Material.FLINT_AND_STEEL, stone));
		assertTrue(rightClick(Material.OAK_BOAT, stone));
		// Treading a pressure plate is a PHYSICAL action and is cancelled even with the interact
		// node.
		assertTrue(denied(new PlayerInteractEvent(steve, Action.PHYSICAL, new Block(Material.STONE_PRESSURE_PLATE, "[powered=false]"))));
		// An empty hand reads as AIR through the stub getItemInHand, which the
		// items.use.air.on.entity nodes match.
		own.setItem(0, null);
		assertFalse(denied(new PlayerInteractEntityEvent(steve, new Entity(EntityType.WOLF))));
		// No node covers using an empty hand on a boat.
		assertTrue(denied(new PlayerInteractEntityEvent(steve, new Entity(EntityType.BOAT))));
	}

	@Test
	void vehicles() {
		allow("vehicle.enter.minecart", "vehicle.place.minecart");
		Entity boat = new Entity(EntityType.BOAT);
		// Steve has no vehicle node for damaging a boat.
		assertTrue(denied(new VehicleDamageEvent(boat, steve)));
		assertTrue(denied(new VehicleEnterEvent(boat, steve)));
		// vehicle.enter.minecart admits minecarts only.
		assertFalse(denied(new VehicleEnterEvent(new Entity(EntityType.MINECART), steve)));
		VehicleEntityCollisionEvent collision = new VehicleEntityCollisionEvent(boat, steve);
		// A cancelled collision also sets both collision and pickup cancelled on the stub event.
		assertTrue(denied(collision) && collision.collisionCancelled && collision.pickupCancelled);
		own.setItem(0, item(Material.OAK_BOAT));
		// With vehicle.place granted for minecarts only, a left click on a block with a boat in
		// hand is cancelled, while the minecart below passes.
		assertTrue(denied(new PlayerInteractEvent(steve, Action.LEFT_CLICK_BLOCK, stone)));
		own.setItem(0, item(Material.MINECART));
		assertFalse(denied(new PlayerInteractEvent(steve, Action.LEFT_CLICK_BLOCK, stone)));
	}

	@Test
	void deniedPlayerSeesNopermAllowedPlayerAndOthersPass() {
		allow("chat");
		assertFalse(denied(new PlayerChatEvent(steve)));
		// An allowed event leaves the action bar untouched, still null.
		assertNull(steve.actionBar);
		assertTrue(denied(new PlayerBedEnterEvent(steve)));
		// A refusal puts the noperm text on Steve's action bar.
		assertEquals(NOPERM, steve.actionBar);
		Entity wolf = new Entity(EntityType.WOLF);
		// In each of these a zombie, not a player, is the actor, and every one must stay
		// uncancelled; the class name labels a failure.
		for (Event byOther : List.of(new HangingBreakByEntityEvent(new Entity(EntityType.PAINTING), zombie), new EntityDamageByEntityEvent(zombie, wolf),
				new EntityTameEvent(wolf, zombie), new EntityTargetEvent(zombie, wolf), new FoodLevelChangeEvent(zombie),
				new VehicleDamageEvent(new Entity(EntityType.BOAT), zombie), new VehicleEnterEvent(new Entity(EntityType.BOAT), zombie),
				new VehicleEntityCollisionEvent(new Entity(EntityType.BOAT), zombie))) {
			assertFalse(denied(byOther), byOther.getClass().getSimpleName());
		}
	}
}
