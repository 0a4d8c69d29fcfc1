/*
 * Runs a survival-games round through plugin state shared with the rest of the plugin: the
 * `lebende` and `spectator` lists, the `kills` map, the `kisten` map from block locations to chest
 * inventories, and the flags `game`, `spawntime` and `editmode`. Before a game, joining players
 * are added to `lebende` until `maxplayer` is reached and become spectators after that. Deaths
 * move players from `lebende` to `spectator` and credit killers. Right-clicking a block whose type
 * id matches the configured chest id fills an inventory from the itemsSG config list once per
 * location. Later clicks reopen that same inventory.
 */
package de.obraro.sg;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class eve implements Listener {
	
	
	private main plugin;
    /**
     * The constructor registers the listener itself, so each instance built receives every event.
     */
    public eve(main instance) {
            this.plugin = instance;
            this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
    }
	
    
    /**
     * Either flag alone is enough to cancel damage: no damage before the game runs, and none while
     * spawntime is set.
     */
    @EventHandler
    public void ondamage(EntityDamageEvent e) {
    	if(!plugin.game) {
    		e.setCancelled(true);
    	}
    	if(plugin.spawntime) {
    		e.setCancelled(true);
    	}
    	
    }
    
    @EventHandler
    public void ondeath(PlayerDeathEvent e) {
    	// In editmode a death is only announced to the player; the lists and kills stay as they
    	// are.
    	if(this.plugin.editmode) {
    		e.getEntity().sendMessage(plugin.name + "Du befindest dich zurzeit noch im EDITMODUS");
    		
    	} else {
    		Player p = e.getEntity();
        	
        	// Only players who were alive move to spectator, so a death that is not tracked adds
        	// no spectator entry.
        	if(this.plugin.lebende.contains(p)) {
        		this.plugin.lebende.remove(p);
        		this.plugin.spectator.add(p);
        	}
        	
    			// Kills are credited only when the killer is a player; other deaths get the
    			// generic message.
    			if(e.getEntity().getKiller() instanceof Player) {
            		e.setDeathMessage(plugin.name + "Der Spieler " + ChatColor.RED + e.getEntity().getName() + ChatColor.GRAY + " wurde von " + ChatColor.GREEN + e.getEntity().getKiller().getName() + ChatColor.GRAY + " getötet!");
    			
            		Player killer = e.getEntity().getKiller();
                    
                    // A killer without an entry starts at 0. The count is read, raised by one
                    // and stored again, so 2 becomes 3.
                    int kills = this.plugin.kills.getOrDefault(killer, 0);
                    ++kills;
                    // Removing before put gives the same result as a plain put on the map.
                    this.plugin.kills.remove(killer);
                    
                    this.plugin.kills.put(killer, kills);
                    
                } else {
    			e.setDeathMessage(plugin.name + "Der Spieler " + ChatColor.RED + e.getEntity().getName() + ChatColor.GRAY + " ist gestorben!");
    			
                }
    		}
    	}
    
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
    	// The inventory is cleared on every join, in editmode too.
    	e.getPlayer().getInventory().clear();
    	
    	if(this.plugin.editmode) {
    		e.getPlayer().sendMessage(plugin.name + "Du befindest dich zuzeit noch im EDITMODUS!");
    		
    		
    	} else {
    		
    		if(!this.plugin.game) {
    		
	    		// The join is decided by the current alive count: with maxplayer 8 and 7 alive,
	    		// the player joins as the 8th; with 8 alive, the player becomes a spectator.
	    		if(this.plugin.lebende.size() < this.plugin.maxplayer) {
	    			// One task per world runs 20 ticks later and removes every entity in it that
	    			// is not a player.
	    			for (World w : Bukkit.getWorlds()) {
	    				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
	    		            @Override
	    		            public void run() {
	    		                for (Entity e : w.getEntities()) {
	    		                	if(!(e instanceof Player)) {
	    		                		e.remove();
	    		                	}
	    		                }
	    		            }
	    		        }, 20);
	    			}
	    			
	    			Player p = e.getPlayer();
	    			this.plugin.lebende.add(e.getPlayer());
	    			p.getInventory().clear();
	    			// Living joiners pass false to teleport, while spectators below pass true.
	    			this.plugin.teleport(e.getPlayer(), false);
	    			e.getPlayer().setGameMode(GameMode.SURVIVAL);
	    			e.setJoinMessage(plugin.name + "Der Spieler " + ChatColor.GREEN + e.getPlayer().getName() + ChatColor.GRAY + " ist dem Spiel beigetreten!" + ChatColor.GREEN + " (" + this.plugin.lebende.size() + "/" + this.plugin.maxplayer + ")");
	    		} else {
	    			Player p = e.getPlayer();
	    			
	    			p.setGameMode(GameMode.SPECTATOR);
	    			this.plugin.spectator.add(p);
	    			p.getInventory().clear();
	    			
	    			this.plugin.teleport(e.getPlayer(), true);
	    			
	    			
	    			e.setJoinMessage(plugin.name + "Der Spieler " + ChatColor.GREEN + e.getPlayer().getName() + ChatColor.GRAY + " ist als Spectator beigetreten!");
	    			
	    		}
    		} else {
    			// During a running game every joiner becomes a spectator, whatever the count.
    			Player p = e.getPlayer();
    			p.setGameMode(GameMode.SPECTATOR);
    			this.plugin.spectator.add(p);
    			
    			this.plugin.teleport(e.getPlayer(), true);
    		}
    	
    	}
    }
    
    @EventHandler
    public void onleave(PlayerQuitEvent e) {
    	// spawnsaddarray runs on every quit, before the editmode check.
    	this.plugin.spawnsaddarray();
    	if(this.plugin.editmode) {
    		e.getPlayer().sendMessage(plugin.name + "Du befindest dich zuzeit noch im EDITMODUS!");
    		
    	} else {
    		
    		Player p = e.getPlayer();
    		
    		// Only the alive list is updated; spectator and kills entries of the leaving player
    		// remain.
    		if(this.plugin.lebende.contains(p)) {
        		this.plugin.lebende.remove(p);
        	}
    		
    		// The count is taken after the removal, so 5 alive with one quitting shows 4.
    		e.setQuitMessage(plugin.name + "Der Spieler " + ChatColor.GREEN + e.getPlayer().getName() + ChatColor.GRAY + " hat das Spiel verlassen!" + ChatColor.GREEN + " (" + this.plugin.lebende.size() + "/" + this.plugin.maxplayer + ")");
    		}
    }
    
    
    @EventHandler
    public void onbreak(PlayerInteractEvent e) {
    	// Block left-clicks are cancelled unless editmode is true in the config, which is read
    	// here instead of the plugin's editmode field.
    	if (e.getAction() == Action.LEFT_CLICK_BLOCK) {
    	    Boolean editmode = this.plugin.getConfig().getBoolean("options.editmode");
    	    if(!editmode) {
    	    	e.setCancelled(true);
    	    }
    	} if (e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock() instanceof Block) {
    		int id = this.plugin.getConfig().getInt("options.kistenid");
    		if(e.getClickedBlock().getTypeId() == id) {
    			e.setCancelled(true);
    			Block block = e.getClickedBlock();
    			Player p = e.getPlayer();
    			// The first click on a location fills a new inventory; later clicks reopen the
    			// stored one, so its contents persist.
    			if(!this.plugin.kisten.containsKey(block.getLocation())) {
    				p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 20, 20);
    				Random random = new Random();
    				// rolls is 0 to 11. The else branch below treats 0 like 1, so a chest gets 1
    				// to 11 placements.
    				int rolls = random.nextInt(12);
    				
    			Inventory inv = Bukkit.createInventory(null, InventoryType.CHEST, ChatColor.GREEN + this.plugin.kistenname);
    			
    			List<ItemStack> items = new ArrayList<ItemStack>();
    			
    			// With a ":", the text before it is the item id and the number after it the damage
    			// value; without one, the entry starts with the item id. Splitting on ", " gives the
    			// amount at index 1 and the chance at index 2. Example: "35:14, 5, 3" gives id 35,
    			// damage 14, amount 5, chance 3.
    			for(String aitems : this.plugin.getConfig().getStringList("itemsSG")) {
    				int itemId = 0;
    				int damage = 0;
    				if(aitems.contains(":")) {
    					String[] array = aitems.split(":");
    					itemId =  Integer.valueOf(array[0]);
    					damage = Integer.parseInt(array[1].split(",")[0]);
    					
    					
    				}
    				
    				String[] array = aitems.split(", ");
    				if(!aitems.contains(":")) {
    					itemId = Integer.valueOf(array[0]);
    				}
 					// Amount and chance come from positions 1 and 2 of the ", " split, for both
 					// formats.
 					int anz = Integer.valueOf(array[1]);
 					int chance = Integer.valueOf(array[2]);
 					
 					// Counting from -1 adds chance + 1 copies: chance 3 adds 4 copies and chance 0
 					// adds 1. Higher chances are therefore picked more often.
 					for(int i = -1; i < chance; i++) {
 						
						items.add(new ItemStack(itemId, anz, (short) damage));
					}
 					
    			}
    			
    			
    			if(rolls != 0) {
    				while(rolls != 0) {
        				 --rolls;
        				 
        	    			 // Slots are drawn from 0 to 25, and a later placement can land on an
        	    			 // earlier slot and replace its item.
        	    			 int slot = random.nextInt(26);
        	    			 // An empty itemsSG list leaves `items` empty, and nextInt(0) then
        	    			 // throws IllegalArgumentException.
        	    			 int itemIndex = random.nextInt(items.size());
        	    			 
        	    				
        	    				inv.setItem(slot, items.get(itemIndex));
        			}
    			} else {
    			 int slot = random.nextInt(26);
    			 int itemIndex = random.nextInt(items.size());
    			 
    				
    				inv.setItem(slot, items.get(itemIndex));
    				
    			}
    				
    			
    			
    			
    			
    			
    			// Storing the inventory before it opens makes the next click on this block take
    			// the reopen branch.
    			this.plugin.kisten.put(block.getLocation(), inv);
    			
    			
    			p.openInventory(inv);
    			} else {
    				p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 20, 20);
    				// Items already taken from this chest stay gone, because the same inventory
    				// object is shown again.
    				p.openInventory(this.plugin.kisten.get(block.getLocation()));
    			}
    		}
    	}
    }
    
    		
       
}
