// Bukkit stand-in: a server, its own plugin manager, that runs the lines of README.md typed on standard input.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final List<Listener> listeners = new ArrayList<>();

	ItemStack hand = new ItemStack(Material.AIR);

	private final Player player = new Player() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public ItemStack getItemInHand() {
			return hand;
		}

		public UUID getUniqueId() {
			return new UUID(0, 1);
		}
	};

	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.enable();
		for (Scanner input = new Scanner(System.in); input.hasNextLine();) {
			server.run(input.nextLine());
		}
	}

	/**
	 * Returns this server itself, unlike Bukkit, whose getPluginManager returns a separate
	 * PluginManager.
	 */
	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	void enable() throws Exception {
		Map<String, String> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File("plugins", description.get("name")));
		plugin.onEnable();
	}

	void run(String line) throws Exception {
		String[] words = line.replaceFirst("^/", "").split(" ");
		int from = words[0].equals("console") ? 1 : 0;
		if (line.startsWith("hold")) {
			hand = new ItemStack(Material.valueOf(words[1]));
		} else if (line.equals("shoot")) {
			shoot(false);
		} else if (!plugin.onCommand(from == 1 ? System.out::println : player, () -> words[from], words[from],
				Arrays.copyOfRange(words, from + 1, words.length))) {
			System.out.println("/bow help");
		}
	}

	void shoot(boolean cancelled) throws Exception {
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent((Arrow) () -> player,
				(LivingEntity) System.out::println, cancelled);
		for (Listener listener : listeners) {
			// Calls every public @EventHandler method with this event whatever its parameter type,
			// unlike Bukkit, which calls only handlers taking the event's type.
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class)) {
					method.invoke(listener, event);
				}
			}
		}
	}
}
