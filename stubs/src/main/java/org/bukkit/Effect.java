/* Stand-in for the Bukkit API, written for the easybaguette parts: not the real thing (see README.md). */
package org.bukkit;

public enum Effect {
    ENDER_SIGNAL, CLICK1, MOBSPAWNER_FLAMES, SMOKE, HEART
}
