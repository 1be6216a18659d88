/*
 * Guards world actions behind permission checks and loads the plugin's message texts from
 * message.yml. On enable it makes sure message.yml exists in the data folder, copying the bundled
 * resource on first run. It then loads the file and hands the color-translated texts to
 * ModifyworldCommand and ModifyworldUtil. After that it registers the four event listeners and one
 * shared executor for mute, unmute and modifyworld. The file and parsed YAML live in static fields
 * that the reload command reuses through loadConfig. createConfig must run before loadConfig,
 * because loadConfig reads the static file.
 */
package minecraft.plugin.protect.modifyworld.nanashisan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import minecraft.plugin.protect.modifyworld.nanashisan.listener.ModifyworldBlockListener;
import minecraft.plugin.protect.modifyworld.nanashisan.listener.ModifyworldEntityListener;
import minecraft.plugin.protect.modifyworld.nanashisan.listener.ModifyworldPlayerListener;
import minecraft.plugin.protect.modifyworld.nanashisan.listener.ModifyworldVehicleListener;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Modifyworld extends JavaPlugin {

	public static PluginManager pluginMan;
	public static ModifyworldCommand cmd;
	public static ModifyworldUtil util;

	/**
	 * Serves both as the file stem ("message." + "yml" gives message.yml) and as the key prefix,
	 * e.g. "message.unmute".
	 */
	public static final String mesFileName = "message.";
	public static File file;
	public static YamlConfiguration yaml;

	@Override
	public void onDisable() {
		super.onDisable();
		save_Config();
	}

	@Override
	public void onEnable() {
		this.createConfig();
		// Loading happens before the listeners are registered, so denyMes is already set when the
		// first permission check runs.
		loadConfig();

		super.onEnable();
		pluginMan = this.getServer().getPluginManager();
		pluginMan.registerEvents(new ModifyworldBlockListener(), this);
		pluginMan.registerEvents(new ModifyworldEntityListener(), this);
		pluginMan.registerEvents(new ModifyworldPlayerListener(), this);
		pluginMan.registerEvents(new ModifyworldVehicleListener(), this);

		cmd = new ModifyworldCommand();
		getCommand("unmute").setExecutor(cmd);
		getCommand("mute").setExecutor(cmd);
		getCommand("modifyworld").setExecutor(cmd);
	}


	public static void loadConfig() {
		yaml = YamlConfiguration.loadConfiguration(file);
		try {
			yaml.load(file);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			// A null yaml makes save_Config skip writing and makes the reload command report
			// failure; the previously set messages stay in use.
			yaml = null;
			return;
		} catch (InvalidConfigurationException ice) {
			ice.printStackTrace();
			yaml = null;
			return;
		}
		save_Config();
		// Every '&' becomes the section sign so the file can hold codes like "&a". The array order
		// matters: index 0 is unmute and 1 is mute, matching BooleanUtils.toInteger(isMute);
		// colors are 0 success and 1 fail. Each of these keys must be present, since getString
		// yields null for a missing key.
		ModifyworldCommand.setMes(new String[] { yaml.getString(mesFileName + "unmute").replaceAll("&", String.valueOf(ChatColor.COLOR_CHAR)), yaml.getString(mesFileName + "mute").replaceAll("&", String.valueOf(ChatColor.COLOR_CHAR)) },
				new String[] { yaml.getString(mesFileName + "successcolor").replaceAll("&", String.valueOf(ChatColor.COLOR_CHAR)), yaml.getString(mesFileName + "failcolor").replaceAll("&", String.valueOf(ChatColor.COLOR_CHAR)) }, yaml.getString(mesFileName + "reloaded").replaceAll("&", String.valueOf(ChatColor.COLOR_CHAR)));
		ModifyworldUtil.setDenyMes(yaml.getString(mesFileName + "noperm").replaceAll("&", String.valueOf(ChatColor.COLOR_CHAR)));
	}

	public boolean createConfig() {
		this.file = new File(this.getDataFolder(), mesFileName + "yml");
		if (!this.file.exists()) {
			this.file.getParentFile().mkdirs();
			// The copy runs only when the file is absent, so edits to message.yml survive
			// restarts.
			this.copy(this.getResource(mesFileName + "yml"), this.file);
		}
		return true;
	}

	public static void save_Config() {
		try {
			if (file != null && yaml != null) {
				yaml.save(file);
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}


	// ymlの自動生成用
	private static final void copy(InputStream in, File file) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Copies in 1024-byte chunks until read reports end of stream, then closes both
			// streams.
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
