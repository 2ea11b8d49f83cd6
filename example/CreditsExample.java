// Example start: enables CreditsAPI as the server would, then calls it.
import net.ng.gaming.CreditsAPI;
import org.bukkit.entity.Player;

/**
 * Runs the set, add or subtract command named in args[0], or a read for any other word, for the
 * player named in args[1], then prints the result and the balance.
 */
public class CreditsExample {
	public static void main(String[] args) {
		new CreditsAPI().onEnable();
		Player player = () -> args[1];
		// The amount is 0 when args[2] is absent.
		int amount = args.length > 2 ? Integer.parseInt(args[2]) : 0;
		Object result = switch (args[0]) {
			case "set" -> CreditsAPI.setCredits(player, amount);
			case "add" -> CreditsAPI.addCredits(player, amount);
			case "subtract" -> CreditsAPI.subtractCredits(player, amount);
			default -> CreditsAPI.getCredits(player);
		};
		System.out.println(result + " " + CreditsAPI.getCredits(player));
	}
}
