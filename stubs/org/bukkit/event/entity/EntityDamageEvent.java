// Bukkit stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * An interface here, whereas Bukkit's EntityDamageEvent is a class.
 */
public interface EntityDamageEvent {
	Entity getEntity();

	boolean isCancelled();
}
