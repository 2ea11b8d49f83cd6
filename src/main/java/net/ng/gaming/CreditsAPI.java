/*
 * Bukkit plugin that, when enabled, makes sure a config file and a MySQL table named credits
 * exist, then offers static methods to read and change a player's credit balance, stored per
 * player name. All the static methods share the db field set in onEnable. Each one calls
 * hasCredits first, which adds a zero-credit row for a name it cannot find. Set, add and subtract
 * then write the new total with an UPDATE and report success as a boolean.
 */
package net.ng.gaming;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CreditsAPI extends JavaPlugin {
	
	/**
	 * Assigned only in onEnable, and every static method uses it, so onEnable must run before any
	 * of them is called.
	 */
	public static CreditsAPIMysql db;
	
	/**
	 * Opens the connection and checks whether the credits table exists; the connection stays open
	 * afterwards.
	 */
	private static boolean isTableCreated() {
		db.connect();
		if (db.isTable("credits")) return true;
		return false;
	}

	@Override
	public void onEnable() {
		
		// Setup file
		final File configFile = new File(getDataFolder(), "config.yml");
		// The default config is written only when none is on disk, so an existing config is kept.
		if (!configFile.exists()) { this.saveDefaultConfig(); }
		
		db = new CreditsAPIMysql(this);
		// The table is created only when missing; a failure is logged and enabling still goes on.
		if (!isTableCreated()) {
			try {
				db.connect();
				db.query("CREATE TABLE credits (id INT PRIMARY KEY AUTO_INCREMENT, player VARCHAR(255) NOT NULL, credits INT(11) NOT NULL)");
				db.close();
			} catch(SQLException ex) {
				getLogger().warning("Was unable to create table: credits");
				getLogger().info(ex.toString());
			}
		}
		getLogger().info("CreditsUtil v" + getDescription().getVersion() + " loaded [API Online]");
	}
	
	public static int getCredits(Player player){
		db.connect();
		// hasCredits inserts a zero row for an unknown player, so the lookup below finds a row. A
		// return of 0 can mean no credits or an SQL error; a failed lookup throws.
		if (hasCredits(player)){
			int credits = 0;
			try {
				String pl = player.getName();
				PreparedStatement query = db.prepare("SELECT `credits` FROM credits WHERE `player` = ?");
				query.setString(1, pl);
				ResultSet rs = query.executeQuery();
				if (rs.next()) credits = rs.getInt("credits");
				rs.close();
				query.close();
				return credits;
				} catch (SQLException e) { throw new IllegalStateException(e); }
		}
		return 0;
	}
	
	/**
	 * Returns true if a row already existed and also after inserting a row with 0 credits. It
	 * returns false only when the insert in the catch block fails too. If the SELECT throws, that
	 * insert is still tried.
	 */
	public static boolean hasCredits(Player player){
		db.connect();
		String pl = player.getName();
		try {
			PreparedStatement query = db.prepare("SELECT credits FROM credits WHERE player = ?");
			query.setString(1, pl);
			ResultSet rs = query.executeQuery();
			int x = 0;
			// The count only tells zero rows from any rows.
			while (rs.next()) {x++;}
			query.close();
			if(x == 0){
				PreparedStatement ps = db.prepare("INSERT INTO credits (player, credits) VALUES (?, ?)");
				ps.setString(1, pl);
				ps.setInt(2, 0);
				ps.execute();
				ps.close();
				return true;
			} else {
				return true;
			}
		} catch (SQLException e) {
				try {
					PreparedStatement ps = db.prepare("INSERT INTO credits (player, credits) VALUES (?, ?)");
					ps.setString(1, pl);
					ps.setInt(2, 0);
					ps.execute();
					ps.close();
					return true;
				} catch (SQLException ex) {
					ex.printStackTrace();
					return false;
				}
		}
	}
	
	public static boolean setCredits(Player player, int amount){
		db.connect();
		String pl = player.getName();
		if (hasCredits(player)){
			// Negative amounts are stored as 0: setCredits(p, -5) writes 0 and returns true.
			if (amount <0) amount = 0;
			try {
				Bukkit.getLogger().info("pl:" + pl + " creds:" + amount);
				PreparedStatement ps = db.prepare("UPDATE credits SET credits = ? WHERE player = ?");
				ps.setInt(1, amount);
				ps.setString(2, pl);
				ps.execute();
				ps.close();
				return true;
			} catch (SQLException e) {
				Bukkit.getLogger().severe("Could not set credits:");
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}
	
	public static boolean addCredits(Player player, int amount){
		db.connect();
		String pl = player.getName();
		// Clamping means addCredits never lowers a balance: with a balance of 10 and an amount of
		// -3, it writes 10.
		if (amount < 0) amount = 0;
		if (hasCredits(player)){
			try {
				int creds = getCredits(player);
				int newcreds = creds + amount;
				Bukkit.getLogger().info("pl:" + pl + " creds: " + newcreds);
				PreparedStatement ps = db.prepare("UPDATE credits SET credits = ? WHERE player = ?");
				ps.setInt(1, newcreds);
				ps.setString(2, pl);
				ps.execute();
				ps.close();
				return true;
			} catch (SQLException | IllegalStateException e) {
				Bukkit.getLogger().severe("Could not add credits:");
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}
	
	public static boolean subtractCredits(Player player, int amount){
		db.connect();
		if (hasCredits(player)){
			String pl = player.getName();
			try {
				int creds = getCredits(player);
				if (creds < 0) creds = 0;
				// A negative amount is clamped so it cannot raise the balance.
				if (amount < 0) amount = 0;
				int newcreds = creds - amount;
				Bukkit.getLogger().info("pl:" + pl + " creds: " + newcreds);
				// With a balance of 10, an amount of 15 gives -5, so the method returns false and
				// writes nothing. An amount of 10 writes 0 and returns true.
				if (newcreds < 0) {
					return false;
				} else {
					PreparedStatement ps = db.prepare("UPDATE credits SET credits = ? WHERE player = ?");
					ps.setInt(1, newcreds);
					ps.setString(2, pl);
					ps.execute();
					ps.close();
					return true;
				}
			} catch (SQLException | IllegalStateException e) {
				Bukkit.getLogger().severe("Could not take credits:");
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}
	
}
