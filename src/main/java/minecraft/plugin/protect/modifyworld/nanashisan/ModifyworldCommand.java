/*
 * Runs the mute, unmute and modifyworld commands. Mute and unmute keep no state of their own: they
 * build a "pex user" command line that adds or removes a modifyworld chat node for the target and
 * dispatch it as the console. Reply texts and colors come from static arrays that
 * Modifyworld.loadConfig fills and that are read by index.
 */
package minecraft.plugin.protect.modifyworld.nanashisan;

import org.apache.commons.lang.BooleanUtils;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ModifyworldCommand implements CommandExecutor {

	/**
	 * Indexed by BooleanUtils.toInteger(isMute): 0 ("remove") for unmute, 1 ("add") for mute.
	 */
	public static final String[] cmdOption = { "remove", "add" };
	public static final String pexCmd = "pex user ";

	public static String[] resultMes = new String[2];
	public static String[] color = new String[2];
	public static String loadMes;

	public static void setMes(String[] setMes, String[] setColor, String setLoad) {
		resultMes = setMes;
		color = setColor;
		loadMes = setLoad;
	}

	public static final String getCmd(String target, boolean isMute, String perm) {
		// Example: getCmd("Alice", true, "chat") gives "pex user Alice add -modifyworld.chat".
		return pexCmd + target + " " + cmdOption[BooleanUtils.toInteger(isMute)] + " -" + ModifyworldUtil.permCommon + perm;
	}

	public static final void help(CommandSender sender) {
		sender.sendMessage("§b--------------------§e[§aModifyworld§e]§b--------------------");
		sender.sendMessage("・/modifyworld reload … コンフィグを再読み込みする。");
		sender.sendMessage("・/mute [プレイヤー] (private) … プレイヤーをミュートする。");
		sender.sendMessage("・/unmute [プレイヤー] (private) … プレイヤーのミュートを解除する。");
		sender.sendMessage("(privateを指定すると、/tellコマンドを禁止する)");
	}

	public static final void cmdMute(CommandSender sender, String cmdName, String[] args) {
		// Any command name other than "mute" is treated as unmute.
		boolean isMute = cmdName.equals("mute");
		switch (args.length) {
		case 1:
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getCmd(args[0], isMute, "chat"));
			// The success color is used whether or not the dispatched command actually worked.
			sender.sendMessage(color[0] + args[0] + resultMes[BooleanUtils.toInteger(isMute)]);
			break;
		case 2:
			// Only the literal "private" is accepted as a second argument; anything else shows
			// help.
			if (args[1].equals("private")) {
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getCmd(args[0], isMute, "chat.private"));
				sender.sendMessage(color[0] + args[0] + resultMes[BooleanUtils.toInteger(isMute)]
						+ "(private)");
			} else {
				help(sender);
			}
			break;
		default:
			help(sender);
			break;
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		String cmdName = command.getName();
		// Only players are checked; the console skips the check. The node is, e.g.,
		// modifyworld.command.mute.
		if (sender instanceof Player) {
			if (!ModifyworldUtil.hasPermission((Player) sender, "command." + cmdName)) {
				// hasPermission has already shown the denial on the action bar; returning true
				// stops Bukkit from printing usage.
				return true;
			}
		}

		switch (cmdName) {
		case "unmute":
		case "mute":
			cmdMute(sender, cmdName, args);
			break;

		case "modifyworld":
			if (args.length == 1) {
				if (args[0].equals("reload")) {
					Modifyworld.loadConfig();
					// A null yaml means the reload failed, so the fixed failure text is shown in
					// the fail color.
					sender.sendMessage(Modifyworld.yaml != null ? color[0] + loadMes : color[1] + "message.ymlを読み込めませんでした。");
					return true;
				}
			}
			help(sender);
			break;

		default:
			break;
		}
		return true;
	}
}
