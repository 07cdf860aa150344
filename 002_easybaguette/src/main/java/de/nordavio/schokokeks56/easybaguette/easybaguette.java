/*
 * Adds three named bread items to the server, each with a crafting recipe, a give command, a
 * permission check on crafting and effects when eaten. onEnable registers the recipes and this
 * class as its own event listener. Commands and the two event handlers then run independently. The
 * items are all plain BREAD and are told apart only by display name: the recipes and give helpers
 * set the names "Baguette", "UltraBaguette" and "RottenBaguette", and both handlers compare them
 * case-insensitively. Renaming an item therefore means changing the recipe, its give helper and
 * both handlers together.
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
 * Acts both as the plugin and as the listener for consume and craft events.
 */
public class easybaguette extends JavaPlugin implements Listener {

    @Override
    public void onEnable() {

        // The recipe result is this stack itself, so the display name has to be written back with
        // setItemMeta before the recipe is built. Otherwise the crafted bread is unnamed and the
        // handlers below ignore it.
        ItemStack Baguette = new ItemStack(Material.BREAD, 1);
        ItemMeta b = Baguette.getItemMeta();
        b.setDisplayName("Baguette");
        Baguette.setItemMeta(b);

        // Le Baguette Recipe
        ShapedRecipe baguetteRecipe = new ShapedRecipe(Baguette).shape("www", "zmz", "www");
        baguetteRecipe.setIngredient('w', Material.WHEAT);
        baguetteRecipe.setIngredient('z', Material.SUGAR);
        baguetteRecipe.setIngredient('m', Material.MILK_BUCKET);
        // All three recipes use the same 3x3 layout with wheat on the top and bottom rows; only
        // the middle row's ingredients tell them apart.
        getServer().addRecipe(baguetteRecipe);

        // Le Ultra Baguette Recipe
        ItemStack UltraBaguette = new ItemStack(Material.BREAD, 1);
        ItemMeta ub = UltraBaguette.getItemMeta();
        ub.setDisplayName("UltraBaguette");
        UltraBaguette.setItemMeta(ub);

        ShapedRecipe ubaguetteRecipe = new ShapedRecipe(UltraBaguette).shape("www", "zmz", "www");
        ubaguetteRecipe.setIngredient('w', Material.WHEAT);
        ubaguetteRecipe.setIngredient('z', Material.DIAMOND);
        ubaguetteRecipe.setIngredient('m', Material.DIAMOND_BLOCK);
        getServer().addRecipe(ubaguetteRecipe);

        // Le Rotten Baguette Recipe
        ItemStack RottenBaguette = new ItemStack(Material.BREAD, 2);
        ItemMeta rb = RottenBaguette.getItemMeta();
        rb.setDisplayName("RottenBaguette");
        RottenBaguette.setItemMeta(rb);

        ShapedRecipe rottenRecipe = new ShapedRecipe(RottenBaguette).shape("www", "zmz", "www");
        rottenRecipe.setIngredient('w', Material.WHEAT);
        rottenRecipe.setIngredient('z', Material.SPIDER_EYE);
        rottenRecipe.setIngredient('m', Material.FERMENTED_SPIDER_EYE);
        getServer().addRecipe(rottenRecipe);

        // Without this registration onBaguetteSnacken and onCraftItem are never called, so recipes
        // would still work but crafting would not be permission-checked and eating would have no
        // special effect.
        getServer().getPluginManager().registerEvents(this, this);

        getLogger().info("Le Baguette is ready for usage");

    }

    @Override
    public void onDisable() {

        getLogger().info("Y U NO Baguette? :C");

    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console and other non-player senders get a log line and true, so the server does not
        // print the usage text; every branch below needs a Player, either to give to or to
        // message.
        if (!(sender instanceof Player)) {
            getLogger().info("This command has to be used by players.");
            return true;
        }
        Player trigger = (Player) sender;
        // All three commands share the same argument layout: none gives the sender 1; one
        // all-digit argument gives the sender that many; one other argument is a player name who
        // gets 1; two arguments are a player name and an amount. Any other count returns false,
        // which makes the server show the command's usage.
        if (cmd.getName().equalsIgnoreCase("baguette")) { // If the player typed /baguette then do the following...
            if (args.length == 0) {
                if (trigger.hasPermission("easybaguette.give")) {
                    givebaguette(trigger, 1);
                    trigger.sendMessage("You gave yourself a Baguette");
                } else {
                    trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette yourself");
                }
            } else if (args.length == 1) {
                // isNumeric accepts only digit characters, so "5" is an amount while "-5" or "2.5"
                // falls through to the player-name branch below and is looked up as a name.
                if (StringUtils.isNumeric(args[0])) {
                    if (trigger.hasPermission("easybaguette.give")) {
                        // For example "/baguette 16" passes the digit check and the permission
                        // check, and one stack of 16 named bread is placed by givebaguette.
                        givebaguette(trigger, Integer.valueOf(args[0]));
                        trigger.sendMessage("You gave yourself some Baguettes");
                    } else {
                        trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette yourself");
                    }

                } else {
                    // Naming another player needs the separate giveplayer permission, not the give
                    // permission checked above.
                    if (trigger.hasPermission("easybaguette.giveplayer")) {
                        // getPlayer searches only online players and returns null when none
                        // matches, which the next check reports back to the sender.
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
                // The permission and the target are checked before the amount, so "/baguette x
                // abc" from a sender without permission gets a permission message rather than the
                // number error.
                if (trigger.hasPermission("easybaguette.giveplayer")) {
                    Player target = getServer().getPlayer(args[0]);
                    if (target == null) {
                        trigger.sendMessage(ChatColor.YELLOW + "Baguette target not found");
                    } else {
                        if (!StringUtils.isNumeric(args[1])) {
                            trigger.sendMessage(ChatColor.RED + "Le ammount is not a number");
                            // Returning true here reports the command as handled, so only this
                            // message is shown and not the usage text.
                            return true;
                        }
                        givebaguette(target, Integer.valueOf(args[1]));
                        trigger.sendMessage("You gave some Baguette to " + target.getDisplayName());
                        target.sendMessage(trigger.getDisplayName() + " gave some Baguettes to you");
                    }
                } else {
                    trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette someone");
                }
            } else {
                return false;
            }
            return true;
        } else if (cmd.getName().equalsIgnoreCase("ultrabaguette")) { // If the player typed /ultrabaguette then do the following...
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
                        giveultrabaguette(trigger, Integer.valueOf(args[0]));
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
                    } else {
                        if (!StringUtils.isNumeric(args[1])) {
                            trigger.sendMessage(ChatColor.RED + "Le ammount is not a number");
                            return true;
                        }
                        giveultrabaguette(target, Integer.valueOf(args[1]));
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
        } else if (cmd.getName().equalsIgnoreCase("rottenbaguette")) { // If the player typed /rottenbaguette then do the following...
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
                        giverottenbaguette(trigger, Integer.valueOf(args[0]));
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
                    } else {
                        if (!StringUtils.isNumeric(args[1])) {
                            trigger.sendMessage(ChatColor.RED + "Le ammount is not a number");
                            return true;
                        }
                        giverottenbaguette(target, Integer.valueOf(args[1]));
                        trigger.sendMessage("You gave some Rotten Baguettes to " + target.getDisplayName());
                        target.sendMessage(trigger.getDisplayName() + " gave some Rotten Baguettes to you");
                    }
                } else {
                    trigger.sendMessage(ChatColor.RED + "You don't have permission to baguette someone");
                }
            } else {
                return false;
            }
            return true;
        } else {
            // Commands handled by none of the three branches return false.
            return false;
        }
    }

    @EventHandler
    private void onBaguetteSnacken(PlayerItemConsumeEvent event) {
        ItemStack item = event.getItem();
        Player trigger = event.getPlayer();

        // The type, meta and display name checks come first so that plain bread, or bread without
        // a custom name, never reaches the getDisplayName calls below.
        if (item.getType().equals(Material.BREAD) && item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
            // The three name checks are separate ifs rather than else-ifs; since one name can
            // equal only one of the three strings, at most one block runs.
            if (item.getItemMeta().getDisplayName().equalsIgnoreCase("baguette")) {
                // Food level and saturation are set rather than added, so eating a baguette always
                // ends at 20 and 20.0 no matter how hungry the player was.
                trigger.setFoodLevel(20);
                trigger.setSaturation(20.0f);
                // Durations are in ticks and the amplifier counts from 0, so 500 ticks at 20 ticks
                // a second is 25 seconds of level II absorption. The true argument forces the new
                // effect to replace an existing one of the same type.
                trigger.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 500, 1), true); //extra absorption hearts

                trigger.playSound(trigger.getEyeLocation(), Sound.PORTAL_TRAVEL, 1.0f, 1.0f); // Play sound
                trigger.playEffect(trigger.getEyeLocation(), Effect.ENDER_SIGNAL, 0); // Play effect
            }
            if (item.getItemMeta().getDisplayName().equalsIgnoreCase("ultrabaguette")) {
                trigger.setFoodLevel(20);
                trigger.setSaturation(20.0f);
                // Durations run from 800 ticks (40 seconds) to 3000 ticks (150 seconds). The
                // regeneration amplifier of 4 gives level V, and the jump amplifier of 2 gives
                // level III.
                trigger.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, 800, 1), true); //+4 extra Hearts
                trigger.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 2000, 2), true); //jump like a fish
                trigger.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 600, 4), true); //heal faster
                trigger.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 1000, 1), true); //resistance against monsters ect.
                trigger.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, 3000, 1), true); //Dory can do it, so can u

                trigger.playSound(trigger.getEyeLocation(), Sound.LEVEL_UP, 1.0f, 1.0f); // Play sound
            }
            if (item.getItemMeta().getDisplayName().equalsIgnoreCase("rottenbaguette")) {
                // Setting the food level to 10 can raise or lower it: a player at 4 goes up to 10,
                // while a player at 18 drops to 10. Saturation is cleared in either case.
                trigger.setFoodLevel(10);
                trigger.setSaturation(0.0f);
                // 300 ticks is 15 seconds of level II wither; slowness and nausea last 50 and 40
                // seconds.
                trigger.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 300, 1), true); //SPOOKY WITHER
                trigger.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 1000, 1), true); //slow down
                trigger.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 800, 1), true); //confusion
                trigger.playSound(trigger.getEyeLocation(), Sound.WITHER_DEATH, 1.0f, 1.0f); // Play sound
            }

        }

    }

    @EventHandler
    private void onCraftItem(CraftItemEvent event) {
        // Only crafting tables are checked. The 3x3 shapes registered in onEnable cannot be laid
        // out in the 2x2 player inventory grid, so the custom results can only come from a
        // workbench.
        if (!event.getView().getType().equals(InventoryType.WORKBENCH)) { //if the crafting inventory is not a workbench
            return; //then stop here, as the next checks depend on the result.
        }

        // The clicker is cast straight to Player so that hasPermission and sendMessage can be
        // called on it.
        Player trigger = (Player) event.getWhoClicked();
        // Results without item meta or display name never reach the display-name checks below.
        if (!event.getRecipe().getResult().hasItemMeta() || !event.getRecipe().getResult().getItemMeta().hasDisplayName()) {
            return;
        }

        // The result is matched by its display name and not by recipe identity, so any workbench
        // recipe whose result is named "Baguette" in any letter case is checked against this
        // permission.
        if (event.getRecipe().getResult().getItemMeta().getDisplayName().equalsIgnoreCase("baguette")) {
            if (!trigger.hasPermission("easybaguette.craft")) {
                // Cancelling the event stops the player from taking the crafted result; the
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

    /**
     * Builds a new named stack of the requested size on each call. It fills the first empty
     * inventory slot, or drops the stack at the player's feet when no slot is empty. Partly filled
     * stacks of bread already in the inventory are never topped up.
     */
    void givebaguette(Player player, Integer ammount) {
        ItemStack Baguette = new ItemStack(Material.BREAD, ammount);
        ItemMeta b = Baguette.getItemMeta();
        b.setDisplayName("Baguette");
        Baguette.setItemMeta(b);
        // firstEmpty returns -1 when the inventory has no empty slot, which is the only case that
        // drops the item into the world.
        if (player.getInventory().firstEmpty() == -1) {
            player.getWorld().dropItemNaturally(player.getLocation(), Baguette);
        } else {
            // firstEmpty is called again here; nothing runs between the two calls, so it returns
            // the same slot that was checked above.
            player.getInventory().setItem(player.getInventory().firstEmpty(), Baguette.clone()); // giving Le Baguettes
        }
    }

    /**
     * Same steps as givebaguette, with the display name that the consume and craft handlers check
     * for the ultra variant.
     */
    void giveultrabaguette(Player player, Integer ammount) {
        ItemStack UltraBaguette = new ItemStack(Material.BREAD, ammount);
        ItemMeta b = UltraBaguette.getItemMeta();
        b.setDisplayName("UltraBaguette");
        UltraBaguette.setItemMeta(b);
        if (player.getInventory().firstEmpty() == -1) {
            player.getWorld().dropItemNaturally(player.getLocation(), UltraBaguette);
        } else {
            player.getInventory().setItem(player.getInventory().firstEmpty(), UltraBaguette.clone()); // giving Ultra Le Baguettes
        }
    }

    /**
     * Same steps as givebaguette, naming the stack for the rotten variant. The amount is used as
     * given, so one command gives exactly that many, while the recipe yields 2 per craft.
     */
    void giverottenbaguette(Player player, Integer ammount) {
        ItemStack RottenBaguette = new ItemStack(Material.BREAD, ammount);
        ItemMeta b = RottenBaguette.getItemMeta();
        b.setDisplayName("RottenBaguette");
        RottenBaguette.setItemMeta(b);
        if (player.getInventory().firstEmpty() == -1) {
            player.getWorld().dropItemNaturally(player.getLocation(), RottenBaguette);
        } else {
            player.getInventory().setItem(player.getInventory().firstEmpty(), RottenBaguette.clone()); // giving Rotten Le Baguettes
        }
    }

}
