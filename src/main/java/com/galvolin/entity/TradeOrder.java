/*
 * Serializable record of one trade-history row. All ten fields are strings and are set through
 * setters only. No getter is declared here, so the class itself only writes the values it
 * receives.
 */
package com.galvolin.entity;

import java.io.Serializable;

/**
 * One row of the trade history, with the server's values as text.
 */
public class TradeOrder implements Serializable {
	/**
	 * Amount and count stay as text, exactly as set. Nothing here parses or checks them.
	 */
	private String amount;
	private String finishAt;
	private String count;
	private String productDescription;
	private String userId;
	private String sevengaOrderId;
	/**
	 * The times are strings as well, so no date format is applied or checked.
	 */
	private String createAt;
	private String gameCoinAmount;
	private String productName;
	private String status;

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setFinishAt(String finishAt) {
		this.finishAt = finishAt;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setSevengaOrderId(String sevengaOrderId) {
		this.sevengaOrderId = sevengaOrderId;
	}

	public void setCreateAt(String createAt) {
		this.createAt = createAt;
	}

	public void setGameCoinAmount(String gameCoinAmount) {
		this.gameCoinAmount = gameCoinAmount;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
