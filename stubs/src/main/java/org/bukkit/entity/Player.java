/* Stand-in for the Bukkit API, written for the easybaguette parts: not the real thing (see README.md). */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** An online player, standing at the world's spawn. */
public class Player implements CommandSender {
    /** What the player received, in order. */
    public final List<String> messages = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Effect> effects = new ArrayList<>();

    private final String name;
    private final World world;
    private final Set<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> potionEffects = new LinkedHashMap<>();
    private int foodLevel = 20;
    private float saturation = 20;
    private double health = 20;

    public Player(String name, World world, Set<String> permissions) {
        this.name = name;
        this.world = world;
        this.permissions = Set.copyOf(permissions);
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public boolean hasPermission(String node) {
        // Only the nodes given at join count here; Bukkit also grants a node through its default,
        // such as to operators.
        return permissions.contains(node);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        Server.show(name + " <- " + message);
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        // A fixed spot at the spawn here; Bukkit returns where the player stands, and the eye
        // location sits at eye height above it.
        return new Location(world, 0, 64, 0);
    }

    public Location getEyeLocation() {
        return new Location(world, 0, 65.62, 0);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        this.health = health;
    }

    /** Adds the effect; one of the same type stays unless force is true. */
    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        if (!force && potionEffects.containsKey(effect.type())) {
            return false;
        }
        potionEffects.put(effect.type(), effect);
        return true;
    }

    public List<PotionEffect> getActivePotionEffects() {
        return List.copyOf(potionEffects.values());
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound);
        Server.show(name + " hears " + sound + " at " + location);
    }

    public void playEffect(Location location, Effect effect, int data) {
        effects.add(effect);
        Server.show(name + " sees " + effect + " (data " + data + ") at " + location);
    }
}
