// Stand-in for the server API.
package org.bukkit.configuration;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

	protected final Map<String, Object>	values;

	public ConfigurationSection(Map<String, Object> values) {
		this.values = values;
	}

	/** The direct keys; the plug-in asks for no deeper ones. */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<String>(values.keySet());
	}
}
