/*
 * Handlers run in registration order; Bukkit sorts them by the EventHandler priority, which this
 * stub lacks.
 */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;

/** Stand-in for Bukkit's plugin manager: the loaded plugins, their listeners and the declared permissions. */
public class PluginManager {
	private final Server server;
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final Map<String, Permission> permissions = new HashMap<String, Permission>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public PluginManager(Server theServer) { server = theServer; }

	public void addPlugin(Plugin thePlugin) { plugins.put(thePlugin.getName(), thePlugin); }

	public Plugin getPlugin(String theName) { return plugins.get(theName); }

	public Permission getPermission(String theName) { return permissions.get(theName.toLowerCase()); }

	public void addPermission(Permission thePermission) {
		if (permissions.containsKey(thePermission.getName())) {
			throw new IllegalArgumentException("The permission " + thePermission.getName() + " is already defined!");
		}
		permissions.put(thePermission.getName(), thePermission);
	}

	/** Every public method marked @EventHandler that takes one event is called for events of its type. */
	public void registerEvents(Listener theListener, Plugin thePlugin) {
		// Only public methods are seen; Bukkit also takes the class's own non-public handlers and
		// refuses a plugin that is not enabled.
		for (Method theMethod : theListener.getClass().getMethods()) {
			if (theMethod.isAnnotationPresent(EventHandler.class) && theMethod.getParameterCount() == 1
					&& Event.class.isAssignableFrom(theMethod.getParameterTypes()[0])) {
				handlers.add(new Object[] { theListener, theMethod, thePlugin });
			}
		}
	}

	public void unregisterEvents(Plugin thePlugin) { handlers.removeIf(theHandler -> theHandler[2] == thePlugin); }

	/** A handler that throws is reported and the others still run, as on a real server. */
	public void callEvent(Event theEvent) {
		for (Object[] theHandler : new ArrayList<Object[]>(handlers)) {
			Method theMethod = (Method) theHandler[1];
			if (theMethod.getParameterTypes()[0].isInstance(theEvent)) {
				try {
					theMethod.invoke(theHandler[0], theEvent);
				} catch (InvocationTargetException e) {
					server.print("[SEVERE] Could not pass " + theEvent.getClass().getSimpleName() + " to "
							+ ((Plugin) theHandler[2]).getName() + ": " + e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
