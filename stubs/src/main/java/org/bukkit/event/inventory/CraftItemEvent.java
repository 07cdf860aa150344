/* Stand-in for the Bukkit API, written for the easybaguette parts: not the real thing (see README.md). */
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.Recipe;

/**
 * Extends nothing here, while Bukkit's is an inventory click event.
 */
public class CraftItemEvent {
    private final InventoryView view;
    private final Player whoClicked;
    private final Recipe recipe;
    private boolean cancelled;

    public CraftItemEvent(InventoryView view, Player whoClicked, Recipe recipe) {
        this.view = view;
        this.whoClicked = whoClicked;
        this.recipe = recipe;
    }

    public InventoryView getView() {
        return view;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public Recipe getRecipe() {
        return recipe;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
