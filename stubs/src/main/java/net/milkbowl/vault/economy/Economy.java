package net.milkbowl.vault.economy;

/** Stand-in for Vault's economy API: the members the plugins call, by player name. */
public interface Economy {
	boolean has(String thePlayerName, double theAmount);

	EconomyResponse withdrawPlayer(String thePlayerName, double theAmount);

	EconomyResponse depositPlayer(String thePlayerName, double theAmount);

	String format(double theAmount);
}
