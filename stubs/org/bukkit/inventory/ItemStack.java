// Bukkit stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;

	private String name;

	public ItemStack(Material type) {
		this.type = type;
	}

	public ItemStack(ItemStack stack) {
		this(stack.type);
		name = stack.name;
	}

	public Material getType() {
		return type;
	}

	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : new ItemMeta(name);
	}

	/**
	 * Keeps only the display name, unlike Bukkit, which stores the whole meta.
	 */
	public void setItemMeta(ItemMeta meta) {
		name = meta.getDisplayName();
	}
}
