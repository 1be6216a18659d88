// Stand-in for the server API.
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit {
	/**
	 * Each new Server overwrites this, while Bukkit sets its server once and refuses a second.
	 */
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		return server.dispatchCommand(sender, commandLine);
	}

	public static CommandSender getConsoleSender() {
		return server.getConsoleSender();
	}
}
