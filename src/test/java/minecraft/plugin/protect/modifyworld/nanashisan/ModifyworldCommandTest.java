/*
 * Checks the plug-in's commands and its message file against the stub server. Each test builds a
 * new Server over a temporary folder, which loads and enables the plug-in. It then grants Steve
 * chat nodes and Admin the command nodes through the console's pex user command. Commands run
 * through Bukkit.dispatchCommand and events through the plug-in manager, where a cancelled event
 * counts as denied. Replies are read from the admin's message list or a player's action bar, and
 * message.yml is edited on disk to check loading, reloading and saving.
 */
package minecraft.plugin.protect.modifyworld.nanashisan;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModifyworldCommandTest {
	/**
	 * The reply expected first for a bare or malformed command, with § colour codes.
	 */
	static final String HELP = "§b--------------------§e[§aModifyworld§e]§b--------------------";

	@TempDir
	File folder;
	/**
	 * The plug-in's data folder is plugins/<name>/ under the temp folder, as the stub server sets
	 * it.
	 */
	File messages;
	/**
	 * Stub players hold no permissions themselves; hasPermission reads the nodes the current
	 * server keeps under their name.
	 */
	Player steve = new Player("Steve");
	Player admin = new Player("Admin");

	@BeforeEach
	void start() throws Exception {
		// Each Server makes itself Bukkit's server, so this one replaces the last test's and
		// enables the plug-in on the fresh folder.
		new Server(folder);
		messages = new File(folder, "plugins/Modifyworld/message.yml");
		// Grants must come after the new Server, which starts with an empty node map.
		grant("Steve", "chat", "chat.private");
		grant("Admin", "command.modifyworld", "command.mute", "command.unmute");
	}

	/**
	 * Sends one console "pex user <player> add modifyworld.<node>" per node; the stub server takes
	 * pex only from the console sender.
	 */
	static void grant(String player, String... nodes) {
		for (String node : nodes) {
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "pex user " + player + " add modifyworld." + node);
		}
	}

	/**
	 * The event starts uncancelled, so a true result means a handler cancelled it.
	 */
	static boolean denied(Event event) {
		Bukkit.getServer().getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	boolean chatDenied() {
		return denied(new PlayerChatEvent(steve));
	}

	boolean tellDenied() {
		return denied(new PlayerCommandPreprocessEvent(steve, "/tell Alex やあ"));
	}

	/**
	 * Clearing first makes get(0) the first reply to this command; a command that sends nothing
	 * makes get(0) throw.
	 */
	String answer(String command) {
		admin.messages.clear();
		Bukkit.dispatchCommand(admin, command);
		return admin.messages.get(0);
	}

	/**
	 * Writes a full message section in which only noperm and reloaded vary; the tests expect &e
	 * and &4 to show as §e and §4 in replies.
	 */
	void writeMessages(String noperm, String reloaded) throws Exception {
		Files.writeString(messages.toPath(), "message:\n  unmute: ' 解除'\n  mute: ' 沈黙'\n  successcolor: '&e'\n  failcolor: '&4'\n"
				+ "  reloaded: '" + reloaded + "'\n  noperm: '" + noperm + "'\n");
	}

	@Test
	void startCreatesMessagesOnceAndRegistersListenersAndCommands() throws Exception {
		// Enabling the plug-in has already written the default messages.
		assertTrue(Files.readString(messages.toPath()).contains("noperm: この操作をする権限がありません。"));
		assertFalse(chatDenied());
		for (String command : List.of("modifyworld", "mute", "unmute")) {
			assertEquals(HELP, answer(command));
		}
		writeMessages("だめです", "済");
		// A second Server over the same folder must read the edited file, so Alex, who holds no
		// nodes, sees the new noperm text.
		new Server(folder);
		Player alex = new Player("Alex");
		assertTrue(denied(new PlayerChatEvent(alex)));
		assertEquals("§cだめです", alex.actionBar);
	}

	@Test
	void stopSavesMessages() throws Exception {
		// With the file gone, only the disable step can bring it back.
		assertTrue(messages.delete());
		Bukkit.getServer().shutdown();
		assertTrue(Files.readString(messages.toPath()).contains("reloaded: コンフィグを再読み込みしました。"));
	}

	@Test
	void reloadReadsEditedMessages() throws Exception {
		assertEquals("§aコンフィグを再読み込みしました。", answer("modifyworld reload"));
		writeMessages("だめです", "再読込しました");
		// The stub server strips the leading slash before lookup, so this is the same reload.
		assertEquals("§e再読込しました", answer("/modifyworld reload"));
		assertEquals(HELP, answer("modifyworld reload now"));
		assertEquals(HELP, answer("modifyworld load"));
		// a broken file: reload says so and keeps the messages, and stop doesn't write over it
		String broken = "message:\n  mute: [oops\n";
		Files.writeString(messages.toPath(), broken);
		assertEquals("§4message.ymlを読み込めませんでした。", answer("modifyworld reload"));
		// The messages loaded before the broken file stay in use: colour &e and the mute text '
		// 沈黙'.
		assertEquals("§eSteve 沈黙", answer("mute Steve"));
		// Enabling and stopping over the broken file must leave it unchanged.
		new Server(folder).shutdown();
		assertEquals(broken, Files.readString(messages.toPath()));
	}

	@Test
	void muteDeniesChatOrTell() {
		// A mute without a mode covers chat only, so tell still passes.
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "mute Steve");
		assertTrue(chatDenied());
		assertFalse(tellDenied());
		assertEquals("§aSteveをミュートしました。(private)", answer("mute Steve private"));
		assertTrue(tellDenied());
		// An unknown mode and a missing name both give the help header.
		assertEquals(HELP, answer("mute Steve all"));
		assertEquals(HELP, answer("mute"));
	}

	@Test
	void unmuteAllowsChatAgain() {
		Bukkit.dispatchCommand(admin, "mute Steve");
		Bukkit.dispatchCommand(admin, "mute Steve private");
		// The bare unmute lifts only the chat mute; the private one stays until its own unmute.
		assertEquals("§aSteveのミュートを解除しました。", answer("unmute Steve"));
		assertFalse(chatDenied());
		assertTrue(tellDenied());
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "unmute Steve private");
		assertFalse(tellDenied());
	}

	@Test
	void playerWithoutCommandNodeIsRefused() {
		// Steve holds none of the command nodes that Admin has.
		for (String command : List.of("modifyworld reload", "mute Alex", "unmute Alex")) {
			Bukkit.dispatchCommand(steve, command);
		}
		// A refusal sends no chat message, only the red noperm text on the action bar.
		assertEquals(List.of(), steve.messages);
		assertEquals("§cこの操作をする権限がありません。", steve.actionBar);
		// The refused mute must not have added the deny node for Alex's chat.
		assertFalse(Bukkit.getServer().nodes("Alex").contains("-modifyworld.chat"));
	}
}
