/*
 * Adds three named bread items, Baguette, UltraBaguette and RottenBaguette, as shaped crafting
 * recipes, gives them out through three chat commands, and applies food and potion effects when
 * one is eaten. A custom item is told apart from plain bread only by its display name, compared
 * ignoring case. The names set in onEnable and in the give helpers must therefore match the
 * strings checked in onBaguetteSnacken and onCraftItem. onEnable registers this class as a
 * listener, which the two event handlers need in order to run. Each command maps no argument, a
 * number, a player name, or a name plus a number onto one of the give helpers.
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

/**
 * The plugin object is also its own event listener, so one instance handles recipes, commands and
 * events.
 */
public class easybaguette extends JavaPlugin implements Listener {

	@Override
	public void onEnable() {
		// The recipe result carries the display name "Baguette", and that name is the only thing
		// the eat and craft handlers look for.
		ItemStack Baguette = new ItemStack(Material.BREAD, 1);
		ItemMeta bg = Baguette.getItemMeta();
		bg.setDisplayName("Baguette");
		Baguette.setItemMeta(bg);

		// Baguette Recipe
		ShapedRecipe baguetteRecipe = new ShapedRecipe(Baguette).shape("www", "zmz", "www").setIngredient('w', Material.WHEAT).setIngredient('z', Material.SUGAR)
				.setIngredient('m', Material.MILK_BUCKET);
		// All three recipes share the shape of wheat in the top and bottom rows with z, m, z in
		// the middle; they differ only in the z and m ingredients, so each ingredient set yields
		// its own result.
		getServer().addRecipe(baguetteRecipe);

		ItemStack UltraBaguette = new ItemStack(Material.BREAD, 1);
		ItemMeta ubg = UltraBaguette.getItemMeta();
		ubg.setDisplayName("UltraBaguette");
		UltraBaguette.setItemMeta(ubg);

		// Ultra Baguette Recipe
		ShapedRecipe ubaguetteRecipe = new ShapedRecipe(UltraBaguette).shape("www", "zmz", "www").setIngredient('w', Material.WHEAT).setIngredient('z', Material.DIAMOND)
				.setIngredient('m', Material.DIAMOND_BLOCK);
		getServer().addRecipe(ubaguetteRecipe);

		// The rotten recipe yields two loaves per craft, while the other two yield one.
		ItemStack RottenBaguette = new ItemStack(Material.BREAD, 2);
		ItemMeta rbg = RottenBaguette.getItemMeta();
		rbg.setDisplayName("RottenBaguette");
		RottenBaguette.setItemMeta(rbg);

		// Rotten Baguette Recipe
		ShapedRecipe rottenRecipe = new ShapedRecipe(RottenBaguette).shape("www", "zmz", "www").setIngredient('w', Material.WHEAT).setIngredient('z', Material.SPIDER_EYE)
				.setIngredient('m', Material.FERMENTED_SPIDER_EYE);
		getServer().addRecipe(rottenRecipe);

		// Without this registration neither onBaguetteSnacken nor onCraftItem is called, so eating
		// gives no effects and crafting is never permission-checked.
		getServer().getPluginManager().registerEvents(this, this);

		getLogger().info(ChatColor.AQUA + "Version 3.0 is enabled! Have fun! :)");
	}

	@Override
	public void onDisable() {
		getLogger().info(ChatColor.RED + "Y U NO Baguette? :C");

	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Senders that are not players are refused before the command name is checked, and
		// returning true keeps Bukkit from printing the usage text.
		if (!(sender instanceof Player)) {
			getLogger().info("This command has to be used by players.");
			return true;
		}
		Player trigger = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("baguette")) {
			if (args.length == 0) {
				if (trigger.hasPermission("easybaguette.give")) {
					givebaguette(trigger, 1);
					trigger.sendMessage("You gave yourself a Baguette");
				} else {
					trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette yourself");
				}
			} else if (args.length == 1) {
				// isNumeric accepts only digits, so "-5" or "1.5" fails the test and is looked up
				// as a player name in the else branch.
				if (StringUtils.isNumeric(args[0])) {
					if (trigger.hasPermission("easybaguette.give")) {
						// For example "/baguette 5" parses 5 and hands the player one stack of
						// five Baguettes.
						Integer ammount = Integer.valueOf(args[0]);
						givebaguette(trigger, ammount);
						trigger.sendMessage("You gave yourself some Baguettes");
					} else {
						trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette yourself");
					}
				} else {
					// Giving to another player is checked against the separate giveplayer
					// permission, not the give permission used for self-gifts.
					if (trigger.hasPermission("easybaguette.giveplayer")) {
						Player target = getServer().getPlayer(args[0]);
						if (target == null) {
							trigger.sendMessage(ChatColor.YELLOW + "Baguette target not found");
						} else {
							givebaguette(target, 1);
							trigger.sendMessage("You gave a Baguette to " + target.getDisplayName());
							target.sendMessage(trigger.getDisplayName() + " gave a Baguette to you");
						}
					} else {
						trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette someone");
					}
				}
			} else if (args.length == 2) {
				// With two arguments the first is the target and the second the amount; the target
				// lookup runs first, so an unknown player is reported even when the amount is also
				// invalid.
				if (trigger.hasPermission("easybaguette.giveplayer")) {
					Player target = getServer().getPlayer(args[0]);
					if (target == null) {
						trigger.sendMessage(ChatColor.YELLOW + "Baguette target not found");
					} else if (!StringUtils.isNumeric(args[1])) {
						trigger.sendMessage(ChatColor.RED + "Le ammount is not a number");
						return true;
					} else {
						Integer ammount = Integer.valueOf(args[1]);
						givebaguette(target, ammount);
						trigger.sendMessage("You gave some Baguette to " + target.getDisplayName());
						target.sendMessage(trigger.getDisplayName() + " gave some Baguettes to you");
					}
				} else {
					trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette someone");
				}
			} else {
				// Returning false for three or more arguments makes Bukkit show the command's
				// usage message.
				return false;
			}
			return true;
		} else if (cmd.getName().equalsIgnoreCase("ultrabaguette")) {
			if (args.length == 0) {
				if (trigger.hasPermission("ultrabaguette.give")) {
					giveultrabaguette(trigger, 1);
					trigger.sendMessage("You gave yourself an Ultra Baguette");
				} else {
					trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette yourself");
				}
			} else if (args.length == 1) {
				if (StringUtils.isNumeric(args[0])) {
					if (trigger.hasPermission("ultrabaguette.give")) {
						Integer ammount = Integer.valueOf(args[0]);
						giveultrabaguette(trigger, ammount);
						trigger.sendMessage("You gave yourself some Ultra Baguettes");
					} else {
						trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette yourself");
					}
				} else {
					if (trigger.hasPermission("ultrabaguette.giveplayer")) {
						Player target = getServer().getPlayer(args[0]);
						if (target == null) {
							trigger.sendMessage(ChatColor.YELLOW + "Baguette target not found");
						} else {
							giveultrabaguette(target, 1);
							trigger.sendMessage("You gave a UltraBaguette to " + target.getDisplayName());
							target.sendMessage(trigger.getDisplayName() + " gave a UltraBaguette to you");
						}
					} else {
						trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette someone");
					}
				}
			} else if (args.length == 2) {
				if (trigger.hasPermission("ultrabaguette.giveplayer")) {
					Player target = getServer().getPlayer(args[0]);
					if (target == null) {
						trigger.sendMessage(ChatColor.YELLOW + "Baguette target not found");
					} else if (!StringUtils.isNumeric(args[1])) {
						trigger.sendMessage(ChatColor.RED + "Le ammount is not a number");
						return true;
					} else {
						Integer ammount = Integer.valueOf(args[1]);
						giveultrabaguette(target, ammount);
						trigger.sendMessage("You gave some Ultra Baguette to " + target.getDisplayName());
						target.sendMessage(trigger.getDisplayName() + " gave some Ultra Baguettes to you");
					}
				} else {
					trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette someone");
				}
			} else {
				return false;
			}
			return true;
		} else if (cmd.getName().equalsIgnoreCase("rottenbaguette")) {
			if (args.length == 0) {
				if (trigger.hasPermission("rottenbaguette.give")) {
					giverottenbaguette(trigger, 1);
					trigger.sendMessage("You gave yourself a Rotten Baguette");
				} else {
					trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette yourself");
				}
			} else if (args.length == 1) {
				if (StringUtils.isNumeric(args[0])) {
					if (trigger.hasPermission("rottenbaguette.give")) {
						Integer ammount = Integer.valueOf(args[0]);
						giverottenbaguette(trigger, ammount);
						trigger.sendMessage("You gave yourself some Rotten Baguettes");
					} else {
						trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette yourself");
					}
				} else {
					if (trigger.hasPermission("rottenbaguette.giveplayer")) {
						Player target = getServer().getPlayer(args[0]);
						if (target == null) {
							trigger.sendMessage(ChatColor.YELLOW + "Baguette target not found");
						} else {
							giverottenbaguette(target, 1);
							trigger.sendMessage("You gave a Rotten Baguette to " + target.getDisplayName());
							target.sendMessage(trigger.getDisplayName() + " gave a Rotten Baguette to you");
						}
					} else {
						trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette someone");
					}
				}
			} else if (args.length == 2) {
				if (trigger.hasPermission("rottenbaguette.giveplayer")) {
					Player target = getServer().getPlayer(args[0]);
					if (target == null) {
						trigger.sendMessage(ChatColor.YELLOW + "Baguette target not found");
					} else if (!StringUtils.isNumeric(args[1])) {
						trigger.sendMessage(ChatColor.RED + "Le ammount is not a number");
						return true;
					} else {
						Integer ammount = Integer.valueOf(args[1]);
						giverottenbaguette(target, ammount);
						trigger.sendMessage("You gave some Rotten Baguettes to " + target.getDisplayName());
						target.sendMessage(trigger.getDisplayName() + " gave some Rotten Baguettes to you");
					}
				}
			}
			// Every argument count in this branch reaches this line, so a call with three or more
			// arguments also returns true without a message.
			return true;
		}
		// Command names other than the three handled above return false.
		return false;
	}

	/**
	 * Reacts to a player eating; the nested checks skip plain bread, which has no item meta or no
	 * display name, before any name is compared.
	 */
	@EventHandler
	private void onBaguetteSnacken(PlayerItemConsumeEvent event) {
		ItemStack item = event.getItem();
		Player trigger = event.getPlayer();
		if (item.getType().equals(Material.BREAD)) {
			if (item.hasItemMeta()) {
				if (item.getItemMeta().hasDisplayName()) {
					if (item.getItemMeta().getDisplayName().equalsIgnoreCase("baguette")) {
						// Food level and saturation are both set to 20, filling the hunger bar.
						trigger.setFoodLevel(20);
						trigger.setSaturation(20);
						// Durations are in ticks at 20 per second, so 600 is 30 seconds, and
						// amplifier 1 is level II; the true flag replaces an active effect of the
						// same type.
						trigger.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 600, 1), true);
						trigger.playSound(trigger.getEyeLocation(), Sound.PORTAL_TRAVEL, 1f, 1f);
						trigger.playEffect(trigger.getEyeLocation(), Effect.ENDER_SIGNAL, 1);
					}
					// These are separate ifs, but the three names differ, so at most one block
					// runs for any item.
					if (item.getItemMeta().getDisplayName().equalsIgnoreCase("ultrabaguette")) {
						trigger.setFoodLevel(20);
						trigger.setSaturation(20);
						// Durations here are 40 s, 100 s, 30 s, 50 s and 150 s; jump uses
						// amplifier 5 (level VI) and regeneration uses 4 (level V).
						trigger.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, 800, 1), true);
						trigger.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 2000, 5), true);
						trigger.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 600, 4), true);
						trigger.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 1000, 1), true);
						trigger.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, 3000, 1), true);
						trigger.playSound(trigger.getEyeLocation(), Sound.LEVEL_UP, 1f, 1f);
						trigger.playEffect(trigger.getEyeLocation(), Effect.HEART, 1);
					}
					if (item.getItemMeta().getDisplayName().equalsIgnoreCase("rottenbaguette")) {
						// Hunger is emptied while saturation is left unchanged; wither lasts 200
						// ticks, which is 10 seconds.
						trigger.setFoodLevel(0);
						trigger.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 200, 1), true);
						trigger.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 800, 1), true);
						trigger.playSound(trigger.getEyeLocation(), Sound.WITHER_SPAWN, 1f, 1f);
						trigger.playEffect(trigger.getEyeLocation(), Effect.MOBSPAWNER_FLAMES, 0);
					}
				}
			}
		}
	}

	/**
	 * Applies the craft permissions to the three named results.
	 */
	@EventHandler
	private void onCraftItem(CraftItemEvent event) {
		// Only the 3x3 crafting table is checked, which is the only grid the three-row recipes fit
		// in.
		if (event.getView().getType().equals(InventoryType.WORKBENCH)) {
			// The cast assumes that whoever clicked the result slot is a Player.
			Player trigger = (Player) event.getWhoClicked();
			// Results without a display name, like most vanilla ones, skip the name checks.
			if (event.getRecipe().getResult().hasItemMeta() && event.getRecipe().getResult().getItemMeta().hasDisplayName()) {
				if (event.getRecipe().getResult().getItemMeta().getDisplayName().equalsIgnoreCase("baguette")) {
					if (!trigger.hasPermission("easybaguette.craft")) {
						// Cancelling the event keeps the player from taking the result, and the
						// ingredients stay in the grid.
						event.setCancelled(true);
						trigger.sendMessage("You have to permission to bake delicious Baguette");
					}
				}
				if (event.getRecipe().getResult().getItemMeta().getDisplayName().equalsIgnoreCase("ultrabaguette")) {
					if (!trigger.hasPermission("ultrabaguette.craft")) {
						event.setCancelled(true);
						trigger.sendMessage("You have to permission to bake an delicious Ultra Baguette");
					}
				}
				if (event.getRecipe().getResult().getItemMeta().getDisplayName().equalsIgnoreCase("rottenbaguette")) {
					if (!trigger.hasPermission("rottenbaguette.craft")) {
						event.setCancelled(true);
						trigger.sendMessage("You have to permission to bake a disgusting Rotten Baguette");
					}
				}
			}
		}
	}

	/**
	 * Builds a fresh Baguette stack of the requested size and puts the whole stack into the first
	 * empty slot, without merging into existing stacks.
	 */
	void givebaguette(Player player, Integer ammount) {
		ItemStack Baguette = new ItemStack(Material.BREAD, ammount);
		ItemMeta bg = Baguette.getItemMeta();
		bg.setDisplayName("Baguette");
		Baguette.setItemMeta(bg);
		// firstEmpty returns -1 when every slot is filled, and then the stack is dropped at the
		// player's feet instead.
		if (player.getInventory().firstEmpty() == -1) {
			player.getWorld().dropItemNaturally(player.getLocation(), Baguette);
		} else {
			player.getInventory().setItem(player.getInventory().firstEmpty(), Baguette.clone());
		}
	}

	/**
	 * Same as givebaguette, but names the stack "UltraBaguette" so the eat handler applies the
	 * ultra effects.
	 */
	void giveultrabaguette(Player player, Integer ammount) {
		ItemStack UltraBaguette = new ItemStack(Material.BREAD, ammount);
		ItemMeta ubg = UltraBaguette.getItemMeta();
		ubg.setDisplayName("UltraBaguette");
		UltraBaguette.setItemMeta(ubg);
		if (player.getInventory().firstEmpty() == -1) {
			player.getWorld().dropItemNaturally(player.getLocation(), UltraBaguette);
		} else {
			player.getInventory().setItem(player.getInventory().firstEmpty(), UltraBaguette.clone());
		}
	}

	/**
	 * Same as givebaguette, but names the stack "RottenBaguette" so the eat handler applies the
	 * rotten effects.
	 */
	void giverottenbaguette(Player player, Integer ammount) {
		ItemStack RottenBaguette = new ItemStack(Material.BREAD, ammount);
		ItemMeta rbg = RottenBaguette.getItemMeta();
		rbg.setDisplayName("RottenBaguette");
		RottenBaguette.setItemMeta(rbg);
		if (player.getInventory().firstEmpty() == -1) {
			player.getWorld().dropItemNaturally(player.getLocation(), RottenBaguette);
		} else {
			player.getInventory().setItem(player.getInventory().firstEmpty(), RottenBaguette.clone());
		}
	}

}
