/* Stand-in for the Bukkit API, written for the easybaguette parts: not the real thing (see README.md). */
package org.bukkit.potion;

public enum PotionEffectType {
    ABSORPTION, HEALTH_BOOST, JUMP, REGENERATION, DAMAGE_RESISTANCE, WATER_BREATHING, WITHER, SLOW, CONFUSION
}
