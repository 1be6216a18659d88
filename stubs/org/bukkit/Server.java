// Stand-in for the server (Bukkit): loads the plug-in that plugin.yml names, enables it, runs console
// commands read from standard input and disables the plug-in on "stop" or at the end of input. It also
// stands in for the one console command of the permissions plug-in that Modifyworld uses: pex user.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, Set<String>> nodes = new HashMap<>();
	private final CommandSender console = System.out::println;
	public final World world = new World();
	private final JavaPlugin plugin;

	/** Loads and enables the plug-in; its data folder is plugins/<name>/ under the given folder. */
	public Server(File folder) throws ReflectiveOperationException {
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put(name.toString(), new Command(name.toString()));
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/** The permission nodes kept for a player name, online or not, in lower case. */
	public Set<String> nodes(String playerName) {
		return nodes.computeIfAbsent(playerName.toLowerCase(), name -> new HashSet<>());
	}

	/** Runs a command line, with or without its leading "/", as the sender. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().replaceFirst("^/", "").split(" +");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		Command command = commands.get(words[0].toLowerCase());
		if (command != null) {
			return command.execute(sender, words[0], args);
		}
		if (words[0].equalsIgnoreCase("pex") && sender == console) {
			return pexUser(args);
		}
		sender.sendMessage("Unknown command: " + words[0]);
		return false;
	}

	/** pex user <name> add|remove <node>: a node with a leading "-" denies the node. */
	private boolean pexUser(String[] args) {
		if (args.length != 4 || !args[0].equals("user") || !args[2].matches("add|remove")) {
			console.sendMessage("Usage: pex user <name> add|remove <node>");
			return false;
		}
		Set<String> playerNodes = nodes(args[1]);
		String node = args[3].toLowerCase();
		boolean changed = args[2].equals("add") ? playerNodes.add(node) : playerNodes.remove(node);
		console.sendMessage("pex: " + (changed ? "" : "no change: ") + args[1] + " " + args[2] + " " + node + ", nodes " + playerNodes);
		return true;
	}

	public void shutdown() {
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().replaceFirst("^/", "").equals("stop")) {
			if (!line.isBlank()) {
				server.dispatchCommand(server.console, line);
			}
		}
		server.shutdown();
	}
}
