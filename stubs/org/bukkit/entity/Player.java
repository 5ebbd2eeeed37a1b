// Bukkit stand-in.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

/**
 * Extends only CommandSender and Entity with two getters, far less than Bukkit's Player interface.
 */
public interface Player extends CommandSender, Entity {
	ItemStack getItemInHand();

	UUID getUniqueId();
}
