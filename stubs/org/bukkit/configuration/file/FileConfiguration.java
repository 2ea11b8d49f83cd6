// Bukkit API stand-in: no registry here serves it.
package org.bukkit.configuration.file;

import java.util.Map;
import java.util.Objects;

public class FileConfiguration {
	private final Map<String, Object> values;

	public FileConfiguration(Map<String, Object> values) {
		this.values = values;
	}

	/**
	 * No dotted paths here, unlike Bukkit.
	 */
	public String getString(String path) {
		return Objects.toString(values.get(path), null);
	}
}
