// Stand-in for the server API.
package org.bukkit.event;

/** Every event here can be cancelled: the server then does not do the action. */
public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	public enum Result {
		DENY, DEFAULT, ALLOW
	}
}
