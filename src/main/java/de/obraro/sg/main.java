/*
 * Runs one Survival Games round on a Bukkit server, driven by sync repeating scheduler tasks that
 * all run on the server thread and talk only through this class's fields. playertest waits until
 * lebende reaches minplayer and then calls startspiel, whose countdown places the living players
 * on the spawns that spawnsaddarray read, holds them there with spawntime1, and then starts the
 * protection phase in spawntime2, after which gametime counts minutes. gameende watches for a
 * single survivor, announces the winner and hands over to spielende, which sends everyone to the
 * fallback server through BungeeCord and reloads the server. While editmode is true, the waiting
 * check, the spectator game mode and the team prefixes are suspended.
 */
package de.obraro.sg;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;

public class main extends JavaPlugin implements Listener {  
	
	/**
	 * Chat prefix put before every message this class sends; the gray colour at its end also
	 * colours the rest of each message.
	 */
	String name = ChatColor.GREEN + "[SurvivalGames] "+ChatColor.GRAY;
    int spieler;
	boolean game = false;
	/**
	 * Players still in the round: playertest compares its size to minplayer, startspiel and
	 * spawntime1 pair its n-th entry with spawn n, gameende ends the round when exactly one is
	 * left, and setPrefix puts everyone not in it into the spectator team.
	 */
	ArrayList<Player> lebende = new ArrayList<Player>();
	/**
	 * gamemode3 forces everyone in this list into spectator mode each tick; gameende adds the
	 * winner here.
	 */
	ArrayList<Player> spectator = new ArrayList<Player>();
	HashMap<Player, Integer> kills = new HashMap<>();
    /**
     * Read once when the plugin object is built and then re-read every tick by editmodetest.
     */
    Boolean editmode = getConfig().getBoolean("options.editmode");
    /**
     * Set on the countdown's first run and not reset in this class, so playertest does not call
     * startspiel again once the countdown has begun.
     */
    boolean countdownb = false;
    int minplayer;
    Scoreboard sb;
    /**
     * Next spawn number spawnsaddarray looks up; when reading stops it holds the count read, e.g.
     * with spawn1 to spawn8 present it climbs to 9 and is then lowered to 8.
     */
    int maxplayer = 1;
    int spawnstask;
    int countdowntask;
    boolean spawntime = false;
    boolean spawntime1 = false;
    /**
     * Decremented before it is announced, so the start value 31 makes 30 the first number players
     * see.
     */
    int countdown = 31;
    int spawntime1task;
    int spawntime2task;
    /**
     * Seconds counter of spielende; decremented before use, so 16 gives 15 first and reaches 0
     * after 16 seconds.
     */
    int ende = 16;
    int schutzzeit = 31;
    public String kistenname = getConfig().getString("options.kistenname");
    int wartezeit = 10;
    int gametime;
    /**
     * Spawn number, from 1, to a location without a world; startspiel and spawntime1 set the world
     * on the stored object itself before teleporting.
     */
    HashMap<Integer, Location> spawns = new HashMap<>();
    HashMap<org.bukkit.Location, Inventory> kisten  = new HashMap<>();
	
    //////On Enable
    
	@Override
	public void onEnable(){    
        // Needed before sendPlayerLobby can send plugin messages on the BungeeCord channel.
        Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		registerCommand();
		registerEvents();
		loadConfig();
        // Each task scheduled from here has its first run 20 ticks later, so none runs before
        // onEnable returns and sb is set below.
        editmodetest();
        playertest();
        setPrefix();
        gamemode3();
        spawnsaddarray();
        // The spawn reader first runs 20 ticks later, so this clear comes before any spawn is
        // stored and removes none of the ones it reads.
        spawns.clear();
        gameende();
        
        sb = Bukkit.getScoreboardManager().getNewScoreboard();
		// setPrefix looks the teams up by these exact names.
		sb.registerNewTeam("00Spieler");
		sb.registerNewTeam("01Spectater");
		sb.getTeam("00Spieler").setPrefix(ChatColor.GREEN + " Spieler : ");
		sb.getTeam("01Spectater").setPrefix(ChatColor.GRAY + " Spectator : ");
	}

    
    /////On Disable 
    public void onDisable() {
    	if(editmode) {
    		
    	}
    }
    		
    		public void wartelobby(){
    		}
    		/**
    		 * For a spectator the target is the location of the last player returned by the
    		 * online-player loop; only when nobody is online does it use the lobby point from the
    		 * lower-case spawnlobby.x, y and z keys in the player's own world. Non-spectators
    		 * always go to that lobby point.
    		 */
    		public void teleport(Player player, boolean spectator) {
    			if(spectator) {
    				Location l = null;
    				for(Player p : Bukkit.getOnlinePlayers()) {
    					l = p.getLocation();
    				}
    				if(l == null) {
    					double x  = getConfig().getDouble("spawnlobby.x");
    					double y  = getConfig().getDouble("spawnlobby.y");
    					double z  = getConfig().getDouble("spawnlobby.z");
    					Location spawn  = new Location(player.getWorld(), x, y, z);
    					player.teleport(spawn);
    					return;
    				}
    				player.teleport(l);
    				return;
    			}
    			double x  = getConfig().getDouble("spawnlobby.x");
				double y  = getConfig().getDouble("spawnlobby.y");
				double z  = getConfig().getDouble("spawnlobby.z");
				Location spawn  = new Location(player.getWorld(), x, y, z);
				player.teleport(spawn);
    		}

            public void editmodetest() {
                // Refreshes editmode and minplayer every tick, so changes to these two config
                // values reach the other tasks without a restart.
                Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() { public void run() {
                    editmode = getConfig().getBoolean("options.editmode");
                    minplayer = getConfig().getInt("options.minplayer");
                }
                }, 20L, 1L);
            }
            
            
            //Sends all online players to the configured fallback server.
            @SuppressWarnings("deprecation")
            public void sendPlayerLobby() {
                for(Player p : Bukkit.getOnlinePlayers()) {
                    // Each player gets a fresh buffer holding the BungeeCord request: the Connect
                    // subchannel followed by the target server name, both as writeUTF strings.
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    DataOutputStream out = new DataOutputStream(b);
                    try {
                        out.writeUTF("Connect");
                        out.writeUTF(getConfig().getString("options.fallbackserver"));
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }

                    p.sendPluginMessage(this, "BungeeCord", b.toByteArray());
                }
            }

           
            private void gameende()  {
            	Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable()
        	                      { public void run()
        	                        {
        	                    	   // Runs every tick; the game flag keeps it idle until the
        	                    	   // countdown reaches 15.
        	                    	   if(lebende.size() == 1 && game) {
        	                		// The body runs for the single survivor only: lebende is
        	                		// cleared inside it, the break keeps the iterator from
        	                		// stepping over the changed list, and the empty list keeps the
        	                		// check false on later ticks, so the ending runs once.
        	                		for(Player b : lebende) {
        	                			// Stops the freeze, protection and countdown tasks; the
        	                			// gametime counter is not cancelled here.
        	                			Bukkit.getScheduler().cancelTask(spawntime1task);
        	                			Bukkit.getScheduler().cancelTask(spawntime2task);
        	                			Bukkit.getScheduler().cancelTask(countdowntask);
        	                			Bukkit.broadcastMessage(name+"Der Spieler "+ChatColor.YELLOW+ b.getName()+ChatColor.GRAY+" hat gewonnen!");
        	                			for(Player players : Bukkit.getOnlinePlayers()) {
        	                			players.sendTitle(ChatColor.RED+"Spielende!", ChatColor.GREEN+"Der Spieler "+ChatColor.RED+b.getName()+ChatColor.GREEN+" hat gewonnen!");
        	                			}
        	                			lebende.clear();
        	                			spectator.add(b);
        	                			for(Player players : Bukkit.getOnlinePlayers()) {
        	                				players.playSound(players.getLocation(), Sound.ENTITY_FIREWORK_SHOOT, 20, 20);
        	                				players.playSound(players.getLocation(), Sound.BLOCK_ANVIL_DESTROY, 20, 20);
        	                			}
        	                			spielende();
        	                			break;
        	                		}
        	                		}
        	                 } }, 20L, 1L);	
            }
          
            protected void spielende() {
            	Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable()
   	            { public void run()
   	               {
   	                // wartezeit starts at 10 and is only decremented in the else branch, which
   	                // needs it to be 0, so from that start value the ende branch runs every
   	                // second.
   	                if(wartezeit != 0) {
   	                	// From 16 players see 15 down to 1; when ende reaches 0 everyone is sent
   	                	// to the fallback server and the reload disables and re-enables the
   	                	// plugins.
   	                	ende--;
   	                	if(ende == 0) {
   	                		sendPlayerLobby();
   	                		Bukkit.getServer().reload();
   	                	}
   	                	for(Player players : Bukkit.getOnlinePlayers()) {
   	                		players.sendMessage(name + "Das Spiel wird in " + ChatColor.GREEN + ende + ChatColor.GRAY + " Sekunden beendet!");
   	                	}
   	                }else {
   		               wartezeit--;
   	                }
   	               } }, 20L, 20L);
            	
            }
            
            private void spawntime2() {
           	 spawntime2task = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() 
	                      { public void run()
	                        { 
	                    		 // Runs each second while spawntime is true; startspiel sets it at
	                    		 // countdown 15 but starts this task only at 0, so the first run
	                    		 // moves schutzzeit from 31 to 30.
	                    		 if(spawntime) {
	                    			 schutzzeit--;
	                        		 // schutzzeit starts at 31, so the first run (after 1 second)
	                        		 // announces the start at 30; after that messages come at 15,
	                        		 // each second from 10 to 1, and the end at 0.
	                        		 if(schutzzeit == 30) {
	                        			 for(Player p : Bukkit.getOnlinePlayers()) {
	                        				 p.sendMessage(name + "Die Schutzzeit beginnt jetzt! Sie geht noch "+ChatColor.GREEN+"30"+ChatColor.GRAY+" Sekunden!");
	                        		 }
	                        		 }
	                        		 if(schutzzeit == 15) {
	                        			 for(Player p : Bukkit.getOnlinePlayers()) {
	                        				 p.sendMessage(name + "Die Schutzzeit ist in "+ChatColor.GREEN+"15"+ChatColor.GRAY+" Sekunden zuende!");
	                        		 }
	                        		 }
	                        		 if(schutzzeit == 0) {
	                        			 for(Player p : Bukkit.getOnlinePlayers()) {
	                        				 p.sendTitle(ChatColor.RED + "Schutzzeit ist jetzt zu Ende", ChatColor.GREEN + "Viel Glück!");
		                        			 p.sendMessage(name + "Die Schutzzeit ist jetzt zuende!" + ChatColor.GREEN + " Viel Spaß beim überleben!");
		                        			 p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASEDRUM, 20, 20);
		                        			 // spawntime is cleared inside the loop over online
		                        			 // players, and the next run then cancels this task.
		                        			 spawntime = false;
	                        		 }
	                        			 // gametime restarts from 0 and then counts minutes after
	                        			 // the protection ends.
	                        			 gametime = 0;
	                        			 gametime();
	                        		 }
	                        		 
	                        		 // Leaves out 0 so the last step shows the title above instead
	                        		 // of a countdown line.
	                        		 if(schutzzeit < 11 && schutzzeit != 0) {
	                        			 for(Player p : Bukkit.getOnlinePlayers()) {
	                        				 p.sendMessage(name + "Die Schutzzeit ist in "+ChatColor.GREEN+schutzzeit+ChatColor.GRAY+" Sekunden zuende!");
	                        		 }
	                        		 }
	                    		 }else {
	                    			 Bukkit.getScheduler().cancelTask(spawntime2task);
	                    		 }
	                        	}
                        	}, 20L, 20L);
            }
            
            protected void gametime() {
            Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable()
	      { public void run()
	         { 
	    	   // First increment comes one second after scheduling and then every 1200 ticks, 60
	    	   // seconds at 20 ticks per second, so gametime is 1 after one second and 3 after two
	    	   // minutes and one second.
	    	   gametime++;
	                        	}
                        	}, 20L, 1200L);
            }
            
            
            
            //Keeps the living players on their spawn points until spawntime1 is switched off.
            private void spawntime1() {
            	 spawntime1task = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable()
	                      { public void run()
	                        {
        	                	// Runs each tick; startspiel clears spawntime1 at countdown 0, and
        	                	// the next run then cancels the task.
        	                	if(spawntime1) {
        	                // The counter pairs the n-th player in lebende with spawn n, the same
        	                // pairing startspiel uses, so each player is held on the spawn it was
        	                // placed on.
        	                int i = 0;
        	                	for(Player p : lebende) {
        	                		i++;
        	                		Location l = spawns.get(i);
        	                		l.setWorld(p.getWorld());
        	                		// Only X and Z are compared, exactly, so vertical movement is
        	                		// left alone while any horizontal step pulls the player back;
        	                		// the stored location has yaw and pitch 0, so the teleport
        	                		// also resets the view direction.
        	                		if(l.getX() == p.getLocation().getX() && l.getZ() == p.getLocation().getZ()) {
        	                			continue;
        	                    	}else {
        	                		p.teleport(l);
        	                		}
        	                		}
	                    		}else {
	                    			Bukkit.getScheduler().cancelTask(spawntime1task);
	                    		}
	                        	}
                        	}, 20L, 1L);
            	
            }
            
            //Reads one configured spawn per tick until no further spawn entry exists.
            public void spawnsaddarray() {
            	// A reading task that is still running is replaced, so only one reads.
            	Bukkit.getScheduler().cancelTask(spawnstask);
            	spawnstask = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable()
	                      { public void run()
	                        {
	                    		// Keys are spawn1, spawn2 and so on with upper-case X, Y and Z
	                    		// children; reading stops at the first gap, so spawn1, spawn2 and
	                    		// spawn4 give two spawns.
	                    		if(getConfig().contains("spawn"+maxplayer)) {
	                                double x  = getConfig().getDouble("spawn"+maxplayer+".X");
	                                double y  = getConfig().getDouble("spawn"+maxplayer+".Y");
	                                double z  = getConfig().getDouble("spawn"+maxplayer+".Z");
	                                Location l = new Location(null, x, y, z);
	                                spawns.put(maxplayer, l);
	                                maxplayer++;
	                    		}else {
	                    			// maxplayer points at the missing number, so lowering it by
	                    			// one leaves the count read; with no spawn1 it ends at 0.
	                    			maxplayer--;
	                    			Bukkit.getScheduler().cancelTask(spawnstask);
	                    		}
	                        	}
                        	}, 20L, 1L);
            }
            //6000 = 5min
            //12000 = 10 min
            //30000 = 25 min
            //36000 = 30 min
          
            public void startspiel() {
            	// countdown starts at 31, so the first run announces 30. Inventories are wiped
            	// every second until the task ends. A countdown already running is replaced, not doubled.
            	Bukkit.getScheduler().cancelTask(countdowntask);
            	countdowntask = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable()
           	      { public void run()
           	         {  countdownb = true;
           	        	 countdown--;
           	        	 for(Player players : Bukkit.getOnlinePlayers()) {
                 	    		players.getInventory().clear();
                 	    	}
           	        	Bukkit.broadcastMessage(name+"In "+ChatColor.GREEN + countdown + ChatColor.GRAY + " Sekunden beginnt das Spiel!");
           	        	// From 15 down to 0, living players hear a sound and get full food and
           	        	// health each second.
           	        	if(countdown < 16) {
           	        		for(Player p : lebende) {
           	        			p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 20, 20);
           	        			p.setFoodLevel(20);
           	        			p.setHealth(20);
           	        		}
           	        	}
           	        	// Reached 31 seconds after the first run: the freeze task is told to stop
           	        	// and the 30-second protection begins; the broadcast above has already
           	        	// said 0 seconds.
           	        	if(countdown == 0) {
           	        		spawntime1 = false;
           	        		spawntime2();
           	        		for(Player p : lebende) {
       	        			p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 20, 20);
       	        			}
           	        		Bukkit.getScheduler().cancelTask(countdowntask);
           	        		}
           	        	// Reached 16 seconds after the first run; setting game also arms gameende,
           	        	// so with only one living player that player wins on the next tick.
           	        	if(countdown == 15) {
           	        		game = true;
           	        		int i = 0;
           	        		// The flags are set inside the loop, so with nobody living they stay
           	        		// false and spawntime1 cancels itself on its first run.
           	        		for(Player p : lebende) {
           	        			i++;
           	        			Location l = spawns.get(i);
           	        			l.setWorld(p.getWorld());
           	        			p.teleport(l);
           	        			spawntime = true;
           	        			spawntime1 = true;
           	        		
           	        		
           	        		}
           	        		spawntime1();
           	        	}
           	        	
           	}
           }, 20L, 20L);
            }
    		private void gamemode3() {
    			Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() { public void run() {
    				// Runs every tick, so any other change to a spectator's game mode is undone
    				// within a tick unless edit mode is on.
    				if(!editmode) {
    					for(Player p : spectator) {
    						p.setGameMode(GameMode.SPECTATOR);
    					}
    				} } }, 20L, 1L);
    			}
        	
    		private void setPrefix() {
    			Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() 
	           				  { public void run()
	                    { for(Player p : Bukkit.getOnlinePlayers()) {
	        				if(!editmode) {
	        					 	String team = "";
	        					 	// Anyone not in lebende, including players who have not joined
	        					 	// the round, is put into the spectator team.
	        					 	if(lebende.contains(p)) {
	        					 		team = "00Spieler";
	        					 		}else{
	        					 			team = "01Spectater";
	        					 		}
	        					 
	        					// A player belongs to at most one team per scoreboard, so adding
	        					// moves the player out of the other team.
	        					sb.getTeam(team).addPlayer(p);
	        					p.setDisplayName(sb.getTeam(team).getPrefix() + p.getName());
	        					// The board is assigned to every online player on each pass of the
	        					// outer loop, so with n players online it is set n times per
	        					// player each tick.
	        					for(Player all : Bukkit.getOnlinePlayers()) {
	        						all.setScoreboard(sb);
	        					}
	        					}
	        		} }
	        				}, 20L, 1L);
    		}
           
    		private void playertest() {
    			Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable()
           				  { public void run()
           				          {
           			
           					   // Runs every 600 ticks, 30 seconds, first after one second, and
           					   // only acts while edit mode is off and neither a round nor a
           					   // countdown is under way.
           					   if(!editmode&&!game&&!countdownb) {
           						   
           						   if(lebende.size() < minplayer) {
           							  
           							 for(Player players : Bukkit.getOnlinePlayers()) {
           								 // With minplayer 4, three living players give 1 and the
           								 // singular Spieler, two give 2 and Spielern; waiting
           								 // players are also fed and healed.
           								 int fehlen = minplayer - lebende.size();
           								 players.setFoodLevel(20);
           								 players.setHealth(20);
           								 if(fehlen == 1) {
           									 players.sendMessage(name + "Das Spiel geht bei " + ChatColor.GREEN + fehlen + ChatColor.GRAY + " weiteren Spieler los!");
           								 }else {
           									 players.sendMessage(name + "Das Spiel geht bei " + ChatColor.GREEN + fehlen + ChatColor.GRAY + " weiteren Spielern los!");
           								 }
           							 }
           							  
           						   }else {
           							   
           							   // The countdown sets countdownb on its first run one second
           							   // later, long before this check runs again 30 seconds on,
           							   // so the round starts once.
           							   startspiel();
           							   
           						   }
           					   
           					   
           				 } }
           				}, 20L, 600L);
    		}		  

	
	private void loadConfig() {
		// Copies the defaults from the config bundled in the plugin jar into the loaded config and
		// writes it out, so keys such as options.editmode exist in the file.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

	
	private void registerEvents() {
		new eve(this);
	}

	
	private void registerCommand() {
		// The sg command must be declared in plugin.yml for getCommand to find it.
		getCommand("sg").setExecutor(new commands(this));
		
	}

    
}
