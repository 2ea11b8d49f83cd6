/*
 * JUnit tests of CreditsAPI's static credit methods against the MySQL database in its config. Each
 * test runs after deleting the config and enabling a fresh plugin. The player's name carries
 * System.nanoTime(), so each test starts with no row. adding swaps the shared static CreditsAPI.db
 * and then enables again to restore it.
 */
package net.ng.gaming;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CreditsAPITest {

	final File config = new File("plugins/CreditsAPI/config.yml");
	final String name = "Test" + System.nanoTime();
	final Player player = () -> name;

	@BeforeEach
	void enable() {
		// Removes edits such as unreachableServer's before enabling.
		config.delete();
		new CreditsAPI().onEnable();
	}

	@Test
	void enabling() {
		assertTrue(config.exists());
		assertTrue(CreditsAPI.db.isTable("credits"));
		CreditsAPI.setCredits(player, 7);
		new CreditsAPI().onEnable();
		assertEquals(7, CreditsAPI.getCredits(player));
	}

	@Test
	void reading() throws Exception {
		// An unknown player reads as 0 and still gets a row.
		assertEquals(0, CreditsAPI.getCredits(player));
		PreparedStatement query = CreditsAPI.db.prepare("SELECT credits FROM credits WHERE player = ?");
		query.setString(1, name);
		assertTrue(query.executeQuery().next());
	}

	@Test
	void setting() {
		assertTrue(CreditsAPI.setCredits(player, 10));
		assertEquals(10, CreditsAPI.getCredits(player));
		// A negative set is expected to store 0.
		CreditsAPI.setCredits(player, -5);
		assertEquals(0, CreditsAPI.getCredits(player));
	}

	@Test
	void adding() {
		CreditsAPI.setCredits(player, 10);
		assertTrue(CreditsAPI.addCredits(player, 5));
		// Adding -3 is expected to change nothing.
		CreditsAPI.addCredits(player, -3);
		assertEquals(15, CreditsAPI.getCredits(player));
		// Only SQL starting with SELECT and a backtick fails here, so addCredits must return false
		// and leave 15.
		CreditsAPI.db = new CreditsAPIMysql(new CreditsAPI()) {
			@Override
			public PreparedStatement prepare(String sql) throws SQLException {
				if (sql.startsWith("SELECT `")) throw new SQLException();
				return super.prepare(sql);
			}
		};
		assertFalse(CreditsAPI.addCredits(player, 5));
		new CreditsAPI().onEnable();
		assertEquals(15, CreditsAPI.getCredits(player));
	}

	@Test
	void subtracting() {
		CreditsAPI.setCredits(player, 10);
		assertTrue(CreditsAPI.subtractCredits(player, 4));
		assertFalse(CreditsAPI.subtractCredits(player, 7));
		assertEquals(6, CreditsAPI.getCredits(player));
	}

	@Test
	void unreachableServer() throws Exception {
		// Rewrites the config so the connection is expected to fail.
		Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("''", "wrong"));
		new CreditsAPI().onEnable();
		assertEquals(0, CreditsAPI.getCredits(player));
		assertFalse(CreditsAPI.setCredits(player, 5));
		assertFalse(CreditsAPI.addCredits(player, 5));
		assertFalse(CreditsAPI.subtractCredits(player, 5));
		config.delete();
	}
}
