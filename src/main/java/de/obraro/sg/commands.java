/*
 * Handles the /sg admin command: only a player with the sg.admin permission gets past the checks,
 * and the first argument picks a subcommand. Most subcommands write options or x/y/z coordinates
 * into the plugin's config, save it, and some then reload the whole server. All shared state goes
 * through the plugin instance given to the constructor: its config, its `name` message prefix,
 * `maxplayer` and `startspiel`.
 */
package de.obraro.sg;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class commands implements CommandExecutor {
	
	
	/**
	 * Set once by the constructor and used for the message prefix, the config, the spawn limit and
	 * the forced game start.
	 */
	private main plugin;
    public commands(main instance) {
            this.plugin = instance;
    }
	
	/**
	 * Once the command name is "sg", every branch returns true except setspawn with a missing or
	 * non-numeric number, which returns false so Bukkit also shows the usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args) {
		if (cmd.getName().equalsIgnoreCase("sg")) {
			// Console and command-block senders are refused here, before the cast to Player below.
			if (!(sender instanceof Player)) {
				sender.sendMessage(plugin.name + "Sry du musst ein Spieler sein!");
				return true;
				}
			Player p = (Player)sender;
			if (p.hasPermission("sg.admin")) {
				if(args.length == 0) {
					p.sendMessage(plugin.name + "Du hast irgendetwas Falsch gemacht! Mit " + ChatColor.GREEN + "/sg help " + ChatColor.GRAY + "siehst du alle Befehle");
					return true;
				} else if (args[0].equalsIgnoreCase("minplayers")) {
					// The pattern allows an optional minus and 1 to 9 digits, so parseInt cannot
					// overflow: "-3" and "999999999" pass, "1234567890" and "abc" do not.
					if(args.length > 1 && args[1].matches("-?\\d{1,9}")) {
						// A non-numeric argument gets the same hint as a missing one, and nothing
						// is written to the config.
						int minplayersi = Integer.parseInt(args[1]);
						// The value is stored under the singular key "options.minplayer", not
						// under the command's spelling.
						plugin.getConfig().set("options.minplayer", minplayersi);
						plugin.saveConfig();
						p.sendMessage(plugin.name + "Die minimum Spieler wurden auf " + ChatColor.GREEN + minplayersi + ChatColor.GRAY + " gesetzt");
						return true;
					} else {
						p.sendMessage(plugin.name + "Du hast irgendetwas Falsch gemacht! Mit " + ChatColor.GREEN + "/sg help " + ChatColor.GRAY + "siehst du alle Befehle");
						return true;
					}
				} else if (args[0].equalsIgnoreCase("editmode")) {
					if(args.length > 1) {
						if(args[1].equalsIgnoreCase("true")) {
							p.sendMessage(plugin.name + "Der Editmode wurde" + ChatColor.GREEN + " Aktiviert");
							plugin.getConfig().set("options.editmode", true);
							plugin.saveConfig();
							return true;
						} else if (args[1].equalsIgnoreCase("false")) {
							plugin.getConfig().set("options.editmode", false);
							plugin.saveConfig();
							p.sendMessage(plugin.name + "Der Editmode wurde" + ChatColor.GREEN + " Deaktiviert" + ChatColor.GRAY);
							// Only turning editmode off reloads the server; turning it on just
							// saves the config.
							Bukkit.getServer().reload();
							return true;
						} else {
							// An unknown value changes nothing and falls through to the shared
							// return true below.
							p.sendMessage(plugin.name + "Benutze /sg editmode <true/false>");
						}
					} else {
						p.sendMessage(plugin.name + "Benutze /sg help für die Hilfe");
					}
					return true;
				} else if(args[0].equalsIgnoreCase("help")) {
					p.sendMessage(ChatColor.GRAY + "------------" + ChatColor.GREEN + " Survival Games " + ChatColor.GRAY + "------------");
					p.sendMessage(ChatColor.GRAY + "Mit " + ChatColor.GREEN + "/sg minplayers <zahl>" + ChatColor.GRAY + " kannst du die minplayer festlegen!");
					p.sendMessage(ChatColor.GRAY + "Mit " + ChatColor.GREEN + "/sg editmode <true/false>" + ChatColor.GRAY + " kannst du denn editmodus ein/aus stellen!");
					p.sendMessage(ChatColor.GRAY + "Mit " + ChatColor.GREEN + "/sg forcestart" + ChatColor.GRAY + " kannst du das Spiel einfach Starten!");
					p.sendMessage(ChatColor.GRAY + "Mit " + ChatColor.GREEN + "/sg setlobby" + ChatColor.GRAY + " kannst du denn Lobbyspawn setzen!");
					p.sendMessage(ChatColor.GRAY + "Mit " + ChatColor.GREEN + "/sg setspawn <zahl>" + ChatColor.GRAY + " kannst du die verschiedenen Spawns setzen!");
					return true;
				} else if(args[0].equalsIgnoreCase("forcestart")) {
					// The game is started directly; no player count is checked in this branch.
					this.plugin.startspiel();
					
					return true;
				} else if(args[0].equalsIgnoreCase("setlobby")) {
					
					// Only the three coordinates are saved; the world, yaw and pitch of the
					// location are not kept.
					double x = p.getLocation().getX();
					double y = p.getLocation().getY();
					double z = p.getLocation().getZ();
					
					this.plugin.getConfig().set("spawnlobby.x", x);
					this.plugin.getConfig().set("spawnlobby.y", y);
					this.plugin.getConfig().set("spawnlobby.z", z);
					this.plugin.saveConfig();
					p.sendMessage(plugin.name + "Der Lobbyspawn wurde erfolgreich gesetzt!");
					Bukkit.getServer().reload();
					
					return true;
				} else if(args[0].equalsIgnoreCase("setspawn")) {
					// Uses the same 1 to 9 digit rule as minplayers, so spawnNum always parses.
					if(args.length < 2 || !args[1].matches("-?\\d{1,9}")) {
						p.sendMessage(plugin.name + "Benutze /sg help für die Hilfe");
						return false;
					}
					int spawnNum = Integer.parseInt(args[1]);
					
					
					// A missing "spawnN" section is treated as a new spawn; an existing one is
					// overwritten in the else branch.
					if(!this.plugin.getConfig().contains("spawn" + spawnNum)) {
						// Wenn nicht
						
						if(spawnNum > this.plugin.maxplayer + 1) {
							p.sendMessage(plugin.name + "Bitte arbeite nach der Reinfolge!");
							return true;
						}
						
						
						// New spawns are written with addDefault and followed by a server reload,
						// while changed spawns below use set and cause no reload.
						this.plugin.getConfig().addDefault("spawn" + spawnNum + ".X", p.getLocation().getX());
						this.plugin.getConfig().addDefault("spawn" + spawnNum + ".Y", p.getLocation().getY());
						this.plugin.getConfig().addDefault("spawn" + spawnNum + ".Z", p.getLocation().getZ());
						this.plugin.saveConfig();
						p.sendMessage(plugin.name + "Der Spawn mit der Nummer " + ChatColor.GREEN + spawnNum + ChatColor.GRAY + " wurde hinzugefügt!");
						Bukkit.getServer().reload();
					} else {
					
					
						this.plugin.getConfig().set("spawn" + spawnNum + ".X", p.getLocation().getX());
						this.plugin.getConfig().set("spawn" + spawnNum + ".Y", p.getLocation().getY());
						this.plugin.getConfig().set("spawn" + spawnNum + ".Z", p.getLocation().getZ());
						this.plugin.saveConfig();
						p.sendMessage(plugin.name + "Der Spawn mit der Nummer " + ChatColor.GREEN + spawnNum + ChatColor.GRAY + " wurde geändert!");
					}
					
					return true;
					
				} else {
					// Any first argument not matched above ends here.
					p.sendMessage(plugin.name + "Du hast irgendetwas Falsch gemacht! Mit /sg help siehst du alle Befehle");
					return true;
				}
			} else {
				// Senders without sg.admin get this message, and the command still counts as
				// handled.
				sender.sendMessage(plugin.name + "Du hast leider keine Rechte! (sg.admin)");
				return true;
				}
			}
		// Reached only for commands other than "sg".
		return false;
		
		
	}
}
