/* Stand-in for the Bukkit API, written for the easybaguette parts: not the real thing (see README.md). */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Firework;
import org.bukkit.inventory.ItemStack;

public class World {
    public record Drop(Location location, ItemStack item) {
    }

    public record Explosion(Location location, float power) {
    }

    /** What lies on the ground, went off and was spawned, in order. */
    public final List<Drop> ground = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();
    public final List<Firework> fireworks = new ArrayList<>();

    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The stand-in spawns fireworks only. */
    public <T> T spawn(Location location, Class<T> type) {
        Firework firework = new Firework(location);
        T spawned = type.cast(firework);
        fireworks.add(firework);
        Server.show("spawn Firework at " + location);
        return spawned;
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        ground.add(new Drop(location, item));
        Server.show("drop " + item + " at " + location);
    }

    public void createExplosion(Location location, float power) {
        explosions.add(new Explosion(location, power));
        Server.show("explosion of power " + power + " at " + location);
    }
}
