package host;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

/** Stand-in economy for the host: balances kept in memory, registered under the plugin named Vault. */
public class MemoryEconomy implements Economy {
	private final Map<String, Double> balances = new HashMap<String, Double>();

	@Override
	public boolean has(String thePlayerName, double theAmount) { return getBalance(thePlayerName) >= theAmount; }

	public double getBalance(String thePlayerName) { return balances.getOrDefault(thePlayerName.toLowerCase(), 0.0); }

	public void setBalance(String thePlayerName, double theAmount) { balances.put(thePlayerName.toLowerCase(), theAmount); }

	@Override
	public EconomyResponse withdrawPlayer(String thePlayerName, double theAmount) {
		if (theAmount < 0 || !has(thePlayerName, theAmount)) {
			return new EconomyResponse(0, getBalance(thePlayerName), false, "Insufficient funds");
		}
		setBalance(thePlayerName, getBalance(thePlayerName) - theAmount);
		return new EconomyResponse(theAmount, getBalance(thePlayerName), true, null);
	}

	@Override
	public EconomyResponse depositPlayer(String thePlayerName, double theAmount) {
		if (theAmount < 0) return new EconomyResponse(0, getBalance(thePlayerName), false, "Cannot deposit negative funds");
		setBalance(thePlayerName, getBalance(thePlayerName) + theAmount);
		return new EconomyResponse(theAmount, getBalance(thePlayerName), true, null);
	}

	@Override
	public String format(double theAmount) { return String.format("$%.2f", theAmount); }
}
