/* Stand-in for the Bukkit API, written for the easybaguette parts: not the real thing (see README.md). */
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
