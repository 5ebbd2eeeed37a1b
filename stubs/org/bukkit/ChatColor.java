// Bukkit stand-in.
package org.bukkit;

/**
 * Only five of Bukkit's chat codes exist; toString prints them as Bukkit does.
 */
public enum ChatColor {
	WHITE, GREEN, BOLD, RED, GRAY;

	public String toString() {
		return "\u00a7" + "falc7".charAt(ordinal());
	}
}
