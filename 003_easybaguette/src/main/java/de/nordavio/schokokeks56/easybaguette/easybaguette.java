/*
 * Adds four named kinds of bread to a Bukkit server: onEnable registers a 3x3 crafting recipe for
 * each, four commands hand them out, and two event handlers react when they are crafted or eaten.
 * Each kind is a plain BREAD stack that differs from the others only by its display name, and
 * every part of the plugin tells them apart by comparing that name case-insensitively. The recipe
 * results, the give methods, the consume handler and the craft handler therefore have to use the
 * same four names. onEnable registers this object as the event listener, and that is what lets the
 * two @EventHandler methods receive events.
 */
package de.nordavio.schokokeks56.easybaguette;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class easybaguette extends JavaPlugin implements Listener {
	@Override
	public void onEnable() {
		
		// The recipe result is one bread named "Baguette". The consume handler and the craft
		// handler both find this item by that name alone.
		ItemStack Baguette = new ItemStack(Material.BREAD, 1);	//Baguette craft recipe
		ItemMeta bg = Baguette.getItemMeta();
		bg.setDisplayName("Baguette");
		Baguette.setItemMeta(bg);
		// Each shape string is one row of the crafting grid: wheat fills the top and bottom rows,
		// and the middle row is sugar, milk bucket, sugar.
		ShapedRecipe baguetteRecipe = new ShapedRecipe(Baguette)
		.shape("www","zmz", "www")
		.setIngredient('w', Material.WHEAT)
		.setIngredient('z', Material.SUGAR)
		.setIngredient('m', Material.MILK_BUCKET);
		getServer().addRecipe(baguetteRecipe);
		
		ItemStack UltraBaguette = new ItemStack(Material.BREAD, 1); //UltraBaguette craft recipe
		ItemMeta ubg = UltraBaguette.getItemMeta();
		ubg.setDisplayName("UltraBaguette");
		UltraBaguette.setItemMeta(ubg);
		// Same grid layout as the Baguette, with diamonds at the middle row's sides and a diamond
		// block in the centre.
		ShapedRecipe ubaguetteRecipe = new ShapedRecipe(UltraBaguette)
		.shape("www","zmz", "www")
		.setIngredient('w', Material.WHEAT)
		.setIngredient('z', Material.DIAMOND)
		.setIngredient('m', Material.DIAMOND_BLOCK);
		getServer().addRecipe(ubaguetteRecipe);
		
		// This is the only recipe whose result stack holds two breads; the other three each yield
		// one.
		ItemStack RottenBaguette = new ItemStack(Material.BREAD, 2); //RottenBaguette craft recipe
		ItemMeta rbg = RottenBaguette.getItemMeta();
		rbg.setDisplayName("RottenBaguette");
		RottenBaguette.setItemMeta(rbg);
		ShapedRecipe rottenRecipe = new ShapedRecipe(RottenBaguette)
		.shape("www","zmz", "www")
		.setIngredient('w', Material.WHEAT)
		.setIngredient('z', Material.SPIDER_EYE)
		.setIngredient('m', Material.FERMENTED_SPIDER_EYE);
		getServer().addRecipe(rottenRecipe);
		
		ItemStack KamikazeBaguette = new ItemStack(Material.BREAD, 1); //KamikazeBaguette craft recipe
		ItemMeta kbg = KamikazeBaguette.getItemMeta();
		kbg.setDisplayName("KamikazeBaguette");
		KamikazeBaguette.setItemMeta(kbg);
		// Eight wheat surround a single TNT in the centre slot; only two ingredient keys are
		// needed.
		ShapedRecipe kamikazeRecipe = new ShapedRecipe(KamikazeBaguette)
		.shape("www","wzw", "www")
		.setIngredient('w', Material.WHEAT)
		.setIngredient('z', Material.TNT);
		getServer().addRecipe(kamikazeRecipe);
		
		// Without this registration, onBaguetteSnacken and onCraftItem would never be called, so
		// eating or crafting these items would behave like ordinary bread.
		this.getServer().getPluginManager().registerEvents(this, this); //Register event listener
		
		this.getLogger().info("Le Baguette is ready for usage");
	}
	@Override
	public void onDisable(){
		this.getLogger().info("Y U NO Baguette? :C");
	}
	
	/**
	 * All four commands use the same argument scheme. With no arguments the sender gets one item.
	 * With one all-digit argument the sender gets that many. Any other single argument is read as
	 * a player name, and that player gets one. With two arguments the first is the player and the
	 * second the amount. More than two returns false. Senders that are not players are refused
	 * with a log line.
	 */
	public boolean onCommand(CommandSender s, Command c, String l, String args[]) {
		if(!(s instanceof Player)) {
			this.getLogger().info("This command has to be used by players.");
			return true;
		}
		Player trigger = (Player)s;
		if (c.getName().equalsIgnoreCase("baguette")){
			if(args.length==0) {
				if(trigger.hasPermission("easybaguette.give")){
					this.givebaguette(trigger, 1);
					trigger.sendMessage("You gave yourself a Baguette");
				}
				else {
					trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette yourself");
				}
			}
			else if(args.length==1) {
				// isNumeric accepts digits only, so "-3" or "2.5" is not an amount and is handled
				// as a player name in the else branch.
				if(StringUtils.isNumeric(args[0])){
					if(trigger.hasPermission("easybaguette.give")){
						// The parsed number becomes the size of a single stack; for example
						// "/baguette 5" creates one stack of five breads named Baguette.
						this.givebaguette(trigger, Integer.valueOf(args[0]));
						trigger.sendMessage("You gave yourself some Baguettes");
					}
					else {
						trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette yourself");
					}
				}
				else {
					//give others a baguette
					if(trigger.hasPermission("easybaguette.giveplayer")){
						// getPlayer returns null when no online player matches the name, which is
						// what the check below handles.
						Player target = this.getServer().getPlayer(args[0]);
						if(target==null) {
							trigger.sendMessage(ChatColor.YELLOW + "Baguette target not found");
						}
						else {
							this.givebaguette(target, 1);
							trigger.sendMessage("You gave a Baguette to " + target.getDisplayName());
							target.sendMessage(trigger.getDisplayName() + " gave a Baguette to you");
						}
					}
					else {
						trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette someone");
					}
				}
			}
			else if(args.length==2) {
				if(trigger.hasPermission("easybaguette.giveplayer")){
					Player target = this.getServer().getPlayer(args[0]);
					if(target==null) {
						trigger.sendMessage(ChatColor.YELLOW + "Baguette target not found");
					}
					else if(StringUtils.isNumeric(args[1])) {
						this.givebaguette(target, Integer.valueOf(args[1]));
						trigger.sendMessage("You gave some Baguette to " + target.getDisplayName());
						target.sendMessage(trigger.getDisplayName() + " gave some Baguettes to you");
					}
					else {
						trigger.sendMessage(ChatColor.RED + "Le ammount is not a number");
						return true;
					}
				}
				else {
					trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette someone");
				}
			}
			else {
				// Returning false tells Bukkit the command was misused, so it shows the command's
				// usage text to the sender.
				return false;
			}
			return true;
		}
		else if(c.getName().equalsIgnoreCase("ultrabaguette")){
			if(args.length==0) {
				if(trigger.hasPermission("ultrabaguette.give")){
					this.giveultrabaguette(trigger, 1);
					trigger.sendMessage("You gave yourself an Ultra Baguette");
				}
				else {
					trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette yourself");
				}
			}
			else if(args.length==1) {
				if(StringUtils.isNumeric(args[0])){
					if(trigger.hasPermission("ultrabaguette.give")){
						this.giveultrabaguette(trigger, Integer.valueOf(args[0]));
						trigger.sendMessage("You gave yourself some Ultra Baguettes");
					}
					else {
						trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette yourself");
					}
				}
				else {
					//give others a baguette
					if(trigger.hasPermission("ultrabaguette.giveplayer")){
						Player target = this.getServer().getPlayer(args[0]);
						if(target==null) {
							trigger.sendMessage(ChatColor.YELLOW + "Baguette target not found");
						}
						else {
							this.giveultrabaguette(target, 1);
							trigger.sendMessage("You gave a UltraBaguette to " + target.getDisplayName());
							target.sendMessage(trigger.getDisplayName() + " gave a UltraBaguette to you");
						}
					}
					else {
						trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette someone");
					}
				}
			}
			else if(args.length==2) {
				if(trigger.hasPermission("ultrabaguette.giveplayer")){
					Player target = this.getServer().getPlayer(args[0]);
					if(target==null) {
						trigger.sendMessage(ChatColor.YELLOW + "Baguette target not found");
					}
					else if(StringUtils.isNumeric(args[1])) {
						this.giveultrabaguette(target, Integer.valueOf(args[1]));
						trigger.sendMessage("You gave some Ultra Baguette to " + target.getDisplayName());
						target.sendMessage(trigger.getDisplayName() + " gave some Ultra Baguettes to you");
					}
					else {
						trigger.sendMessage(ChatColor.RED + "Le ammount is not a number");
						return true;
					}
				}
				else {
					trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette someone");
				}
			}
			else {
				return false;
			}
			return true;
		}
		else if(c.getName().equalsIgnoreCase("rottenbaguette")){
			if(args.length==0) {
				if(trigger.hasPermission("rottenbaguette.give")){
					this.giverottenbaguette(trigger, 1);
					trigger.sendMessage("You gave yourself a Rotten Baguette");
				}
				else {
					trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette yourself");
				}
			}
			else if(args.length==1) {
				if(StringUtils.isNumeric(args[0])){
					if(trigger.hasPermission("rottenbaguette.give")){
						this.giverottenbaguette(trigger, Integer.valueOf(args[0]));
						trigger.sendMessage("You gave yourself some Rotten Baguettes");
					}
					else {
						trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette yourself");
					}
				}
				else {
					//give others a baguette
					if(trigger.hasPermission("rottenbaguette.giveplayer")){
						Player target = this.getServer().getPlayer(args[0]);
						if(target==null) {
							trigger.sendMessage(ChatColor.YELLOW + "Baguette target not found");
						}
						else {
							this.giverottenbaguette(target, 1);
							trigger.sendMessage("You gave a Rotten Baguette to " + target.getDisplayName());
							target.sendMessage(trigger.getDisplayName() + " gave a Rotten Baguette to you");
						}
					}
				}
			}
			else if(args.length==2) {
				if(trigger.hasPermission("rottenbaguette.giveplayer")){
					Player target = this.getServer().getPlayer(args[0]);
					if(target==null) {
						trigger.sendMessage(ChatColor.YELLOW + "Baguette target not found");
					}
					else if(StringUtils.isNumeric(args[1])) {
						this.giverottenbaguette(target, Integer.valueOf(args[1]));
						trigger.sendMessage("You gave some Rotten Baguettes to " + target.getDisplayName());
						target.sendMessage(trigger.getDisplayName() + " gave some Rotten Baguettes to you");
					}
					else {
						trigger.sendMessage(ChatColor.RED + "Le ammount is not a number");
						return true;
					}
				}
			}
			else {
				return false;
			}
			return true;
		}
		else if(c.getName().equalsIgnoreCase("kamikazebaguette")){
			if(args.length==0) {
				if(trigger.hasPermission("kamikazebaguette.give")){
					this.givekamikazebaguette(trigger, 1);
					trigger.sendMessage("You gave yourself a Kamikaze Baguette");
				}
				else {
					trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette yourself");
				}
			}
			else if(args.length==1) {
				if(StringUtils.isNumeric(args[0])){
					if(trigger.hasPermission("kamikazebaguette.give")){
						this.givekamikazebaguette(trigger, Integer.valueOf(args[0]));
						trigger.sendMessage("You gave yourself some Kamikaze Baguettes");
					}
					else {
						trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette yourself");
					}
				}
				else {
					//give others a baguette
					if(trigger.hasPermission("kamikazebaguette.giveplayer")){
						Player target = this.getServer().getPlayer(args[0]);
						if(target==null) {
							trigger.sendMessage(ChatColor.YELLOW + "Baguette target not found");
						}
						else {
							this.givekamikazebaguette(target, 1);
							trigger.sendMessage("You gave a kamikaze Baguette to " + target.getDisplayName());
							target.sendMessage(trigger.getDisplayName() + " gave a Kamikaze Baguette to you");
						}
					}
					else {
						trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette someone");
					}
				}
			}
			else if(args.length==2) {
				if(trigger.hasPermission("kamikazebaguette.giveplayer")){
					Player target = this.getServer().getPlayer(args[0]);
					if(target==null) {
						trigger.sendMessage(ChatColor.YELLOW + "Baguette target not found");
					}
					else if(StringUtils.isNumeric(args[1])) {
						this.givekamikazebaguette(target, Integer.valueOf(args[1]));
						trigger.sendMessage("You gave some Kamikaze Baguettes to " + target.getDisplayName());
						target.sendMessage(trigger.getDisplayName() + " gave some Kamikaze Baguettes to you");
					}
					else {
						trigger.sendMessage(ChatColor.RED + "Le ammount is not a number");
						return true;
					}
				}
				else {
					trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette someone");
				}
			}
			else {
				return false;
			}
			return true;
		}
		// Reached only for command names that none of the four branches match; it reports success
		// without doing anything.
		return true;
	}
	@EventHandler
	private void onBaguetteSnacken(PlayerItemConsumeEvent e) { //Buff handling
		ItemStack item = e.getItem();
		Player trigger = e.getPlayer();
		if(item.getType().equals(Material.BREAD)) {
			if(item.hasItemMeta()) {
				if(item.getItemMeta().hasDisplayName()) {
					if(item.getItemMeta().getDisplayName().equalsIgnoreCase("baguette")) {
						// Sets hunger and saturation to 20, the top of the food bar, no matter
						// what they were before.
						trigger.setFoodLevel(20);
						trigger.setSaturation(20);
						// Absorption II for 30 seconds (600 ticks).
						trigger.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 30*20, 1), true);
						
						trigger.playSound(trigger.getEyeLocation(), Sound.PORTAL_TRAVEL, 1, 1);
						trigger.playEffect(trigger.getEyeLocation(), Effect.ENDER_SIGNAL, 0);
					}
					if(item.getItemMeta().getDisplayName().equalsIgnoreCase("ultrabaguette")) {
						trigger.setFoodLevel(20);
						trigger.setSaturation(20);
						// Health Boost II for 40 s, Jump Boost III (amplifier 2) for 100 s,
						// Regeneration V (amplifier 4) for 30 s, Resistance II for 50 s, and Water
						// Breathing for 150 s.
						trigger.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, 40*20, 1), true);
						trigger.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 100*20, 2), true);
						trigger.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 30*20, 4), true);
						trigger.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 50*20, 1), true);
						trigger.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, 150*20, 1), true);
						
						trigger.playSound(trigger.getEyeLocation(), Sound.LEVEL_UP, 1, 1);
						trigger.playEffect(trigger.getEyeLocation(), Effect.CLICK1, 0);
					}
					if(item.getItemMeta().getDisplayName().equalsIgnoreCase("rottenbaguette")) {
						// Hunger is set to exactly 10 and saturation to 0. A player above 10 loses
						// food, while a starving player actually gains some.
						trigger.setFoodLevel(10);
						trigger.setSaturation(0);
						// Wither II for 15 s (300 ticks) and Slowness II for 35 s (700 ticks).
						trigger.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 15*20, 1), true);
						trigger.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 35*20, 1), true);
						
						trigger.playSound(trigger.getEyeLocation(), Sound.WITHER_SPAWN, 1, 1);
						trigger.playEffect(trigger.getEyeLocation(), Effect.MOBSPAWNER_FLAMES, 0);
					}
					if(item.getItemMeta().getDisplayName().equalsIgnoreCase("kamikazebaguette")) {
						// Setting health to 0 kills the eater, and the explosion is then created
						// at the same position.
						trigger.setHealth(0);
						// A power of 4 matches a vanilla TNT blast, so the explosion can also hurt
						// nearby players and blocks.
						float explosionPower = 4;
						trigger.getWorld().createExplosion(trigger.getLocation(), explosionPower);
						trigger.playEffect(trigger.getLocation(), Effect.SMOKE, 10);
						trigger.playSound(trigger.getEyeLocation(), Sound.ENDERDRAGON_DEATH, 1, 1);
					}
				}
			}
		}
	}
	@EventHandler
	private void onCraftItem(CraftItemEvent ev)
	{
		// Only crafting in a workbench view is checked; these recipes need the full 3x3 grid.
		if (!(ev.getView().getType().equals(InventoryType.WORKBENCH)))
			return;
		
		// Casting getWhoClicked to Player assumes only players trigger CraftItemEvent.
		Player trigger = (Player)ev.getWhoClicked();
		// Results without a custom display name, such as every vanilla recipe, leave before any
		// name check runs.
		if (!ev.getRecipe().getResult().hasItemMeta() || !ev.getRecipe().getResult().getItemMeta().hasDisplayName())
			return;
		
		// Each named result needs its own ".craft" permission. Cancelling the event stops the
		// craft and keeps the ingredients in the grid.
		if (ev.getRecipe().getResult().getItemMeta().getDisplayName().equalsIgnoreCase("baguette")){
			if (!trigger.hasPermission("easybaguette.craft")){
				ev.setCancelled(true);
				trigger.sendMessage("You have to permission to bake delicious Baguette");
			}
		}
		// Checked against ultrabaguette.craft.
		if(ev.getRecipe().getResult().getItemMeta().getDisplayName().equalsIgnoreCase("ultrabaguette")){
			if (!trigger.hasPermission("ultrabaguette.craft")){
				ev.setCancelled(true);
				trigger.sendMessage("You have to permission to bake an delicious Ultra Baguette");
			}
		}
		// Checked against rottenbaguette.craft. The whole craft is cancelled, including the
		// two-bread result.
		if(ev.getRecipe().getResult().getItemMeta().getDisplayName().equalsIgnoreCase("rottenbaguette")){
			if (!trigger.hasPermission("rottenbaguette.craft")){
				ev.setCancelled(true);
				trigger.sendMessage("You have to permission to bake a disgusting Rotten Baguette");
			}
		}
		// Checked against kamikazebaguette.craft.
		if(ev.getRecipe().getResult().getItemMeta().getDisplayName().equalsIgnoreCase("kamikazebaguette")){
			if (!trigger.hasPermission("kamikazebaguette.craft")){
				ev.setCancelled(true);
				trigger.sendMessage("You have to permission to bake a dangerous kamikaze Baguette!");
			}
		}
	}
	/**
	 * Builds one stack of the given size named "Baguette", the name the handlers look for.
	 * firstEmpty returns -1 when no slot is free, and in that case the stack is dropped at the
	 * player's feet. Otherwise a copy goes into the first empty slot. Partly filled bread stacks
	 * are not merged into, so a full inventory always leads to a drop.
	 */
	void givebaguette(Player player, Integer ammount) { //Item generation
		ItemStack Baguette = new ItemStack(Material.BREAD, ammount);
		ItemMeta bg = Baguette.getItemMeta();
		bg.setDisplayName("Baguette");
		Baguette.setItemMeta(bg);
		if(player.getInventory().firstEmpty()==-1) {
			player.getWorld().dropItemNaturally(player.getLocation(), Baguette);
		}
		else {
			player.getInventory().setItem(player.getInventory().firstEmpty(), Baguette.clone());
		}
	}
	/**
	 * Same delivery as givebaguette, naming the stack "UltraBaguette" to match the recipe and the
	 * handlers.
	 */
	void giveultrabaguette(Player player, Integer ammount) { //Item generation
		ItemStack UltraBaguette = new ItemStack(Material.BREAD, ammount);
		ItemMeta ubg = UltraBaguette.getItemMeta();
		ubg.setDisplayName("UltraBaguette");
		UltraBaguette.setItemMeta(ubg);
		if(player.getInventory().firstEmpty()==-1) {
			player.getWorld().dropItemNaturally(player.getLocation(), UltraBaguette);
		}
		else {
			player.getInventory().setItem(player.getInventory().firstEmpty(), UltraBaguette.clone());
		}
	}
	/**
	 * Same delivery as givebaguette, named "RottenBaguette"; the command amount is used directly,
	 * not doubled as in the recipe.
	 */
	void giverottenbaguette(Player player, Integer ammount) { //Item generation
		ItemStack RottenBaguette = new ItemStack(Material.BREAD, ammount);
		ItemMeta rbg = RottenBaguette.getItemMeta();
		rbg.setDisplayName("RottenBaguette");
		RottenBaguette.setItemMeta(rbg);
		if(player.getInventory().firstEmpty()==-1) {
			player.getWorld().dropItemNaturally(player.getLocation(), RottenBaguette);
		}
		else {
			player.getInventory().setItem(player.getInventory().firstEmpty(), RottenBaguette.clone());
		}
	}
	/**
	 * Same delivery as givebaguette, named "KamikazeBaguette"; eating any item from this stack
	 * triggers the deadly explosion branch.
	 */
	void givekamikazebaguette(Player player, Integer ammount) { //Item generation
		ItemStack KamikazeBaguette = new ItemStack(Material.BREAD, ammount);
		ItemMeta kbg = KamikazeBaguette.getItemMeta();
		kbg.setDisplayName("KamikazeBaguette");
		KamikazeBaguette.setItemMeta(kbg);
		if(player.getInventory().firstEmpty()==-1) {
			player.getWorld().dropItemNaturally(player.getLocation(), KamikazeBaguette);
		}
		else {
			player.getInventory().setItem(player.getInventory().firstEmpty(), KamikazeBaguette.clone());
		}
	}
}
