/*
 * Bukkit plugin that lets a player toggle a slowness effect for their bow with /bow and then slows
 * living entities hit by their arrows. onEnable registers this class as an event listener and
 * writes the default config. The command handler adds or removes the player's UUID in the shared
 * static list and renames the held bow. The damage handler reads that list and the
 * slowness.duration and slowness.amount config keys to build the potion effect.
 */
package me.talsalix.slownessbow;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin implements Listener {

	public void onEnable() {
		// Registering this instance is what routes damage events to slownessEffect.
		getServer().getPluginManager().registerEvents(this, this);

		loadConfiguration();
	}

	public void loadConfiguration() {
		// Copying defaults and then saving fills in any missing keys, so the slowness keys read by
		// the damage handler exist in the saved file.
		this.getConfig().options().copyDefaults(true);
		saveConfig();
	}

	/**
	 * In-memory set of players with slowness turned on. The command toggles entries, and the
	 * damage handler checks them on every hit.
	 */
	public static ArrayList<UUID> slowness = new ArrayList<UUID>();

	public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("This command can only be run by a player.");
			return false;
		}
		Player player = (Player) sender;
		ItemStack bow = new ItemStack(player.getItemInHand());
		ItemMeta slownessm = bow.getItemMeta();
		// Two separate meta objects from the same item, one renamed for the enabled state and one
		// for the disabled state, so the toggle branch can apply whichever matches the new state.
		ItemMeta none = bow.getItemMeta();
		// An empty hand has no item meta
		if (slownessm != null) {
			slownessm.setDisplayName(ChatColor.RED + "SlownessBow");
			none.setDisplayName(ChatColor.WHITE + "Bow");
		}
		final String prefix = ChatColor.WHITE + "[" + ChatColor.GREEN + ChatColor.BOLD + "BowEffects"
				+ ChatColor.WHITE + "] ";

		if (cmd.getName().equalsIgnoreCase("bow")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage("This command can only be run by a player.");
			} else if (player.getItemInHand().getType().equals(Material.BOW)) {
				// Zero or one argument is handled; extra arguments produce no message but still
				// return true.
				if (args.length == 0) {
					sender.sendMessage(prefix + ChatColor.WHITE + "Created by Jandev");
					sender.sendMessage(prefix + ChatColor.WHITE + "Type /bow help for commands");
				}
				if (args.length == 1) {
					if (args[0].equalsIgnoreCase("help")) {
						sender.sendMessage(prefix + ChatColor.WHITE + "--- Help ---");
						sender.sendMessage(ChatColor.GRAY + "/bow: Shows plugin information");
						sender.sendMessage(ChatColor.GRAY + "/bow help: Shows this list");
						sender.sendMessage(ChatColor.GRAY + "/bow slowness: Toggles slowness bow");
						sender.sendMessage(ChatColor.GRAY + "/bow reload: Reloads the config");
					}
					if (args[0].equalsIgnoreCase("reload")) {
						reloadConfig();
						sender.sendMessage(prefix + ChatColor.WHITE + "Config has been reloaded");
					}
					if (args[0].equalsIgnoreCase("slowness")) {
						// The entry is added only when absent, so each UUID appears at most once.
						if (slowness.contains(player.getUniqueId())) {
							slowness.remove(player.getUniqueId());
							player.sendMessage(prefix + ChatColor.WHITE + "Slowness has been disabled!");
							player.getItemInHand().setItemMeta(none);
						} else {
							slowness.add(player.getUniqueId());
							player.sendMessage(prefix + ChatColor.WHITE + "Slowness has been enabled!");
							player.getItemInHand().setItemMeta(slownessm);
						}
					}
				}
			} else {
				sender.sendMessage(prefix + ChatColor.RED
						+ "You have to hold a bow in you hand, otherwise this command won't work");
			}
		} else {
			sender.sendMessage(prefix + ChatColor.RED + "Unknown subcommand. Type /bow help for a list of commands");
		}

		// Returning true stops Bukkit from printing the command's usage text.
		return true;
	}

	@EventHandler
	public void slownessEffect(EntityDamageEvent e) {
		// Config is read on each event, so /bow reload takes effect without a restart.
		int timeseconds = getConfig().getInt("slowness.duration");
		int amount = getConfig().getInt("slowness.amount");
		// Potion amplifiers start at zero, so amount 2 gives amplifier 1, which is Slowness II.
		int amplifier = amount - 1;
		// A second is 20 ticks, so a duration of 5 gives 100 ticks.
		int timeticks = timeseconds * 20;
		if (e.isCancelled()) {
			return;
		} else if (e instanceof EntityDamageByEntityEvent) {
			EntityDamageByEntityEvent evt = (EntityDamageByEntityEvent) e;
			Entity dam = evt.getDamager();
			// Only projectiles shot by players can apply slowness
			if (!(dam instanceof Projectile) || !(((Projectile) dam).getShooter() instanceof Player)) {
				return;
			}
			Player damager = (Player) ((Projectile) dam).getShooter();
			// Both conditions must hold: the shooter has slowness toggled on, and the target can
			// carry potion effects.
			if (slowness.contains(damager.getUniqueId()) && evt.getEntity() instanceof LivingEntity) {
				LivingEntity ent = (LivingEntity) evt.getEntity();
				if (dam instanceof Arrow) {
					if (damager instanceof Skeleton) {
						return;
					}
					if (damager instanceof Player) {
						ent.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, timeticks, amplifier));
					}
				}
			}
		}
	}
}
