// Stand-in for the server API.
package org.bukkit.event;

/** In the order the server calls the handlers. */
public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
