// Stand-in for the server API.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
	private final Material type;
	private final String state;

	/** state: as the server writes it after the name, e.g. "[facing=north]", or "" */
	public Block(Material type, String state) {
		this.type = type;
		this.state = state;
	}

	public Material getType() {
		return type;
	}

	/** The block stands for its own BlockData: only getAsString is called on it. */
	public Block getBlockData() {
		return this;
	}

	public String getAsString() {
		return "minecraft:" + type.name().toLowerCase() + state;
	}
}
