// Bukkit API stand-in: no registry here serves it.
package org.bukkit;

import java.util.logging.Logger;

public final class Bukkit {
	public static Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}
}
