/* Stand-in for the Bukkit API, written for the easybaguette parts: not the real thing (see README.md). */
package org.bukkit;

public enum Material {
    BREAD, WHEAT, SUGAR, MILK_BUCKET, DIAMOND, DIAMOND_BLOCK, SPIDER_EYE, FERMENTED_SPIDER_EYE, TNT, FIREWORK
}
