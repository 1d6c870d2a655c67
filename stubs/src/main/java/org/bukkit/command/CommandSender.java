// Stand-in for the server API.
package org.bukkit.command;

import java.util.*;

public class CommandSender {

	private final List<String>	permissions;
	private final List<String>	messages	= new ArrayList<String>();

	public CommandSender(String... permissions) {
		this.permissions = Arrays.asList(permissions);
	}

	/**
	 * Listed names only; Bukkit also grants op and defaults.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	public List<String> getMessages() {
		return messages;
	}
}
