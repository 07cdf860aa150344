/* Stand-in for the Bukkit API, written for the easybaguette parts: not the real thing (see README.md). */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public record FireworkEffect(List<Color> colors, Type type) {

    public enum Type {
        BALL_LARGE
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final List<Color> colors = new ArrayList<>();
        private Type type;

        public Builder withColor(Color color) {
            colors.add(color);
            return this;
        }

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        public FireworkEffect build() {
            return new FireworkEffect(List.copyOf(colors), type);
        }
    }
}
