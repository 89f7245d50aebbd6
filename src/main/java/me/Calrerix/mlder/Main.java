/*
 * Bukkit plugin that draws OBJ models as repeating particle outlines and can also place a model
 * once as blocks. Displayed models live in maps keyed by the same Location: model, file name,
 * particle name and scale. The maps are filled at enable from the config and by /mlder load, and a
 * repeating task started in onEnable redraws every entry in locs. The selected map links each
 * player to the model they loaded last, which save writes to the config and delete drops. Deleting
 * a saved name clears all maps and rebuilds them from the config, while build renders once and
 * stores nothing.
 */
package me.Calrerix.mlder;

import com.momchil_atanasov.data.front.error.WFException;
import com.momchil_atanasov.data.front.parser.IOBJParser;
import com.momchil_atanasov.data.front.parser.OBJModel;
import com.momchil_atanasov.data.front.parser.OBJParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.shadow.objectrenderer.BaseMesh;
import me.shadow.objectrenderer.object.PointBufferBuilder;
import me.shadow.objectrenderer.object.PrimitiveBuilder;
import me.shadow.objectrenderer.renderer.BlockRenderer;
import me.shadow.objectrenderer.renderer.PointRenderer;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class Main extends JavaPlugin implements CommandExecutor, Listener {
	/**
	 * Parsed model per display point. The redraw task iterates these keys and looks up parts and
	 * scales with each key, so every entry here needs matching entries there.
	 */
	public Map<Location, OBJModel> locs = new HashMap<Location, OBJModel>();
	/**
	 * Model file name without .obj, filled only by load; save reads it to write the filename
	 * entry.
	 */
	public Map<Location, String> filenames = new HashMap<Location, String>();
	public Map<Location, String> parts = new HashMap<Location, String>();
	public Map<Location, Integer> scales = new HashMap<Location, Integer>();
	/**
	 * Each player's most recent load location, the key that save and argument-less delete use into
	 * the other maps.
	 */
	public Map<Player, Location> selected = new HashMap<Player, Location>();
	@SuppressWarnings("deprecation")
	@Override
	public void onEnable() {
		getCommand("mlder").setExecutor(this);
		// Runs on the main thread, first after 1 tick and then every 7 ticks. Each run rebuilds a
		// point mesh for every stored model, scaled equally on all three axes by the stored
		// integer, and renders it with the stored particle at a count of 1.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				for(Location loc : locs.keySet()){
					 
					new BaseMesh(locs.get(loc))
					    .build(new PointBufferBuilder().scale(new Vector(scales.get(loc), scales.get(loc), scales.get(loc))))
					    .setBaseLocation(loc)
					    .setRenderer(
					        new PointRenderer()
					        .setParticle(Particle.valueOf(parts.get(loc)))
					        .setCount(1))
					    .render();
					
				}
			}
		}, 1, 7);
		// Each top-level config key is one saved model. Its loc is stored as x%y%z%world, e.g.
		// 10.5%64.0%-3.2%world gives x 10.5, y 64.0, z -3.2 in the world named world.
		for(String key : getConfig().getKeys(false)){
		  String[] loc = getConfig().getString(key+".loc").split("%");
		  float x = Float.parseFloat(loc[0]);
		  float y = Float.parseFloat(loc[1]);
		  float z = Float.parseFloat(loc[2]);
		  World w = getServer().getWorld(loc[3]);
		  final Location lc = new Location(w, x, y, z);
		  String filename = getConfig().getString(key+".filename");
		  String particle = getConfig().getString(key+".particle");
		  int scale = getConfig().getInt(key+".scale");
		    // A missing or unparsable file is only logged, so that key is skipped and the
		    // remaining keys still load.
		    try (FileInputStream fs = new FileInputStream("plugins/ModelLoader/objs/"+filename+".obj")) {
			    IOBJParser parser = new OBJParser();
			    OBJModel model = parser.parse(fs);
			    locs.put(lc, model);
			    parts.put(lc, particle);
			    scales.put(lc, scale);
		    } catch (FileNotFoundException e) {
		    	e.printStackTrace();
		    } catch (WFException e) {
		    	e.printStackTrace();
		    } catch (IOException e) {
		    	e.printStackTrace();
		    }
		}
	}
	
	@Override
	public void onDisable() {
		
	}
	
	/**
	 * Resolves name to a canonical .obj file inside plugins/ModelLoader/objs and throws
	 * FileNotFoundException when it lands outside. For example, ../config resolves to
	 * plugins/ModelLoader/config.obj and is rejected. Path.startsWith compares whole path
	 * elements, so a sibling folder such as objs2 does not count as inside.
	 */
	private File modelFile(String name) throws IOException {
		File base = new File("plugins/ModelLoader/objs").getCanonicalFile();
		File file = new File(base, name + ".obj").getCanonicalFile();
		if(!file.toPath().startsWith(base.toPath())){
			throw new FileNotFoundException(name);
		}
		return file;
	}
	
	/**
	 * Always returns true, so Bukkit never prints the usage text and errors reach the player only
	 * as messages. Subcommands are separate if checks, and an unknown first argument gets no
	 * reply.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		if(!(sender instanceof Player)){
			sender.sendMessage(ChatColor.RED + "Only players can use this command :)");
			return true;
		}
		Player p = (Player)sender;
		if(p.hasPermission("mlder.use")){
			if(args.length > 0){
				if(args[0].equals("build")){
					if(args.length > 1){
						if(args.length > 2){
							if(args.length > 3){
								IOBJParser parser = new OBJParser();
								// A FileNotFoundException from modelFile and any other read error
								// land in the IOException catch below.
								try (FileInputStream fs = new FileInputStream(modelFile(args[1]))) {
									float scale = Float.parseFloat(args[3]);
									OBJModel model = parser.parse(fs);
									BaseMesh mesh = new BaseMesh(model);
									PrimitiveBuilder b = new PrimitiveBuilder();
								    // Scale is a float here, unlike load. The mesh is anchored at
								    // the player's position, and the renderer places 50 blocks per
								    // tick with a 1 tick delay, so a large model finishes over
								    // many ticks.
								    mesh.build(b).setScale(new Vector(scale, scale, scale)).setBaseLocation(p.getLocation())
								.setRenderer(new BlockRenderer().setMaterial(Material.valueOf(args[2])).setBlocksPerTick(50).setTickDelay(1).setFaceThickness(1)).render();
								    p.sendMessage(ChatColor.GREEN + "Build in progress... Do not stop server.");
								} catch (IOException e) {
									p.sendMessage(ChatColor.RED + "File does not exist!");
									e.printStackTrace();
								} catch (NumberFormatException e) {
									p.sendMessage(ChatColor.RED + "Error! Scale must be a number :)");
								} catch (IllegalArgumentException e) {
									p.sendMessage(ChatColor.RED + "Error! Material not found - Eg.: GLOWSTONE, STONE, NETHERRACK :)");
								}
							}else{
								p.sendMessage(ChatColor.RED + "Enter scale :)");
							}
						}else{
							p.sendMessage(ChatColor.RED + "Type in Material.. Eg.: GLOWSTONE, STONE, NETHERRACK :)");
						}
					}else{
						p.sendMessage(ChatColor.RED + "Type in file name :)");
					}
				}
				if(args[0].equals("save")){
					if(args.length > 1){
						// Saving needs a model loaded by this player, since every saved value
						// except loc comes from the selection.
						if(!selected.containsKey(p)){
							p.sendMessage(ChatColor.RED + "Load a model first :)");
							return true;
						}
						p.sendMessage(ChatColor.GREEN + "Saving....");
						// Both branches write the same entries and overwrite an existing name. The
						// loc written is where the player stands now, not the selected key, while
						// filename, particle and scale come from the selected model.
						if(getConfig().isSet(args[1]+".loc") == false){
							getConfig().set(args[1]+".loc", p.getLocation().getX() + "%" + p.getLocation().getY() + "%" + p.getLocation().getZ() + "%" + p.getLocation().getWorld().getName());
							getConfig().set(args[1]+".filename", filenames.get(selected.get(p)));
							getConfig().set(args[1]+".particle", parts.get(selected.get(p)));
							getConfig().set(args[1]+".scale", scales.get(selected.get(p)));
							// Only the config file changes; the models shown in memory stay as
							// they are.
							saveConfig();
							p.sendMessage(ChatColor.GREEN + "Saved!");
						}else{
							getConfig().set(args[1]+".loc", p.getLocation().getX() + "%" + p.getLocation().getY() + "%" + p.getLocation().getZ() + "%" + p.getLocation().getWorld().getName());
							getConfig().set(args[1]+".filename", filenames.get(selected.get(p)));
							getConfig().set(args[1]+".particle", parts.get(selected.get(p)));
							getConfig().set(args[1]+".scale", scales.get(selected.get(p)));
							saveConfig();
							p.sendMessage(ChatColor.GREEN + "Saved!");
						}
					}else{
						p.sendMessage(ChatColor.RED + "Please, specify name of saved structure :)");
					}
				}
				if(args[0].equals("delete")){
					if(args.length > 1){
						p.sendMessage(ChatColor.GREEN + "Deleting....");
						// Removing the section and rebuilding every map from the remaining config
						// also drops every loaded but unsaved model and every player's selection.
						if(getConfig().isSet(args[1]+".loc")){
							getConfig().set(args[1], null);
							saveConfig();
							p.sendMessage(ChatColor.GREEN + "Deleted!");
							locs.clear();
							parts.clear();
							filenames.clear();
							scales.clear();
							selected.clear();
							//Reload model files
							for(String key : getConfig().getKeys(false)){
							  String[] loc = getConfig().getString(key+".loc").split("%");
							  float x = Float.parseFloat(loc[0]);
							  float y = Float.parseFloat(loc[1]);
							  float z = Float.parseFloat(loc[2]);
							  World w = getServer().getWorld(loc[3]);
							  final Location lc = new Location(w, x, y, z);
							  String filename = getConfig().getString(key+".filename");
							  String particle = getConfig().getString(key+".particle");
							  int scale = getConfig().getInt(key+".scale");
							    try (FileInputStream fs = new FileInputStream("plugins/ModelLoader/objs/"+filename+".obj")) {
								    IOBJParser parser = new OBJParser();
								    OBJModel model = parser.parse(fs);
								    locs.put(lc, model);
								    parts.put(lc, particle);
								    scales.put(lc, scale);
							    } catch (FileNotFoundException e) {
							    	e.printStackTrace();
							    } catch (WFException e) {
							    	e.printStackTrace();
							    } catch (IOException e) {
							    	e.printStackTrace();
							    }
							}
						}else{
							p.sendMessage(ChatColor.RED + "This structure save does not exist!");
						}
					}else{
						// With no name given, only the caller's selection is removed from memory.
						// The config is untouched, so a saved copy appears again at the next
						// enable.
						locs.remove(selected.get(p));
						filenames.remove(selected.get(p));
						parts.remove(selected.get(p));
						scales.remove(selected.get(p));
						selected.remove(p);
						p.sendMessage(ChatColor.GREEN + "Current selection deleted!");
					}
				}
				//Model prehravanie
				if(args[0].equals("load")){
					if(args.length > 1){
						if(args.length > 2){
							if(args.length > 3){
								String part = args[2];
								//Testing particle
								try{
									// Checked before the file is opened, so a bad name aborts with
									// nothing stored. The redraw task calls valueOf again on the
									// stored string.
									Particle.valueOf(part);
								}catch(Exception e){
									p.sendMessage(ChatColor.RED + "Error! Particle not found - Particle example: CRIT, CRIT_MAGIC etc.");
									return true;
								}
								//Testing model
								try (FileInputStream fs = new FileInputStream(modelFile(args[1]))) {
								    // Parsed before the model, so a non-integer scale such as 1.5
								    // stops the load before parsing, because scales holds Integer.
								    int scale = Integer.parseInt(args[3]);
								    IOBJParser parser = new OBJParser();
								    OBJModel model = parser.parse(fs);
								    p.sendMessage(ChatColor.GREEN + "File found, loading object into memory...");
								    // Every put keys on p.getLocation(). Location equality covers
								    // world, coordinates, yaw and pitch, so loading again at an
								    // identical position and facing replaces the earlier model.
								    locs.put(p.getLocation(), model);
								    p.sendMessage(ChatColor.GREEN + "Done.. Adding particle to list..");
								    parts.put(p.getLocation(), part);
								    scales.put(p.getLocation(), scale);
								    // Points the player at the newest model; an earlier one keeps
								    // being drawn but can no longer be saved or deleted through
								    // the selection.
								    selected.put(p, p.getLocation());
								    filenames.put(p.getLocation(), args[1]);
								    p.sendMessage(ChatColor.YELLOW + "Done.. Everything is OK and ready..");
								} catch (FileNotFoundException e) {
									p.sendMessage(ChatColor.RED + "File not found!");
								    e.printStackTrace();
								} catch (WFException e) {
									p.sendMessage(ChatColor.RED + "Error parsing file!");
								    e.printStackTrace();
								} catch (IOException e) {
									p.sendMessage(ChatColor.RED + "Error accessing file!");
								    e.printStackTrace();
								} catch (NumberFormatException e) {
									p.sendMessage(ChatColor.RED + "Error! Scale must be a whole number :)");
								}
							}else{
								p.sendMessage(ChatColor.RED + "Please, specify scale :)");
							}
						}else{
							p.sendMessage(ChatColor.RED + "Please, specify particle :)");
						}
					}else{
						p.sendMessage(ChatColor.RED + "Please, specify file :)");
					}
				}
			}else{
				// Shown when /mlder is typed with no arguments.
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b=============&c&lModel Loader&b============="));
    			p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b- &e/mlder load &7loads a model to your position"));
    			p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b- &e/mlder save &7saves current model"));
    			p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b- &e/mlder delete &7deletes current model"));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b=============&c&lPluginMaker&b============="));
			}
		}else{
			// Reached when the player lacks mlder.use.
			p.sendMessage(ChatColor.RED+"You do not have permission to use this particular command :)");
		}
		return true;
	}
}
