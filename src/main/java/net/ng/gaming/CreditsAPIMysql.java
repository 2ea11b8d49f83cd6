/*
 * Keeps one JDBC connection to the MySQL database named by the plugin config's host, port,
 * database, username and password keys. isTable, query and prepare reach it through connection(),
 * which throws SQLException until connect has set it. isTable turns any SQL failure into false,
 * while query and prepare pass it on.
 */
package net.ng.gaming;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.configuration.file.FileConfiguration;

public class CreditsAPIMysql {
	
	private final CreditsAPI plugin;
	private Connection connection;
	
	public CreditsAPIMysql(CreditsAPI plugin) {
		this.plugin = plugin;
	}
	
	public void connect() {
		try {
			// An open connection is kept, so calling connect again does nothing.
			if (connection != null && !connection.isClosed()) return;
			FileConfiguration config = plugin.getConfig();
			connection = DriverManager.getConnection("jdbc:mysql://" + config.getString("host") + ":" + config.getString("port") + "/"
					+ config.getString("database"), config.getString("username"), config.getString("password"));
		} catch (SQLException ex) {
			// The failure is only logged, and the field keeps its old value.
			plugin.getLogger().warning("Could not connect to MySQL: " + ex);
		}
	}
	
	public boolean isTable(String table) {
		try (ResultSet rs = connection().getMetaData().getTables(connection.getCatalog(), null, table, null)) {
			return rs.next();
		} catch (SQLException ex) {
			return false;
		}
	}
	
	public void query(String sql) throws SQLException {
		try (Statement statement = connection().createStatement()) {
			statement.execute(sql);
		}
	}
	
	/**
	 * The caller owns the returned statement and must close it.
	 */
	public PreparedStatement prepare(String sql) throws SQLException {
		return connection().prepareStatement(sql);
	}
	
	public void close() {
		try {
			connection.close();
		} catch (SQLException ex) {
			plugin.getLogger().warning("Could not close MySQL: " + ex);
		}
	}
	
	private Connection connection() throws SQLException {
		if (connection == null) throw new SQLException("Not connected to MySQL");
		return connection;
	}
}
