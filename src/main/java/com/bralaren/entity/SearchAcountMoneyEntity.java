/*
 * Holds three double amounts (confirm, close and watch money), settable through either constructor
 * or the setters, and renders them into one labelled string for display or logging.
 */
package com.bralaren.entity;

public class SearchAcountMoneyEntity {
	private double ConfirmMoney;
	private double CloseMoney;
	private double WatchMoney;

	public SearchAcountMoneyEntity() {

	}

	public SearchAcountMoneyEntity(double confirmMoney, double closeMoney,
			double watchMoney) {
		super();
		ConfirmMoney = confirmMoney;
		CloseMoney = closeMoney;
		WatchMoney = watchMoney;
	}

	public double getConfirmMoney() {
		return ConfirmMoney;
	}

	public void setConfirmMoney(double confirmMoney) {
		ConfirmMoney = confirmMoney;
	}

	public double getCloseMoney() {
		return CloseMoney;
	}

	public void setCloseMoney(double closeMoney) {
		CloseMoney = closeMoney;
	}

	public double getWatchMoney() {
		return WatchMoney;
	}

	public void setWatchMoney(double watchMoney) {
		WatchMoney = watchMoney;
	}

	@Override
	public String toString() {
		// Starts from Object's class-name-and-hash text, then appends each amount in a bracketed
		// label; values 100.0, 0.0 and 20.0 give a tail of [余额:100.0],[关闭金额:0.0],[警戒线金额:20.0].
		return new StringBuilder(super.toString()).append(
				"[余额:" + ConfirmMoney + "]").append(
				",[关闭金额:" + CloseMoney + "]").append(
				",[警戒线金额:" + WatchMoney + "]").toString();
	}

}
