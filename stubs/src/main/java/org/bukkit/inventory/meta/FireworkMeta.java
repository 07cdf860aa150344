/* Stand-in for the Bukkit API, written for the easybaguette parts: not the real thing (see README.md). */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta extends ItemMeta {
    private List<FireworkEffect> effects = new ArrayList<>();
    private int power;

    public void addEffects(FireworkEffect... added) {
        effects.addAll(Arrays.asList(added));
    }

    public List<FireworkEffect> getEffects() {
        return List.copyOf(effects);
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        // Any value is kept here; Bukkit rejects a power below zero or above 127.
        this.power = power;
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && power == 0 && effects.isEmpty();
    }

    @Override
    public FireworkMeta clone() {
        FireworkMeta copy = (FireworkMeta) super.clone();
        copy.effects = new ArrayList<>(effects);
        return copy;
    }
}
