/* Stand-in console of a Minecraft server, for the easybaguette parts: not the real thing (see README.md). */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** Loads one part's jar into the stand-in server and runs the lines typed on standard input. */
public final class Console {
    private Console() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java -jar stubs/target/stubs-console.jar <plugin jar>");
            System.exit(2);
        }
        Server server = new Server();
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Console.class.getClassLoader()));
        CommandSender console = message -> Server.show("console <- " + message);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                run(server, console, line.trim());
            } catch (RuntimeException e) {
                Server.show("error: " + e);
            }
        }
        server.stop();
    }

    private static void run(Server server, CommandSender console, String line) {
        String[] words = line.split("\\s+");
        if (line.isEmpty()) {
            return;
        } else if (line.startsWith("/")) {
            server.dispatch(console, line);
        } else if (words[0].equals("join")) {
            server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
        } else if (words[0].equals("look")) {
            look(server, player(server, words[1]));
        } else if (words[1].startsWith("/")) {
            server.dispatch(player(server, words[0]), line.substring(words[0].length()));
        } else if (words[1].equals("craft")) {
            Material[] grid = new Material[9];
            for (int cell = 0; cell < 9; cell++) {
                grid[cell] = words[2 + cell].equals("-") ? null : Material.valueOf(words[2 + cell]);
            }
            server.craft(player(server, words[0]), grid);
        } else if (words[1].equals("eat")) {
            server.eat(player(server, words[0]), Integer.parseInt(words[2]));
        } else {
            Server.show("unknown line; see README.md");
        }
    }

    private static Player player(Server server, String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name);
        }
        return player;
    }

    private static void look(Server server, Player player) {
        Server.show(player.getName() + ": food " + player.getFoodLevel() + ", saturation " + player.getSaturation()
                + ", health " + player.getHealth() + ", potion effects " + player.getActivePotionEffects());
        for (int slot = 0; slot < player.getInventory().getSize(); slot++) {
            ItemStack item = player.getInventory().getItem(slot);
            if (item != null) {
                Server.show("  slot " + slot + ": " + item);
            }
        }
        for (World.Drop drop : server.world.ground) {
            Server.show("  on the ground: " + drop.item() + " at " + drop.location());
        }
    }
}
