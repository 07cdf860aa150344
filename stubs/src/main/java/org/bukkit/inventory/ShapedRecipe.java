/* Stand-in for the Bukkit API, written for the easybaguette parts: not the real thing (see README.md). */
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe implements Recipe {
    private final ItemStack result;
    private final Map<Character, Material> ingredients = new HashMap<>();
    private String[] rows = {};

    public ShapedRecipe(ItemStack result) {
        this.result = result.clone();
    }

    public ShapedRecipe shape(String... rows) {
        this.rows = rows.clone();
        return this;
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) {
        ingredients.put(key, ingredient);
        return this;
    }

    @Override
    public ItemStack getResult() {
        return result.clone();
    }

    /** Whether a 3x3 grid, row by row with null for an empty cell, holds this recipe's shape. */
    public boolean matches(Material[] grid) {
        for (int cell = 0; cell < 9; cell++) {
            String row = cell / 3 < rows.length ? rows[cell / 3] : "";
            Material wanted = cell % 3 < row.length() ? ingredients.get(row.charAt(cell % 3)) : null;
            if (wanted != grid[cell]) {
                return false;
            }
        }
        return true;
    }
}
