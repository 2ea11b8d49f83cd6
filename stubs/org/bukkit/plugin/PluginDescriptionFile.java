// Bukkit API stand-in: no registry here serves it.
package org.bukkit.plugin;

import java.util.Map;

public final class PluginDescriptionFile {
	private final Map<String, Object> values;

	/**
	 * No required-name check, unlike Bukkit.
	 */
	public PluginDescriptionFile(Map<String, Object> values) {
		this.values = values;
	}

	public String getName() {
		return (String) values.get("name");
	}

	public String getVersion() {
		return (String) values.get("version");
	}
}
