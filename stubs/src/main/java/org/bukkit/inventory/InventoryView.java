/* Stand-in for the Bukkit API, written for the easybaguette parts: not the real thing (see README.md). */
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public record InventoryView(InventoryType type) {

    public InventoryType getType() {
        return type;
    }
}
