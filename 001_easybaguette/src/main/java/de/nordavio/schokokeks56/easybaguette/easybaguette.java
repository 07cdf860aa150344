/*
 * Adds two named bread items, Baguette and UltraBaguette, to a Bukkit server. onEnable registers a
 * crafting recipe for each and subscribes this class to events. onCommand hands the items out
 * through the baguette and ultrabaguette commands, and two listeners gate crafting by permission
 * and apply effects when one is eaten. The items differ from plain bread only by display name,
 * compared ignoring case. The names set in onEnable, givebaguette and giveultrabaguette must
 * therefore stay equal to the strings checked in onCraftItem and onBaguetteSnacken.
 */
package de.nordavio.schokokeks56.easybaguette;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class easybaguette extends JavaPlugin implements Listener{
	
	public void onEnable()
	{
		// The result stack carries the display name, which is the only thing that marks it as a
		// Baguette for the other handlers.
		ItemStack Baguette = new ItemStack (Material.BREAD,1);
		ItemMeta bg = Baguette.getItemMeta();
		bg.setDisplayName("Baguette");
		Baguette.setItemMeta(bg);
		// In the 3x3 grid the top and bottom rows are wheat and the middle row is sugar, milk
		// bucket, sugar; the UltraBaguette recipe below uses the same shape with diamonds around a
		// diamond block.
		ShapedRecipe baguetteRecipe = new ShapedRecipe(Baguette).shape("www", "zmz", "www")
				.setIngredient('w', Material.WHEAT)
				.setIngredient('z', Material.SUGAR)
				.setIngredient('m', Material.MILK_BUCKET);
		getServer().addRecipe(baguetteRecipe);
		
		ItemStack UltraBaguette = new ItemStack (Material.BREAD,1);
		ItemMeta ubg = UltraBaguette.getItemMeta();
		ubg.setDisplayName("UltraBaguette");
		UltraBaguette.setItemMeta(ubg);
		ShapedRecipe ubaguetteRecipe = new ShapedRecipe(UltraBaguette).shape("www", "zmz", "www")
				.setIngredient('w', Material.WHEAT)
				.setIngredient('z', Material.DIAMOND)
				.setIngredient('m', Material.DIAMOND_BLOCK);
		getServer().addRecipe(ubaguetteRecipe);
		
		// Without this registration neither onBaguetteSnacken nor onCraftItem would fire; the
		// plugin instance is both the listener and its owning plugin.
		this.getServer().getPluginManager().registerEvents(this, this);
		getLogger().info("Le Baguette is ready for usage");
	}
	public void onDisable()
	{
		getLogger().info("Y U NO Baguette? :C");
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
    {
        // Non-player senders are turned away before the command name is checked, so this message
        // appears for both commands.
        if(!(sender instanceof Player))
        {
            getLogger().info("This command has to be used by players.");
            return true;
        }
        Player trigger = (Player) sender;
        if(cmd.getName().equalsIgnoreCase("baguette"))
        {
        	// Argument count picks the form: none gives one to the sender; a digit string gives
        	// that many to the sender; any other single word names a player who gets one; two
        	// arguments are a name and then an amount.
        	if(args.length==0)
        	{
        		if(trigger.hasPermission("easybaguette.give"))
        		{	
        			givebaguette(trigger,1);
        			trigger.sendMessage("You gave yourself a Baguette");
        		}
        		else
        		{	
        			trigger.sendMessage(ChatColor.RED+"You don't have permission to baguette yourself");	
        		}
        	}
        	else if(args.length==1)
        	{
        		// isNumeric accepts only digits, so "/baguette 5" gives the sender a stack of 5,
        		// while "-5" or "5.0" falls through to the player-name branch and is looked up as
        		// a name.
        		if(StringUtils.isNumeric(args[0]))
        		{
        			if(trigger.hasPermission("easybaguette.give"))
            		{	
            			givebaguette(trigger,Integer.valueOf(args[0]));
            			trigger.sendMessage("You gave yourself some Baguettes");
            		}
            		else
            		{	
            			trigger.sendMessage(ChatColor.RED+"You don't have permission to baguette yourself");	
            		}
        		}
        		else
        		{
        			if(trigger.hasPermission("easybaguette.giveplayer"))
            		{	
        				// A null result means no online player matched, which is reported to the
        				// sender instead of being treated as a usage error.
        				Player target = this.getServer().getPlayer(args[0]);
        				if(target==null)
        				{
        					trigger.sendMessage(ChatColor.YELLOW+"Baguette target not found");
        				}
        				else
        				{
        					givebaguette(target,1);
        					trigger.sendMessage("You gave a Baguette to "+target.getDisplayName());
        					target.sendMessage(trigger.getDisplayName()+" gave a Baguette to you");
        				}
            		}
            		else
            		{	
            			trigger.sendMessage(ChatColor.RED+"You don't have permission to baguette someone");	
            		}
        		}
        	}	
        	else if(args.length==2)
        	{
        		if(trigger.hasPermission("easybaguette.giveplayer"))
        		{	
        			Player target = this.getServer().getPlayer(args[0]);
        			if(target==null)
    				{
    					trigger.sendMessage(ChatColor.YELLOW+"Baguette target not found");
    				}
    				else
    				{
    					// The amount is checked only after the target lookup, so a missing player
    					// is reported even when the amount is also invalid.
    					if(!StringUtils.isNumeric(args[1]))
            			{
    						trigger.sendMessage(ChatColor.RED+"Le ammount is not a number");
        					return true;
            			}
    					Integer ammount = Integer.valueOf(args[1]);
    					givebaguette(target,ammount);
    					trigger.sendMessage("You gave some Baguette to "+target.getDisplayName());
    					target.sendMessage(trigger.getDisplayName()+" gave some Baguettes to you");
    				}
        		}
        		else
        		{	
        			trigger.sendMessage(ChatColor.RED+"You don't have permission to baguette someone");	
        		}
        	}
        	else
        	{
        		// Returning false makes Bukkit show the command's usage text, here for three or
        		// more arguments.
        		return false;
        	}
        	return true;
        }	
        else if(cmd.getName().equalsIgnoreCase("ultrabaguette"))
        {
        	if(args.length==0)
        	{
        		if(trigger.hasPermission("ultrabaguette.give"))
        		{	
        			giveultrabaguette(trigger,1);
        			trigger.sendMessage("You gave yourself an Ultra Baguette");
        		}
        		else
        		{	
        			trigger.sendMessage(ChatColor.RED+"You don't have permission to baguette yourself");
        		}	
        	}
        	else if(args.length==1)
        	{
        		if(StringUtils.isNumeric(args[0]))
        		{
        			if(trigger.hasPermission("ultrabaguette.give"))
            		{	
            			giveultrabaguette(trigger,Integer.valueOf(args[0]));
            			trigger.sendMessage("You gave yourself some Ultra Baguettes");
            		}
            		else
            		{
            			trigger.sendMessage(ChatColor.RED+"You don't have permission to baguette yourself");
            		}	
        		}
        		else
        		{
        			if(trigger.hasPermission("ultrabaguette.giveplayer"))
            		{	
        				Player target = this.getServer().getPlayer(args[0]);
        				if(target==null)
        				{
        					trigger.sendMessage(ChatColor.YELLOW+"Baguette target not found");
        				}
        				else
        				{
        					giveultrabaguette(target,1);
        					trigger.sendMessage("You gave a UltraBaguette to "+target.getDisplayName());
        					target.sendMessage(trigger.getDisplayName()+" gave a UltraBaguette to you");
        				}
            		}
            		else
            		{	
            			trigger.sendMessage(ChatColor.RED+"You don't have permission to baguette someone");	
            		}
        		}
        	}
        	else if(args.length==2)
        	{
        		if(trigger.hasPermission("ultrabaguette.giveplayer"))
        		{	
        			Player target = this.getServer().getPlayer(args[0]);
        			if(target==null)
    				{
    					trigger.sendMessage(ChatColor.YELLOW+"Baguette target not found");
    				}
    				else
    				{
    					if(!StringUtils.isNumeric(args[1]))
            			{
    						trigger.sendMessage(ChatColor.RED+"Le ammount is not a number");
        					return true;
            			}
    					Integer ammount = Integer.valueOf(args[1]);
    					giveultrabaguette(target,ammount);
    					trigger.sendMessage("You gave some Ultra Baguette to "+target.getDisplayName());
    					target.sendMessage(trigger.getDisplayName()+" gave some Ultra Baguettes to you");
    				}					
        		}
        		else
        		{	
        			trigger.sendMessage(ChatColor.RED+"You don't have permission to baguette someone");	
        		}
        	}
        	else
        	{
        		return false;
        	}
        	return true;
        }
		
        // Reached only for command names other than the two handled above.
        return false;
    }
	
	@EventHandler
	private void onBaguetteSnacken(PlayerItemConsumeEvent event)
	{
		ItemStack item = event.getItem();
		Player trigger = event.getPlayer();
		// only named bread can be a baguette
		if(item.getType().equals(Material.BREAD) && item.hasItemMeta() && item.getItemMeta().hasDisplayName())
		{}
		else
		{
			return;
		}
		// The two names differ, so at most one of these blocks runs for a given item.
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase("baguette"))
		{
			// Food level 20 is a full hunger bar; saturation is also raised to 20.
			trigger.setFoodLevel(20);
			trigger.setSaturation(20);	
			// Durations are in ticks, 20 per second, so 500 ticks is 25 seconds, and amplifier 1
			// is level II; passing true applies the effect even if one of the same type is already
			// active.
			PotionEffect pot= new PotionEffect(PotionEffectType.ABSORPTION,500,1);
			trigger.addPotionEffect(pot,true);
			trigger.playSound(trigger.getEyeLocation(), Sound.LEVEL_UP, 1, 1);
		}	
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase("ultrabaguette"))
		{
			trigger.setFoodLevel(20);
			trigger.setSaturation(20);	
			// At 20 ticks per second, health boost lasts 40 s, jump 100 s at level III,
			// regeneration 30 s at level V, resistance 50 s and water breathing 150 s.
			PotionEffect pot= new PotionEffect(PotionEffectType.HEALTH_BOOST,800,1);
			trigger.addPotionEffect(pot,true);
			pot= new PotionEffect(PotionEffectType.JUMP,2000,2);
			trigger.addPotionEffect(pot,true);
			pot= new PotionEffect(PotionEffectType.REGENERATION,600,4);
			trigger.addPotionEffect(pot,true);
			pot= new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE,1000,1);
			trigger.addPotionEffect(pot,true);
			pot= new PotionEffect(PotionEffectType.WATER_BREATHING,3000,1);
			trigger.addPotionEffect(pot,true);
			Location loc = trigger.getEyeLocation();
			// The firework spawns at the eater's eyes and gets its meta right after, so it flies
			// with one large green ball burst; power 2 sets how long it rises before exploding.
			Firework firework = trigger.getWorld().spawn(loc, Firework.class);

			FireworkMeta data = firework.getFireworkMeta();

			data.addEffects(FireworkEffect.builder().withColor(Color.GREEN).with(FireworkEffect.Type.BALL_LARGE).build());
			data.setPower(2);
			firework.setFireworkMeta(data);
			trigger.playSound(trigger.getEyeLocation(), Sound.LEVEL_UP, 1, 1);
		}	
	}
	
	@EventHandler
	private void onCraftItem(CraftItemEvent event)
	{
		// Only crafting tables are checked, since 3x3 recipes cannot fit the 2x2 player grid.
		if(!event.getView().getType().equals(InventoryType.WORKBENCH))return;
		Player trigger = (Player) event.getWhoClicked();
		// The constant sits on the left, so a result without a display name gives a null that
		// simply fails the comparison.
		if("baguette".equalsIgnoreCase(event.getRecipe().getResult().getItemMeta().getDisplayName()))
		{
			if(!trigger.hasPermission("easybaguette.craft"))
			{
				// Cancelling the event stops the craft.
				event.setCancelled(true);
				trigger.sendMessage("You have to permission to bake delicious Baguette");
			}
		}
		if("ultrabaguette".equalsIgnoreCase(event.getRecipe().getResult().getItemMeta().getDisplayName()))
		{
			if(!trigger.hasPermission("ultrabaguette.craft"))
			{
				event.setCancelled(true);
				trigger.sendMessage("You have to permission to bake an delicious Ultra Baguette");
			}
		}
	}
	
	/**
	 * Builds a named bread stack of the requested size and places it as a new stack in the first
	 * empty slot, without merging it into existing Baguettes.
	 */
	void givebaguette(Player player, Integer ammount)
	{
		ItemStack Baguette = new ItemStack (Material.BREAD,ammount);
		ItemMeta bg = Baguette.getItemMeta();
		bg.setDisplayName("Baguette");
		Baguette.setItemMeta(bg);
		// firstEmpty returns -1 when every slot is occupied; the stack is then dropped at the
		// player's feet instead.
		if(player.getInventory().firstEmpty()==-1)
		{
			player.getWorld().dropItemNaturally(player.getLocation(), Baguette);
		}	
		else
		{
			player.getInventory().setItem(player.getInventory().firstEmpty(), Baguette.clone());
		}
	}
	
	/**
	 * Same steps as givebaguette except for the display name, which must match the UltraBaguette
	 * string the listeners compare against.
	 */
	void giveultrabaguette(Player player, Integer ammount)
	{
		ItemStack Baguette = new ItemStack (Material.BREAD,ammount);
		ItemMeta bg = Baguette.getItemMeta();
		bg.setDisplayName("UltraBaguette");
		Baguette.setItemMeta(bg);
		if(player.getInventory().firstEmpty()==-1)
		{	
			player.getWorld().dropItemNaturally(player.getLocation(), Baguette);
		}	
		else
		{
			player.getInventory().setItem(player.getInventory().firstEmpty(), Baguette.clone());
		}
	}
}
