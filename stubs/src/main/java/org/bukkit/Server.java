/* Stand-in for the Bukkit API, written for the easybaguette parts: not the real thing (see README.md). */
package org.bukkit;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** A plain server for one plugin: it loads it, keeps players and recipes, and runs what they do. */
public class Server {
    /** The plugin's log lines, in order. */
    public final List<String> log = new ArrayList<>();
    public final World world = new World("world");

    private final PluginManager pluginManager = new PluginManager();
    private final List<Recipe> recipes = new ArrayList<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private Map<String, Map<String, Object>> commands;
    private JavaPlugin plugin;

    /** Prints one line of what happens. */
    public static void show(String line) {
        System.out.println(line);
    }

    /** Loads the plugin whose plugin.yml the class loader holds, and enables it. */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        commands = (Map<String, Map<String, Object>>) description.get("commands");
        Logger logger = new Logger(name, null) {
        };
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                log.add(record.getMessage());
                show("[" + name + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, logger);
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public boolean addRecipe(Recipe recipe) {
        return recipes.add(recipe);
    }

    public Player join(String name, String... permissions) {
        Player player = new Player(name, world, Set.of(permissions));
        players.put(name, player);
        show(name + " joined");
        return player;
    }

    /** The online player of that name, ignoring case, else null. */
    public Player getPlayer(String name) {
        // Only an exact name, ignoring case, is found here; Bukkit's getPlayer also matches an
        // online player by the start of the name.
        for (Player player : players.values()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    /** Runs a typed "/label args..." line as the command that plugin.yml declares. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().substring(1).split("\\s+");
        String label = words[0];
        // Only the declared names match here: aliases and the permission set in plugin.yml are
        // ignored, though Bukkit honours both.
        for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
            if (command.getKey().equalsIgnoreCase(label)) {
                String[] args = Arrays.copyOfRange(words, 1, words.length);
                if (!plugin.onCommand(sender, new Command(command.getKey()), label, args)) {
                    // The usage goes out as written, or as null when none is declared; Bukkit
                    // replaces <command> with the label and sends nothing for an empty usage.
                    sender.sendMessage(String.valueOf(command.getValue().get("usage")));
                }
                return;
            }
        }
        sender.sendMessage("Unknown command");
    }

    /** Crafts a 3x3 grid at a workbench, row by row with null for an empty cell. */
    public void craft(Player player, Material... grid) {
        for (Recipe recipe : recipes) {
            if (recipe instanceof ShapedRecipe shaped && shaped.matches(grid)) {
                CraftItemEvent event = new CraftItemEvent(new InventoryView(InventoryType.WORKBENCH), player, recipe);
                pluginManager.callEvent(event);
                if (event.isCancelled()) {
                    show(player.getName() + " may not craft " + recipe.getResult());
                } else {
                    give(player, recipe.getResult());
                }
                return;
            }
        }
        show("no recipe matches");
    }

    /** Eats one item from an inventory slot. */
    public void eat(Player player, int slot) {
        ItemStack item = player.getInventory().getItem(slot);
        if (item == null) {
            show(player.getName() + " has nothing in slot " + slot);
            return;
        }
        show(player.getName() + " eats " + item.getType() + " from slot " + slot);
        PlayerItemConsumeEvent event = new PlayerItemConsumeEvent(player, item.clone());
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            item.setAmount(item.getAmount() - 1);
            if (item.getAmount() == 0) {
                player.getInventory().setItem(slot, null);
            }
        }
    }

    private void give(Player player, ItemStack item) {
        PlayerInventory inventory = player.getInventory();
        int slot = inventory.firstEmpty();
        if (slot == -1) {
            world.dropItemNaturally(player.getLocation(), item);
        } else {
            inventory.setItem(slot, item);
            show(player.getName() + " gets " + item + " in slot " + slot);
        }
    }
}
