package net.milkbowl.vault.economy;

/** Stand-in for Vault's economy response: the amount moved, the balance after, and whether it worked. */
public class EconomyResponse {
	public final double amount;
	public final double balance;
	public final boolean success;
	public final String errorMessage;

	/**
	 * Takes a boolean here, where Vault's constructor takes a ResponseType.
	 */
	public EconomyResponse(double theAmount, double theBalance, boolean isSuccess, String theErrorMessage) {
		amount = theAmount;
		balance = theBalance;
		success = isSuccess;
		errorMessage = theErrorMessage;
	}
}
